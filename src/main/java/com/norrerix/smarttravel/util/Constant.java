/*
 * Shared app-wide values: fixed keys, URLs built from the env stage, and two mutable static
 * fields.
 */
package com.norrerix.smarttravel.util;

import io.dcloud.feature.sdk.Interface.IUniMP;

/**
 * 常量
 */
public class Constant {

    /**
     * Static and not final, so it is null until code assigns it.
     */
    public static IUniMP currentUniMP;

    public static final String env = "prod";
    /**
     * Both URLs embed env, so changing env switches them together.
     */
    public static final String VERSION_UPDATE_URL = "https://oss.vendor.example/" + env + "/tenant-connect-point/app_version/android_";

    //传入别名
    public static final String ALIAS_DATA = "alias_data";
    //传入mn
    public static final String MN_DATA = "mn_data";

    public static final String HOST = "https://oss.vendor.example/" + env + "/tenant-connect-point/c_android_app_package/";

    public static String registrationId = "";
}
