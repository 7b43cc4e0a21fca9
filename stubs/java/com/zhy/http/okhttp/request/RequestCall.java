// Stand-in for OkHttpUtils' RequestCall (com.zhy:okhttputils): sends the request through okhttp3
// and hands the outcome to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private volatile Call call;
    private volatile boolean canceled;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // Fixed at 0, where the library passes the id set on the builder.
        final int id = 0;
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable send = new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                callback.onBefore(request, id);
                call = OkHttpUtils.getOkHttpClient().newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        postError(main, callback, c, e, id);
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {
                            if (!callback.validateReponse(response, id)) {
                                postError(main, callback, c,
                                        new IOException("request failed, response code: " + response.code()), id);
                                return;
                            }
                            final T result = callback.parseNetworkResponse(response, id);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!canceled) {
                                        callback.onResponse(result, id);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            postError(main, callback, c, e, id);
                        } finally {
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            main.post(send);
        }
    }

    private void postError(Handler main, final Callback<?> callback, final Call c, final Exception e, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onError(c, e, id);
                }
            }
        });
    }

    /** Stops the call; a cancelled call reports nothing. */
    public void cancel() {
        // Unlike the library, which still delivers onError, then onAfter, for a cancelled call,
        // this stub drops every later callback.
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
