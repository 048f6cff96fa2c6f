/*
 * Parses integers leniently.
 */
package com.torlavio.androidlib.util;

public final class NumberUtils {

    /**
     * @return the number in text, or defaultValue when text is null, blank or not a number.
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42. "4.2", "" or a value outside the int range throws
            // NumberFormatException and gives the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
