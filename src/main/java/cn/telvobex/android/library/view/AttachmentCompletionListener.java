/*
 * When audio playback finishes, resets the attachment view's player widgets and shows the
 * ViewFlipper's first child again.
 */
package cn.telvobex.android.library.view;

import android.media.MediaPlayer;

/**
 * 附件播放音频完成监听器
 */
final class AttachmentCompletionListener implements MediaPlayer.OnCompletionListener {
    final AttachMentControlView view;

    AttachmentCompletionListener(AttachMentControlView view) {
        this.view = view;
    }

    public final void onCompletion(MediaPlayer player) {
        this.view.resetPlayerViews();
        this.view.viewFlipper.setDisplayedChild(0);
    }
}
