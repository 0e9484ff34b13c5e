package com.renvolor.aatproject.service;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AquaServiceClient {
    /**
     * One shared static client serves every request, so settings changed here apply to all
     * callers.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        // 50 * 100 * 60 = 300000 ms, five minutes. It is reset on every call because the client is
        // shared.
        client.setTimeout(50 * 100 * 60);
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(50 * 100 * 60);
        Log.e("Params",""+params);
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url,
                            AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(50 * 100 * 60);
        client.post(getAbsoluteUrl(url), responseHandler);
    }


    private static String getAbsoluteUrl(String relativeUrl) {
        // Every url passed in is relative and is appended to this base without a leading slash.
        // The system property aat.api.base points it at another server, such as the local
        // replacement in stubs/backend.
        return System.getProperty("aat.api.base", "https://api-host.example/api/") + relativeUrl;
    }
}
