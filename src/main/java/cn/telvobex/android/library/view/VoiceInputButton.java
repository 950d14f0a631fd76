/*
 * Floating microphone button that opens a speech recognizer dialog when clicked. The constructor
 * builds the dialog with an appid parameter read from resources and attaches a
 * VoiceInputDialogListener. That listener forwards results to whatever listener setListener
 * stored. Touch events only swap the background between pressed and normal images before the
 * normal handling runs.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.telvobex.feoa.R;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

public final class VoiceInputButton extends FloatingWindowView implements View.OnClickListener {
    private RecognizerDialog         dialog;

    /**
     * Read by VoiceInputDialogListener on each callback; while it is null, callbacks are dropped.
     */
    RecognizerDialogListener         listener;

    public VoiceInputButton(Context context) {
        super(context);
        ImageView icon = new ImageView(context);
        icon.setBackgroundResource(R.drawable.blue_microphone_fe);
        this.setOnClickListener(this);
        // LayoutParams sizes are in pixels, so the icon is 50 by 50 pixels.
        this.addView(icon, new FrameLayout.LayoutParams(50, 50));
        StringBuilder params = (new StringBuilder()).append("appid=");
        String appId = context.getString(R.string.speech_app_id);
        // The parameter string has the form appid= followed by the resource value.
        this.dialog = new RecognizerDialog(context, params.append(appId).toString());
        this.dialog.setListener(new VoiceInputDialogListener(this));
    }

    public final void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each call sets the engine and a 16 kHz sample rate again before showing the dialog.
     */
    public final void updatePosition() {
        this.dialog.setEngine("sms", null, null);
        SpeechConfig.RATE rate = SpeechConfig.RATE.rate16k;
        this.dialog.setSampleRate(rate);
        this.dialog.show();
    }

    public final void onClick(View view) {
        this.updatePosition();
    }

    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setBackgroundResource(R.drawable.white_microphone_fe);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setBackgroundResource(R.drawable.blue_microphone_fe);
                break;
            default:
        }

        // Calling super keeps click detection working, so onClick still fires after the touch.
        return super.onTouchEvent(event);
    }
}
