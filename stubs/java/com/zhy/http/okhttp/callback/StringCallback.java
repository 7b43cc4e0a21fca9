// Stand-in for OkHttpUtils' StringCallback (com.zhy:okhttputils): the body as a String.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    /** Forwards to onResponse(String, int) unless a subclass overrides this one. */
    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public abstract void onResponse(String response, int id);
}
