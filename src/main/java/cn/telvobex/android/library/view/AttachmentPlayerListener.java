/*
 * Maps playback state codes onto the attachment view. Code 0 logs the current attachment's path,
 * resets the player widgets and sets view state 10. Code 1 unchecks the play box. Code 2 moves the
 * seek bar and the position to the given progress and checks the box.
 */
package cn.telvobex.android.library.view;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.utility.PlaybackListener;

/**
 * 附件"播放音频文件"监听器
 */
final class AttachmentPlayerListener implements PlaybackListener {
    final AttachMentControlView view;

    AttachmentPlayerListener(AttachMentControlView view) {
        this.view = view;
    }

    @Override
    public final void onSizeChanged(int state, int progress) {
        switch (state) {
            case 0:
                Logger.log(this.view.currentAttachment.getPath());
                this.view.resetPlayerViews();
                this.view.setState(10);
                break;
            case 1:
                if (this.view.playCheckBox.isChecked()) {
                    this.view.playCheckBox.setChecked(false);
                }
                break;
            case 2:
                this.view.seekBar.setProgress(progress);
                this.view.setPosition(progress);
                if (!this.view.playCheckBox.isChecked()) {
                    this.view.playCheckBox.setChecked(true);
                }
                break;
            // Any other code is ignored; progress is read only for code 2.
            default:
        }

    }
}
