package com.torbetix.brickie.util;

import com.jude.utils.JUtils;

/**
 * Toast工具类
 */
public class ToastUtils {

    /**
     * 显示Toast
     *
     * @param msg msg
     */
    public static void showToast(String msg) {
        // Goes through JUtils, so callers need no Context to show a toast.
        JUtils.Toast(msg);
    }
}
