// Stand-in for OkHttpUtils (com.zhy:okhttputils): builder entry points over the served okhttp3 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** GET; params go into the query string. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** POST as a multipart form (files). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** POST of a string body with its media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
