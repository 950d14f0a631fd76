/*
 * Seeks the control view's player when the user releases the seek bar, and only while the player
 * is playing. Progress changes during dragging are ignored.
 */
package cn.telvobex.android.library.view;

import android.widget.SeekBar;

final class PlaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final AttachMentControlView controlView;

    PlaySeekListener(AttachMentControlView controlView) {
        this.controlView = controlView;
    }

    public final void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.controlView.player != null && this.controlView.player.isPlaying()) {
            // Progress is multiplied by 1000 before seekTo, so a bar value of 12 seeks to 12000.
            this.controlView.player.seekTo(seekBar.getProgress() * 1000);
        }

    }
}
