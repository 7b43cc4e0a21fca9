package com.torbetix.brickie;

import java.io.File;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * 应用目录, 在SD卡下
     */
    public static final String APP_DIR = File.separator + "brickie";
    /**
     * 后台地址, 可由系统属性 brickie.host 设置
     */
    public static String HOST = System.getProperty("brickie.host", "https://203.0.113.10:9988");
}
