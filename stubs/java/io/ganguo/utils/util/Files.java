// Stand-in for the io.ganguo Android library (not served by any registry): file size helpers.
package io.ganguo.utils.util;

import java.io.File;
import java.text.DecimalFormat;

public class Files {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The file's size in bytes, 0 when it is missing. */
    public static long getFileSize(File file) {
        return file.length();
    }

    /** The size as readable text, such as "1.5MB". */
    public static String formatFileSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(value) + UNITS[unit];
    }
}
