package com.torbetix.brickie.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void write(File file, int bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void formatSizeNamesTheUnit() {
        assertEquals("512.0Byte(s)", FileUtils.formatSize(512));
        assertEquals("1.50KB", FileUtils.formatSize(1536));
        assertEquals("2.00MB", FileUtils.formatSize(2 * 1024 * 1024));
        assertEquals("1.25GB", FileUtils.formatSize(1.25 * 1024 * 1024 * 1024));
        assertEquals("3.00TB", FileUtils.formatSize(3.0 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void folderSizeAddsNestedFilesAndMissingFolderIsEmpty() throws IOException {
        File root = folder.newFolder("cache");
        write(new File(root, "a.jpg"), 1000);
        File sub = new File(root, "crop");
        sub.mkdir();
        write(new File(sub, "b.jpg"), 536);
        assertEquals(1536, FileUtils.getFolderSize(root));
        assertEquals(0, FileUtils.getFolderSize(new File(root, "none")));
    }
}
