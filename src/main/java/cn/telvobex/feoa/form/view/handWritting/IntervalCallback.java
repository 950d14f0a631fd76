/*
 * Receives the interval in milliseconds, from 100 to 2000, when the IntervalDialog's OK button is
 * pressed.
 */
package cn.telvobex.feoa.form.view.handWritting;

public abstract interface IntervalCallback {
	public abstract void onIntervalSelected(int interval);
}
