// Stand-in for OkHttpUtils' Callback (com.zhy:okhttputils): T is what parseNetworkResponse makes.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This stub has no onAfter or inProgress, which okhttputils also calls.
 */
public abstract class Callback<T> {

    /** Main thread, before the request goes out. */
    public void onBefore(Request request, int id) {
    }

    /** okhttp thread: false sends the call to onError. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** okhttp thread: turns the response into what onResponse gets. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** Main thread, with what parseNetworkResponse returned. */
    public abstract void onResponse(T response, int id);
}
