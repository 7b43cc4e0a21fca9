/*
 * Builds and shows a two-button dialog. The positive "确定" button runs the caller's listener, and
 * the negative "取消" button only closes the dialog. These are instance methods, so callers need a
 * DialogUtils object.
 */
package com.torbetix.brickie.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * 显示消息对话框
     *
     * @param listener 监听器
     */
    public void showMessageDialog(Context context, String msg, DialogInterface.OnClickListener listener) {

        // Passes an empty title, so only the message is shown.
        showDialog(context, "", msg, listener);
    }

    /**
     * 显示对话框
     *
     * @param title      标题
     * @param message    消息
     * @param listener   监听器
     */
    public void showDialog(Context context, String title, final String message,
                           DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
