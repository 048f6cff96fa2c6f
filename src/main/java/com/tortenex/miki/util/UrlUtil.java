/*
 * Extracts a query parameter's value from a URL string with a regular expression, returning the
 * first match or null.
 */
package com.tortenex.miki.util;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlUtil {

    public static String getQueryParam(String address, String parameter) {
        Pattern p = Pattern.compile("[?&]" + parameter + "=([^&]+)");
        Matcher m = p.matcher(address);
        if (!m.find()) {
            return null;
        }
        MatchResult result = m.toMatchResult();
        // start() + 1 skips the leading "?" or "&". For example, in "x?a=1&id=5", "id" matches
        // "&id=5", leaving "id=5".
        String fullMatch = address.substring(result.start() + 1, result.end());
        // Splitting at the first "=" only keeps any "=" inside the value, so "id=5" gives "5".
        return fullMatch.split("=", 2)[1];
    }
}
