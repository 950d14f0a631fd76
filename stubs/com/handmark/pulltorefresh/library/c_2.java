// Replacement for the pull-to-refresh library's animation style enum: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

/** Indicator animation style. Accepted by the constructors; the loading layout decides the look. */
public enum c_2 {
    ROTATE, FLIP
}
