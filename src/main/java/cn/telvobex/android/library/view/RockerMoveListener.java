/*
 * Callback that receives each repeated joystick movement as x and y components.
 */
package cn.telvobex.android.library.view;

public interface RockerMoveListener {
    void onMove(double dx, double dy);
}
