package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Plain stand-in for JPush's collection consent, which is not rebuilt here.
 */
public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
