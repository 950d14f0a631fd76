/*
 * When a task reports completion, removes the first task with that name from the manager's list
 * and leaves the store and files alone. The break stops the loop before it reads past the shrunk
 * list.
 */
package cn.telvobex.android.library.utility.download;

/**
 * 任务结束后从下载管理器中移除任务
 */
final class TaskRemover implements TaskRemovedListener {

    final DownloadManager manager;

    TaskRemover(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onTaskRemoved(String name) {
        // 删除任务
        for (int i = 0, size = manager.tasks.size(); i < size; i++) {
            final DownloadTask task = manager.tasks.get(i);
            if (task.getName().equals(name)) {
                manager.tasks.remove(task);
                break;
            }
        }
    }
}
