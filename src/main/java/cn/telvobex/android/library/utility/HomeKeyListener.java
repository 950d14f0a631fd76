/*
 * Callback that HomeKeyReceiver invokes when a home-key press is reported.
 */
package cn.telvobex.android.library.utility;

public interface HomeKeyListener {
    void onHomeKeyPressed();
}
