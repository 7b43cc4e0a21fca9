/*
 * Base string callback for OkHttpUtils requests. It reads the whole response body as a string and
 * logs it on success. On failure it logs the exception, hides the shared loading dialog and shows
 * a toast. onResponse and logResponse are public and can be overridden to handle the result.
 */
package com.torbetix.brickie.callback;

import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class HttpStringCallback extends StringCallback {
    @Override
    public void onResponse(String response, int id) {
        logResponse(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.debug("Exception:" + e.toString());
        LoadingDialog.dismissLoading();
        LoadingDialog.showToast("");
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        int responseCode = response.code();
        // Codes above 300 are logged. A response passes only if its code is at most 399 and the
        // superclass check also accepts it, so a 404 or 500 is rejected.
        if (responseCode > 300) {
            LogUtils.debug("ErrorCode:" + responseCode);
        }
        return responseCode <= 399 && super.validateReponse(response, id);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // string() reads the whole body into memory, and a body can be consumed only once.
        return response.body().string();
    }

    public void logResponse(String response, int id) {
        LogUtils.debug(response);
    }
}
