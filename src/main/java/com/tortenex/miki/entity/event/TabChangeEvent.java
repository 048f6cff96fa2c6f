/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.tortenex.miki.entity.event;

public final class TabChangeEvent {
}
