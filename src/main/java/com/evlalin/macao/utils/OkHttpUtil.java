package com.evlalin.macao.utils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends the app's requests to its server through one OkHttp client.
 */
public class OkHttpUtil {
    /**
     * One client is shared by every request, so all requests reuse the same connection pool and
     * dispatcher threads instead of each making its own.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the parameters as a form body, each value as its string, and hands the outcome to the
     * callback without waiting for it.
     */
    public static void httpPost(String url, Map<String, Object> parameters, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            // A null value is sent as the text "null", because String.valueOf gives that rather
            // than throwing.
            body.add(parameter.getKey(), String.valueOf(parameter.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // enqueue returns at once. OkHttp calls the callback on one of its own background threads,
        // not on the Android main thread.
        client.newCall(request).enqueue(callback);
    }
}
