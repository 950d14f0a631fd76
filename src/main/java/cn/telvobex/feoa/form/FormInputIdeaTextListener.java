/*
 * Appends the chosen phrase text to the idea box when an item is selected.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.SelectionListener;

final class FormInputIdeaTextListener implements SelectionListener {
	final FormInputIdeaActivity activity;

	FormInputIdeaTextListener(final FormInputIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(final String content) {
		// The text is added at the end of the box, not at the cursor.
		this.activity.ideaEditText.append(content);
	}
}
