/*
 * Renders text as a QR code bitmap with ZXing and can draw a logo, scaled down, in its centre.
 * createQrCode encodes UTF-8 text into a bit matrix, paints dark modules in the given colour and
 * leaves the rest transparent. overlayLogo copies the code onto a new bitmap and draws the logo on
 * top. Both methods return null instead of throwing when encoding or drawing fails.
 */
package com.torbetix.brickie.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Collections;

public class QrCodeUtils {
    /**
     * 创建二维码图片
     *
     * @param content 二维码内容
     * @param width   二维码图片的宽
     * @param height  二维码图片的高
     * @return bitmap
     */
    public static Bitmap createQrCode(@NonNull String content, @IntRange(from = 0) int width,
                                      @IntRange(from = 0) int height) {
        // Black modules on a transparent background.
        return createQrCodeWithColor(content, width, height, Color.BLACK);
    }

    /**
     * 创建带颜色的二维码图片
     *
     * @param color 二维码颜色
     */
    private static Bitmap createQrCodeWithColor(@NonNull String content, @IntRange(from = 0) int width,
                                                @IntRange(from = 0) int height, @ColorInt int color) {
        Bitmap bitmap = null;
        try {
            //   图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
            // The bitmap takes the matrix's own size rather than the requested width and height.
            int width1 = bitMatrix.getWidth();
            int height1 = bitMatrix.getHeight();
            int[] pixels = new int[width1 * height1];

            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height1; y++) {
                for (int x = 0; x < width1; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: in a 200-pixel-wide matrix, module (3, 2) is
                        // pixels[403]. The value 0 below is a fully transparent ARGB pixel.
                        pixels[y * width1 + x] = color;

                    } else {
                        pixels[y * width1 + x] = 0;
                    }
                }

            }
            // 生成二维码图片的格式
            bitmap = Bitmap.createBitmap(width1, height1,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);

        } catch (Exception e) {
            // Any encoding failure is printed and null is returned.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 二维码中间添加logo图标
     */
    public static Bitmap overlayLogo(Bitmap qrCode, Bitmap logo) {
        Bitmap bitmap = null;
        // A null or zero-sized code gives null. A null or zero-sized logo returns the original
        // code bitmap itself, not a copy.
        if (qrCode == null) {
            return bitmap;
        }
        //如果图片数据为空，则直接返回二维码图片
        if (logo == null) {
            bitmap = qrCode;
            return bitmap;
        }

        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (0 == qrCodeWidth || 0 == qrCodeHeight) {
            return bitmap;
        }
        if (0 == logoWidth || 0 == logoHeight) {
            bitmap = qrCode;
            return bitmap;
        }
        // 在二维码中心最多放二维码尺寸的十分之一大小的图片
        float rate = qrCodeWidth * 1.0f / 10 / logoWidth;
        bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            // 缩放canvas，将logo整个显示在二维码上
            canvas.scale(rate, rate, qrCodeWidth / 2, qrCodeHeight / 2);
            canvas.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
            // A drawing failure discards the partly drawn bitmap and returns null.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
