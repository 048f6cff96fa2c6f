/*
 * An empty event class: an instance carries no data beyond its type.
 */
package com.tortenex.miki.entity.event;

public final class ProfileChangedEvent {
}
