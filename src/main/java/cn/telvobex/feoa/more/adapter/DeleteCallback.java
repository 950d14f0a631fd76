/*
 * Removes a download row when its delete button fires: the task leaves the download manager, the
 * record leaves the list, and the list is redrawn.
 */
package cn.telvobex.feoa.more.adapter;

import cn.telvobex.android.library.view.ActionCallback;

/**
 * 删除按钮回调，刷新界面
 */
final class DeleteCallback implements ActionCallback {
    final DownLoadAdapter adapter;
    int position = 0;

    public DeleteCallback(DownLoadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onTrigger() {
        if (position < adapter.records.size()) {
            // The task id is read before the record is removed, since after removal the same
            // position holds the next record.
            adapter.downloadManager.removeTask(adapter.records.get(position).getTaskId());
            adapter.records.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
