package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's request definition: getApi is the path after the server.
 */
public interface IRequestApi {

    String getApi();
}
