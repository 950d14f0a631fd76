/*
 * Shows a titled dialog holding one tappable paste text. The context, target EditText and dialog
 * stay in static fields so PasteClickListener can read them on tap.
 */
package cn.telvobex.android.library.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvobex.feoa.R;

public final class PasteDialog
{

	/**
	 * Each showPasteDialog call replaces all three, so pasted text goes only to the latest call's
	 * target.
	 */
	static Dialog dialog = null;
	static Context context = null;
	static EditText targetEditText = null;

	public static void showPasteDialog(Context context, EditText selectEditText)
	{
		PasteDialog.context = context;
		targetEditText = selectEditText;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textView = new TextView(context);
		textView.setText(PasteDialog.context.getString(R.string.fe_paste_textview_text));
		textView.setTextSize(20);
		textView.setPadding(10, 20, 10, 20);
		textView.setOnClickListener(new PasteClickListener());

		builder.setView(textView);
		builder.setTitle(PasteDialog.context.getString(R.string.fe_paste_title));
		dialog = builder.create();
		// Touching outside closes the dialog without pasting.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
