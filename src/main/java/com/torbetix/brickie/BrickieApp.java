/*
 * Runs once at process start, before any activity: it gives the JUtils helper the application
 * context and attaches an Android log adapter so Logger output reaches logcat.
 */
package com.torbetix.brickie;

import android.app.Application;

import com.jude.utils.JUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口
 */
public class BrickieApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 须在读取UserPrefs之前初始化
        JUtils.initialize(this);
        // 日志
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
