/*
 * Stand-in for the QQ open SDK's session token (not served; a sign-in and share service).
 */
package com.tencent.connect.auth;

public class QQToken {
}
