/*
 * Keeps one shared, non-cancelable loading dialog in a static field. showLoading builds and shows
 * it when none is showing, and dismissLoading closes it and clears the field, so calls are meant
 * to be paired. showToast forwards to JUtils and is called with dismissLoading by the HTTP error
 * callback.
 */
package com.torbetix.brickie.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jude.utils.JUtils;
import com.torbetix.brickie.R;

/**
 * 加载对话框
 */

public class LoadingDialog {
    private static AlertDialog loadingDialog;

    /**
     * 显示加载
     *
     * @param context 上下文
     */
    public static void showLoading(Context context) {
        // A new dialog is built only when there is none or the stored one is not showing, so
        // repeated calls while it is visible do nothing.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(
                    context, R.style.CustomDialog).create();
            // The content view is set after show(), so the inflated loading layout replaces the
            // dialog's default alert layout.
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            View view = View.inflate(context, R.layout.dialog_loading, null);
            if (window != null) {
                window.setContentView(view);
            }
        } else if (!loadingDialog.isShowing()) {
            loadingDialog = new AlertDialog.Builder(
                    context, R.style.CustomDialog).create();
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            View view = View.inflate(context, R.layout.dialog_loading, null);
            if (window != null) {
                window.setContentView(view);
            }
        }
    }

    /**
     * 关闭加载
     */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                // The field is cleared only after dismiss returns; if dismiss throws, the old
                // dialog stays stored.
                loadingDialog = null;
            } catch (Exception e) {
                LogUtils.debug(e.toString());
            }
        }
    }

    /**
     * 显示Toast
     *
     * @param msg msg
     */
    public static void showToast(String msg) {
        JUtils.Toast(msg);
    }
}
