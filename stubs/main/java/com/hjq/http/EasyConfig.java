package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for EasyHttp's global settings: the server and the headers sent with every request.
 */
public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private String mServer = "";
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    /**
     * Always answers here, while EasyHttp's throws until EasyConfig.with has run.
     */
    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    String getServer() {
        return mServer;
    }

    Map<String, String> getHeaders() {
        return mHeaders;
    }
}
