package com.tortenex.miki.entity.event;

/**
 * Posted when a pushed message or reminder arrives. Carries no data.
 */
public final class NewMessageEvent {
}
