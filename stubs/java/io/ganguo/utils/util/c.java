// Stand-in for the io.ganguo Android library (not served by any registry): string helpers, under
// the name the app calls.
package io.ganguo.utils.util;

public class c {

    /** Null-safe equality. */
    public static boolean a(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
