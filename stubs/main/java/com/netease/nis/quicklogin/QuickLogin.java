package com.netease.nis.quicklogin;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Plain stand-in for the NetEase one-click login SDK, a sign-in service that is not rebuilt here;
 * the app's one-click path has no caller.
 */
public class QuickLogin {

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void onePass(QuickLoginTokenListener listener) {
    }

    public void quitActivity() {
    }
}
