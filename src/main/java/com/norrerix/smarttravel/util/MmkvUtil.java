/*
 * Wraps MMKV's default instance behind string keys, saving and reading strings and booleans by
 * key.
 */
package com.norrerix.smarttravel.util;

import com.tencent.mmkv.MMKV;

/**
 * 本地存储。TENANT_ID and Token are also the names of the request headers.
 */
public class MmkvUtil {

    public static final String USER_TENANT_LIST = "user_tenant_list";
    public static final String DEFAULT_TENANT_ID = "default_tenant_id";
    public static final String TENANT_INFO = "tenant_info";
    public static final String PHONE = "phone";
    public static final String TENANT_ID = "tenant-id";
    public static final String BASE_URL = "base_url";
    public static final String DEFAULT_BASE_URL = "default_base_url";
    public static final String USER_INFO = "user_info";
    public static final String Token = "Authorization";
    public static final String SECRET_AGREE = "secret_agree";
    public static final String NOT_FIRST_OPEN = "not_first_open";

    public static void save(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void save(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Returns defaultValue when the key was never saved; passing null lets a caller tell a missing
     * key from a stored empty string.
     */
    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    /**
     * With no default given, MMKV returns false for a missing key, so an unset flag such as
     * SECRET_AGREE reads false.
     */
    public static boolean getBool(String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }
}
