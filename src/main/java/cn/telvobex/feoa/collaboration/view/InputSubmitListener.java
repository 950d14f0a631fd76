/*
 * Submits the text typed in InputPopupFragment's popup: the text is saved as draftText, the
 * popup's root view is removed from the window, and the attachment paths and the text with the
 * audio_mode string appended go to the owner's listener.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.feoa.R;

final class InputSubmitListener implements View.OnClickListener {
    final InputPopupFragment owner;

    InputSubmitListener(InputPopupFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.draftText = this.owner.inputEdit.getText().toString();
        InputPopupFragment inputpopupwindow = this.owner;
        String s = this.owner.draftText;
        // Typing "ok" gives "ok" directly followed by the audio_mode string; a null draft would
        // become "null".
        String submitText = (new StringBuilder(String.valueOf(s)))
                .append(this.owner.getActivity().getString(R.string.audio_mode))
                .toString();
        // The popup is removed before the listener check, so it closes even when nothing is
        // submitted.
        owner.windowManager.removeView(owner.rootView);
        // With no listener, the typed text stays in draftText. Nothing is submitted and no
        // loading hint is shown.
        if (this.owner.listener != null) {
            LoadingHint.show(this.owner.getActivity());
            this.owner.listener.onSubmit(this.owner.attachmentPaths, submitText);
        }
    }
}
