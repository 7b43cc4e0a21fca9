/*
 * Checks that FileUtils.formatSize picks its unit by powers of 1024, up to TB: bytes show one
 * decimal and "Byte(s)", larger units show two decimals.
 */
package com.torbetix.brickie.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FileUtilsTest {

    @Test
    public void formatSizeNamesTheUnit() {
        assertEquals("512.0Byte(s)", FileUtils.formatSize(512));
        // 1536 / 1024 = 1.5, printed as 1.50KB.
        assertEquals("1.50KB", FileUtils.formatSize(1536));
        assertEquals("2.00MB", FileUtils.formatSize(2 * 1024 * 1024));
        assertEquals("1.25GB", FileUtils.formatSize(1.25 * 1024 * 1024 * 1024));
        assertEquals("3.00TB", FileUtils.formatSize(3.0 * 1024 * 1024 * 1024 * 1024));
    }
}
