// Replacement for the pull-to-refresh library's orientation enum: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

/** Scroll direction of a pull-to-refresh view. Only VERTICAL is laid out. */
public enum i {
    VERTICAL, HORIZONTAL
}
