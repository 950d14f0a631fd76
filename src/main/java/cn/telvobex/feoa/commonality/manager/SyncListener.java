package cn.telvobex.feoa.commonality.manager;

/**
 * 首页数据同步完成监听器
 */
public interface SyncListener {

    /**
     * 同步结束
     *
     * @param success 是否同步成功
     */
    void onSyncFinished(boolean success);
}
