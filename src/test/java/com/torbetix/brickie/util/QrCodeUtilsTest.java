package com.torbetix.brickie.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void qrCodeHasTheAskedSizeWithDarkModulesAndLogoOverlay() {
        Bitmap qr = QrCodeUtils.createQrCode("13800138000", 200, 200);
        assertNotNull(qr);
        assertEquals(200, qr.getWidth());
        assertEquals(200, qr.getHeight());
        int dark = 0;
        for (int x = 0; x < 200; x++) {
            if (qr.getPixel(x, 100) == Color.BLACK) dark++;
        }
        assertNotEquals(0, dark);

        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap withLogo = QrCodeUtils.overlayLogo(qr, logo);
        assertEquals(200, withLogo.getWidth());
        assertEquals(Color.RED, withLogo.getPixel(100, 100));
    }

    @Test
    public void overlayKeepsTheQrCodeWithoutLogoAndNothingWithoutQrCode() {
        Bitmap qr = QrCodeUtils.createQrCode("x", 50, 50);
        assertSame(qr, QrCodeUtils.overlayLogo(qr, null));
        assertNull(QrCodeUtils.overlayLogo(null, qr));
    }
}
