/*
 * Reacts to a download row's check box: checked pauses that row's download and unchecked restarts
 * it. Each change updates both the record's paused flag and the download manager.
 */
package cn.telvobex.feoa.more.adapter;

import android.widget.CompoundButton;

/**
 * 暂停下载复选框监听
 */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final DownLoadAdapter adapter;
    int position = 0;

    public CheckChangeListener(DownLoadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean selected) {
        // Position is the one captured when the row was bound, and the size check skips positions
        // that no longer exist, for example position 3 once only 3 records remain.
        if (selected) {
            if (position < adapter.records.size()) {
                adapter.records.get(position).setPaused(true);
                adapter.downloadManager.pauseTask(adapter.records.get(position).getTaskId());
            }
        } else {
            if (position < adapter.records.size()) {
                adapter.records.get(position).setPaused(false);
                adapter.downloadManager.startTask(adapter.records.get(position).getTaskId());
            }
        }
    }

}
