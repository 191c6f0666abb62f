package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for EasyHttp's request builder. The URL is the request's server, else EasyConfig's,
 * followed by the api's path; the api's non-null fields go as query parameters on GET and as a
 * JSON body on POST, with EasyConfig's headers. OkHttp sends it in the background, the answer is
 * parsed into the callback's type argument, and the callback runs on the main thread.
 */
public final class EasyHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean mPost;
    private IRequestApi mApi;
    private String mServer;

    private EasyHttp(boolean post) {
        mPost = post;
    }

    /**
     * The owner is ignored here, so a request is never cancelled with it; in EasyHttp the owner is
     * a lifecycle owner whose destruction cancels its requests.
     */
    public static EasyHttp get(Object owner) {
        return new EasyHttp(false);
    }

    public static EasyHttp post(Object owner) {
        return new EasyHttp(true);
    }

    public EasyHttp api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public EasyHttp server(String server) {
        mServer = server;
        return this;
    }

    public <T> void request(HttpCallback<T> callback) {
        Request request;
        try {
            request = build();
        } catch (Exception e) {
            MAIN.post(() -> callback.onFail(e));
            return;
        }
        Type type = callback.getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Type resultType = ((ParameterizedType) type).getActualTypeArguments()[0];
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + r.request().url());
                    }
                    T result = JSON.parseObject(r.body().string(), resultType);
                    MAIN.post(() -> callback.onSucceed(result, false));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFail(e));
                }
            }
        });
    }

    private Request build() throws IllegalAccessException {
        String url = (mServer != null ? mServer : EasyConfig.getInstance().getServer()) + mApi.getApi();
        JSONObject params = new JSONObject(true);
        for (Field field : mApi.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Object value = field.get(mApi);
                if (value != null) {
                    params.put(field.getName(), value);
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        if (mPost) {
            builder.url(url).post(RequestBody.create(params.toJSONString(), MediaType.get("application/json; charset=utf-8")));
        } else {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            builder.url(urlBuilder.build());
        }
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
