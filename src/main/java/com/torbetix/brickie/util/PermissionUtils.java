/*
 * Checks whether the app currently holds one runtime permission. It goes through the support
 * library's compatibility check, so it also works on older platforms.
 */
package com.torbetix.brickie.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 判断权限
     *
     * @param permission permission
     * @return true表示有授权 false表示无授权
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any result other than granted, including denied, gives false. The caller must then ask
        // for the permission itself.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
