/*
 * Replaces the input field's default long-press behavior with the paste dialog, returning true so
 * the long click is consumed.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;
import android.widget.EditText;

import cn.telvobex.android.library.utility.PasteDialog;

final class EditTextLongClickListener implements View.OnLongClickListener {
	final InputPopupFragment owner;

	EditTextLongClickListener(InputPopupFragment inputpopupfragment) {
		this.owner = inputpopupfragment;
	}

	@Override
	public final boolean onLongClick(View view) {
		PasteDialog.showPasteDialog(owner.getActivity(), (EditText) view);
		return true;
	}
}
