/*
 * Stand-in for the QQ open SDK's error value (not served; a sign-in and share service).
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
