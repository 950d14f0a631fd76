/*
 * Relays the value chosen in a ToolDialog to the slate's c method, reaching the slate through the
 * SlateConfigView that owns the ColorButtonListener.
 */
package cn.telvobex.feoa.form.view.handWritting;

final class ColorSelectListener implements ToolSelectedListener {

	ColorSelectListener(ColorButtonListener parentW) {
		this.parent = parentW;
	}

	@Override
	public final void onToolSelected(int color) {
		this.parent.owner.slate.c(color);
	}

	final ColorButtonListener parent;
}
