/*
 * Lists the modes a slider supports; SINGLE is the only one.
 */
package com.fenrezo.slider.mode;

/**
 * How many pages a slider moves: only the single page it holds.
 */
public enum SlidableMode {
    SINGLE
}
