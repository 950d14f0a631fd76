package cn.telvobex.android.library.utility.download;

/**
 * 任务通知监听函数，当任务退出时通知调用者
 */
public abstract interface TaskRemovedListener {

    /**
     * 任务结束时触发
     * 
     * @param name
     *            下载名称
     */
    public abstract void onTaskRemoved(String name);
}
