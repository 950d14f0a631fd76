package cn.telvobex.feoa.form.view.handWritting;

/**
 * Receives the color picked in ColorPickerDialog.
 */
public interface ColorPickListener {
	void onColorSelected(int color);
}
