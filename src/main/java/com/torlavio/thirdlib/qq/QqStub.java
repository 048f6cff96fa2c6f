/*
 * Declares an empty package-private class with no members.
 */
package com.torlavio.thirdlib.qq;

class QqStub {
}
