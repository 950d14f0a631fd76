/*
 * Callback that receives the state a three-state box was asked to switch to.
 */
package cn.telvobex.feoa.commonality.view;

public interface StateChangeListener {
	public void onStateChanged(int newState);
}
