package com.netease.nis.quicklogin.listener;

/**
 * Plain stand-in for the one-click login SDK's token listener.
 */
public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, int code, String message);
}
