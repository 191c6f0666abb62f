package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push service, which is not rebuilt here.
 */
public class JPushInterface {

    public static void init(Context context) {
    }
}
