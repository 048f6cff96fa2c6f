/*
 * Empty final class whose instances carry no data, so only its type tells it apart.
 */
package com.tortenex.miki.entity.event;

public final class EventMarkerThree {}
