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

        showDialog(context, "", msg, listener);
    }

    /**
     * 显示对话框
     *
     * @param titleResId 标题
     * @param msgResId   消息
     * @param listener   监听器
     */
    public void showDialog(Context context, String titleResId, final String msgResId,
                           DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setMessage(msgResId);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
