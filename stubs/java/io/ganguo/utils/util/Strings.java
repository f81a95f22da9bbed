// Stand-in for the io.ganguo Android library (not served by any registry): string helpers.
package io.ganguo.utils.util;

public class Strings {

    /** Null-safe equality. */
    public static boolean isEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
