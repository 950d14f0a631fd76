/*
 * Receives the stroke size confirmed in SizeDialog, already raised to at least 0.5.
 */
package cn.telvobex.feoa.form.view.handWritting;

public interface SizeSelectedListener {
	void onSizeSelected(float size);
}
