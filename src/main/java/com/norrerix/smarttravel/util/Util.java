package com.norrerix.smarttravel.util;

/**
 * 工具类
 */
public class Util {

    /**
     * The name of an app's file on the CDN: its app id followed by ".json".
     */
    public static String getFileName(String appId) {
        return appId + ".json";
    }
}
