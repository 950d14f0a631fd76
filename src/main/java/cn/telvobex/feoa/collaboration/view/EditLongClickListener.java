/*
 * Replaces the default long press on the reply input with a paste dialog for that field; returning
 * true consumes the long press so the default handling does not also run.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;
import android.widget.EditText;

import cn.telvobex.android.library.utility.PasteDialog;

final class EditLongClickListener
    implements android.view.View.OnLongClickListener
{

    final CollaborationReplyFragment owner;

    EditLongClickListener(CollaborationReplyFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        PasteDialog.showPasteDialog(owner.getActivity(), (EditText)view);
        return true;
    }

}
