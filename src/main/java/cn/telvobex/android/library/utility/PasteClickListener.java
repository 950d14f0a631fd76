/*
 * Handles taps on the PasteDialog text: closes the dialog, then inserts the clipboard text into
 * the target field at its selection start. An empty clipboard inserts nothing.
 */
package cn.telvobex.android.library.utility;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

final class PasteClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		if (PasteDialog.dialog != null)
			PasteDialog.dialog.dismiss();

		ClipboardManager clip = (ClipboardManager) PasteDialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
		int index = PasteDialog.targetEditText.getSelectionStart();
		if (clip.getText() != null)
		{
			PasteDialog.targetEditText.getText().insert(index, clip.getText());
		}
	}
}
