/*
 * Pauses the given AudioPlayer on every call-state change while it is playing, whatever the new
 * state is.
 */
package cn.telvobex.android.library.utility;

import android.telephony.PhoneStateListener;

final class PhoneCallPauseListener extends PhoneStateListener {
    final AudioPlayer player;

    PhoneCallPauseListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCallStateChanged(int i, String s) {
        super.onCallStateChanged(i, s);
        if (player.isPlaying()) {
            player.pause();
        }
    }

}
