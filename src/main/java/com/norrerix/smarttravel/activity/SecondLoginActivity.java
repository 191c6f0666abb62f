package com.norrerix.smarttravel.activity;

/**
 * 重新登录: the login screen again, opened when the stored session has expired or is missing.
 */
public final class SecondLoginActivity extends LoginActivity {
}
