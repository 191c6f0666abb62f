package com.amap.api.location;

import android.content.Context;

/**
 * Plain stand-in for the AMap location SDK, which is not rebuilt here: it takes the privacy consent
 * and does nothing with it.
 */
public class AMapLocationClient {

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
