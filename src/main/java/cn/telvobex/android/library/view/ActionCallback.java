/*
 * A callback with one method, onTrigger, that takes no arguments and returns nothing.
 */
package cn.telvobex.android.library.view;

public interface ActionCallback {

    void onTrigger();
}
