package com.netease.nis.quicklogin.helper;

/**
 * Plain stand-in for the one-click login SDK's page settings.
 */
public class UnifyUiConfig {
}
