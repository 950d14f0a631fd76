/*
 * One-method callback for a string result; AnimatedPopup holds one in a public field.
 */
package cn.telvobex.android.shared.utility;

public interface ResultCallback {
    void onResult(String result);
}
