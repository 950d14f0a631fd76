/*
 * MediaPlayer that reports a state code and the whole seconds played to one listener. start posts
 * a ProgressTicker, which reports state 2 every second. pause (state 1) and stop (state 0) each
 * remove the ticker, then report once. The constructor listens for call-state changes through the
 * telephony service, and only release stops that listening.
 */
package cn.telvobex.android.library.utility;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.collaboration.util.FileTypeChecker;
import cn.telvobex.feoa.collaboration.util.SupportedTypes;

public final class AudioPlayer extends MediaPlayer
{
    private OnSizeChangedListener playbackListener;
    private PhoneStateListener callListener;
    
    /**
     * 0 after construction, stop or resetState; 1 after pause; 2 while the ticker runs. It is
     * passed as the listener's first argument.
     */
    int state;
    Runnable progressTicker;
    Handler handler;
    
    public AudioPlayer()
    {
        state = 0;
        progressTicker = new ProgressTicker(this);
        handler = new Handler();
        callListener = new PhoneCallPauseListener(this);
        ((TelephonyManager)FEApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void release()
    {
        ((TelephonyManager)FEApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
        super.release();
    }
    
    public static boolean isAudioFile(String fileName)
    {
        // The extension keeps its dot: "song.mp3" gives ".mp3", which is checked against
        // SupportedTypes.AUDIO. A name without a dot is not audio.
        int location = fileName.lastIndexOf(".");
        if (location == -1)
            return false;
        String fileExtension = fileName.substring(location, fileName.length());
        boolean flag;
        if (FileTypeChecker.contains(fileExtension, SupportedTypes.AUDIO))
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        
        return flag;
    }
    
    final void notifyProgress()
    {
    	OnSizeChangedListener listener = playbackListener;
        // Milliseconds become whole seconds by truncation: 2750 ms reports 2.
        int positionInSeconds = getCurrentPosition() / 1000;
        if (listener != null)
        {
        	listener.onSizeChanged(state, positionInSeconds);
        }
    }

    @Override
    public final void pause()
    {
        super.pause();
        handler.removeCallbacks(progressTicker);
        state = 1;
        notifyProgress();
    }

    @Override
    public final void start()
    {
        super.start();
        // The ticker is posted only when isPlaying is true after the start.
        if (isPlaying())
            handler.post(progressTicker);
    }

    @Override
    public final void stop()
    {
        super.stop();
        handler.removeCallbacks(progressTicker);
        resetState();
    }

    public final void resetState()
    {
        state = 0;
        notifyProgress();
    }

    public final void setPlaybackListener(OnSizeChangedListener onSizeChangedListener)
    {
        playbackListener = onSizeChangedListener;
    }
}
