// Replacement for the pull-to-refresh library's pull mode enum: not the original; written from the app's calls.
package com.handmark.pulltorefresh.library;

/** Which ends of the list may be pulled. */
public enum d {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

    boolean allowsStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    boolean allowsEnd() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
