/*
 * Checks the null cases of QrCodeUtils.overlayLogo, using a real 50x50 bitmap made by createQrCode
 * under Robolectric.
 */
package com.torbetix.brickie.util;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void overlayKeepsTheQrCodeWithoutLogoAndNothingWithoutQrCode() {
        Bitmap qr = QrCodeUtils.createQrCode("x", 50, 50);
        // A null logo returns the very same bitmap object, not a copy; a null QR code returns
        // null.
        assertSame(qr, QrCodeUtils.overlayLogo(qr, null));
        assertNull(QrCodeUtils.overlayLogo(null, qr));
    }
}
