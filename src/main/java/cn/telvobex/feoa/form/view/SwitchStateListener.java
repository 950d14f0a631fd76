/*
 * Callback with no arguments, invoked each time a SwitchStateButton's inner button is clicked.
 */
package cn.telvobex.feoa.form.view;

public abstract interface SwitchStateListener {
	public abstract void onSwitched();
}
