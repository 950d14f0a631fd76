package cn.telvobex.android.library.utility;

/**
 * 音频播放进度监听：AudioPlayer以onSizeChanged(状态, 播放秒数)回调，
 * 状态0为停止，1为暂停，2为播放中。
 */
public interface PlaybackListener extends OnSizeChangedListener {
}
