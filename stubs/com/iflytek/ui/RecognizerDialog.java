// Stand-in for the iFlytek speech SDK: a plain dialog that recognizes nothing. While it is
// showing, it hands its listener, on the main thread and in order, what a test queued with
// queueResults and queueEnd; an end closes the dialog. Not the real speech service.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.LinkedList;

public class RecognizerDialog extends Dialog {
    private static final LinkedList<Event> queue = new LinkedList<Event>();
    private static RecognizerDialog showing;

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String params) {
        super(context);
        TextView prompt = new TextView(context);
        prompt.setText("请说话…");
        prompt.setPadding(40, 40, 40, 40);
        setContentView(prompt);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showing == RecognizerDialog.this) {
                    showing = null;
                }
            }
        });
    }

    /** Test hook: queues one onResults call with one result per text. */
    public static void queueResults(boolean isLast, String... texts) {
        ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
        for (String text : texts) {
            results.add(new RecognizerResult(text));
        }
        enqueue(new Event(results, isLast, null, false));
    }

    /** Test hook: queues the end of the recognition, with an error or null; it closes the dialog. */
    public static void queueEnd(SpeechError error) {
        enqueue(new Event(null, false, error, true));
    }

    private static void enqueue(Event event) {
        queue.add(event);
        if (showing != null) {
            postDelivery(showing);
        }
    }

    private static void postDelivery(final RecognizerDialog dialog) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.deliver();
            }
        });
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    @Override
    public void show() {
        super.show();
        showing = this;
        postDelivery(this);
    }

    private void deliver() {
        while (showing == this && !queue.isEmpty()) {
            Event event = queue.removeFirst();
            if (event.end) {
                dismiss();
                if (listener != null) {
                    listener.onEnd(event.error);
                }
            } else if (listener != null) {
                listener.onResults(event.results, event.isLast);
            }
        }
    }

    private static final class Event {
        final ArrayList<RecognizerResult> results;
        final boolean isLast;
        final SpeechError error;
        final boolean end;

        Event(ArrayList<RecognizerResult> results, boolean isLast, SpeechError error, boolean end) {
            this.results = results;
            this.isLast = isLast;
            this.error = error;
            this.end = end;
        }
    }
}
