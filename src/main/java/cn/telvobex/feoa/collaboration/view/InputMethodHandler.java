package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class InputMethodHandler
    extends Handler
{

    final CollaborationReplyFragment owner;

    InputMethodHandler(CollaborationReplyFragment owner)
    {
        this.owner = owner;
    }

    /**
     * The message content is ignored: every message toggles the soft keyboard, with show flags 0
     * and hide flag HIDE_NOT_ALWAYS. It needs the fragment to be attached to an activity.
     */
    @Override
    public final void handleMessage(Message message)
    {
        ((InputMethodManager)owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
