/*
 * Receives the tool number taken from the tag of the button clicked in ToolDialog.
 */
package cn.telvobex.feoa.form.view.handWritting;

public interface ToolSelectedListener {
	void onToolSelected(int tool);
}
