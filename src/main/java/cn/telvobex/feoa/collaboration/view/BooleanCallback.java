/*
 * Callback that reports a new on or off state.
 */
package cn.telvobex.feoa.collaboration.view;

public interface BooleanCallback {

	public abstract void onChanged(boolean state);
}
