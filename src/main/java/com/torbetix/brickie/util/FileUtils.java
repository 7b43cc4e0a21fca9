/*
 * File-system helpers: finding the external storage root and the app folder beneath it, deleting
 * or measuring a directory tree, formatting a byte count and writing a bitmap to a JPEG file. The
 * recursive delete and the size walk both descend through listFiles. They log or print exceptions
 * instead of reporting failure to the caller.
 */
package com.torbetix.brickie.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.torbetix.brickie.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * SD卡路径
     *
     * @return 路径
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 应用目录
     *
     * @return 目录
     */
    public static String getAppDirPath() {
        // The two parts are concatenated directly, with no separator added.
        return getSdCardPath() + AppConfig.APP_DIR;
    }

    /**
     * Children are deleted before their parent. With deleteSelf false, the directory's contents
     * are removed but the directory itself is kept. A null or empty path returns at once.
     */
    public static void deleteRecursive(String dirPath, boolean deleteSelf) {
        if (TextUtils.isEmpty(dirPath)) return;
        try {
            File d = new File(dirPath);
            if (d.isDirectory()) {
                for (File f : d.listFiles()) {
                    deleteRecursive(f.getAbsolutePath(), true);
                }
            }
            if (deleteSelf) {
                if (!d.isDirectory()) {
                    d.delete();
                } else {
                    // A directory is removed only once it is empty, so any entry that could not be
                    // deleted keeps its parent in place.
                    if (d.listFiles().length == 0) {
                        d.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the walk at this level and is only logged.
            LogUtils.debug(e.toString());
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public static long getFolderSize(File file) {
        // Adds the file lengths in every subdirectory. On any exception the total gathered so far
        // is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Steps up in factors of 1024 and formats with two decimals, rounding half up: 512 gives
     * "512.0Byte(s)", 1536 gives "1.50KB" and 5242880 gives "5.00MB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024.0;
        String result;
        if (kiloByte < 1) {
            return size + "Byte(s)";
        }
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal form of the double, so rounding works on
            // that text rather than the exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            result = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return result;
        }
        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            result = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return result;
        }
        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            result = result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return result;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        result = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return result;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        BufferedOutputStream bos = null;
        try {
            File parentFile = f.getParentFile();
            // Missing parent folders are created first so the file can be opened for writing.
            if (!parentFile.exists())
                parentFile.mkdirs();
            f.createNewFile();
            FileOutputStream fOut;
            fOut = new FileOutputStream(f);
            bos = new BufferedOutputStream(fOut);
            // JPEG at quality 100. Flushing before returning true pushes the buffered bytes to the
            // file before the finally block closes the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return true;
        } catch (IOException e) {
            LogUtils.debug(e.toString());
            return false;
        } finally {
            // The stream is closed on both success and failure. A close error is logged but does
            // not change the returned value.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    LogUtils.debug(e.toString());
                }
            }
        }
    }
}
