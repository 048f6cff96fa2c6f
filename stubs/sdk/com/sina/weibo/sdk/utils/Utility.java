/*
 * Stand-in for the Weibo SDK's utilities (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
