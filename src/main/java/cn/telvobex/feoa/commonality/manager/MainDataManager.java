/*
 * Singleton that sends the home-page requests and caches their results. Every request goes through
 * send, which records its callback in pending; cancel flags all recorded callbacks and empties
 * pending, and a callback leaves pending through finish when its reply is handled.
 * MainListCallback writes the to-do or news rows into proceedItems or newsItems and calls the
 * matching listener.
 */
package cn.telvobex.feoa.commonality.manager;

import android.content.Context;

import cn.telvobex.android.protocol.entity.FunctionModuleRequest;
import cn.telvobex.android.protocol.entity.ListRequest;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.ArrayList;

/**
 * 首页数据管理器. 同步时先取账号的功能模块(见AccountManager), 再取待办列表;
 * 新闻列表按需加载. 结果缓存在这里供首页各模块显示.
 */
public final class MainDataManager {

    /**
     * 首页列表每次取的条数
     */
    static final String PAGE_SIZE = "10";

    private static MainDataManager instance;

    /**
     * Kept as the application context, so the singleton does not hold on to an Activity.
     */
    final Context context;

    /**
     * 同步完成监听器, 模块与待办列表都取完后通知一次
     */
    SyncListener syncListener;

    /**
     * 待办列表加载监听器
     */
    DataLoadListener dataListener;

    /**
     * 新闻列表加载监听器
     */
    DataLoadListener newsListener;

    /**
     * 待办列表
     */
    ArrayList<ListItemBean> proceedItems = new ArrayList<ListItemBean>();

    /**
     * 新闻列表
     */
    ArrayList<ListItemBean> newsItems = new ArrayList<ListItemBean>();

    /**
     * 进行中的请求回调, cancel时作废
     */
    private final ArrayList<MainResponseCallback<?>> pending = new ArrayList<MainResponseCallback<?>>();

    private MainDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MainDataManager getInstance(Context context) {
        // The first call's context is the one kept; later calls ignore their argument.
        if (instance == null) {
            instance = new MainDataManager(context);
        }
        return instance;
    }

    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    public void setDataListener(DataLoadListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 设置新闻列表加载监听器, 在loadNewsData之前调用
     */
    public void requestLoad(DataLoadListener newsListener) {
        // Only the listener is stored; no request is sent until loadNewsData.
        this.newsListener = newsListener;
    }

    public ArrayList<ListItemBean> getProceedItems() {
        // Returns the live cache itself; MainListCallback clears and refills this same object, so
        // holders see each new load.
        return proceedItems;
    }

    public ArrayList<ListItemBean> getNewsItems() {
        return newsItems;
    }

    /**
     * 开始同步: 功能模块, 然后待办列表
     */
    public void startSync() {
        send(new FunctionModuleRequest(), new ModuleListCallback(this));
    }

    /**
     * 加载待办列表
     */
    public void loadData() {
        send(createListRequest(ListRequestType.ListRequestTypeToDo),
                new MainListCallback(this, ListRequestType.ListRequestTypeToDo));
    }

    /**
     * 加载新闻列表
     */
    public void loadNewsData() {
        send(createListRequest(ListRequestType.ListRequestTypeNews),
                new MainListCallback(this, ListRequestType.ListRequestTypeNews));
    }

    /**
     * 通知同步结束. 监听器只通知一次: 之后的待办刷新只更新列表
     */
    void finishSync(boolean success) {
        // The field is cleared before the call, so each set listener hears at most one result,
        // even if onSyncFinished triggers another finish.
        SyncListener listener = syncListener;
        syncListener = null;
        if (listener != null) {
            listener.onSyncFinished(success);
        }
    }

    /**
     * 作废进行中的请求, 它们的结果不再通知
     */
    public void cancel() {
        for (MainResponseCallback<?> callback : pending) {
            // Flagged callbacks drop later replies; a new request made after cancel is tracked
            // afresh.
            callback.cancelled = true;
        }
        pending.clear();
    }

    /**
     * 请求结束, 不再作废
     */
    void finish(MainResponseCallback<?> callback) {
        pending.remove(callback);
    }

    private void send(cn.telvobex.android.protocol.entity.base.RequestContent request,
            MainResponseCallback<?> callback) {
        // Added before sending, so a cancel between send and reply still reaches this callback.
        pending.add(callback);
        ServerRequestUtils.sendRequest(request, callback);
    }

    private static ListRequest createListRequest(ListRequestType type) {
        ListRequest request = new ListRequest();
        request.setRequestType(type);
        // Always page 1 with the fixed size "10"; this class never requests later pages.
        request.setPage("1");
        request.setPerPageNums(PAGE_SIZE);
        request.setOrderBy("");
        request.setOrderType("");
        return request;
    }
}
