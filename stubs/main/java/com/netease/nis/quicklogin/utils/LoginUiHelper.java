package com.netease.nis.quicklogin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the one-click login SDK's page helper: only its custom view listener.
 */
public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, Activity activity, View view);
    }
}
