/*
 * Checks whether a string has the shape of a phone number.
 */
package com.torlavio.androidlib.util;

public final class StringUtil {

    /**
     * @return true for a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String text) {
        // matches needs the whole string to fit, so spaces, a plus sign or a twelfth digit fail.
        return text != null && text.matches("1\\d{10}");
    }
}
