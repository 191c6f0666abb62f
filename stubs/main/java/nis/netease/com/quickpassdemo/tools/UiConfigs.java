package nis.netease.com.quickpassdemo.tools;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

/**
 * Plain stand-in for the one-click login demo's page settings.
 */
public final class UiConfigs {

    public static final UiConfigs INSTANCE = new UiConfigs();

    public UnifyUiConfig getCConfig(Context context, LoginUiHelper.CustomViewListener listener) {
        return new UnifyUiConfig();
    }
}
