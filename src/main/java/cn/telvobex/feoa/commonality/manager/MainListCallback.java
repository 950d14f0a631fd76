/*
 * Turns a home-page list reply into rows, replaces the manager's cache for that list type, and
 * notifies that type's listener; only the to-do type also ends the sync via finishSync.
 */
package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.protocol.entity.ListResponse;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.ArrayList;

/**
 * 首页列表回调. 待办列表的结果同时结束进行中的同步.
 */
final class MainListCallback extends MainResponseCallback<ListResponse> {
    private final ListRequestType requestType;

    MainListCallback(MainDataManager manager, ListRequestType requestType) {
        super(manager);
        this.requestType = requestType;
    }

    private boolean isProceed() {
        return requestType == ListRequestType.ListRequestTypeToDo;
    }

    @Override
    void onSuccess(ListResponse response) {
        ArrayList<ListItemBean> items = ListItemBean.fromTable(response.getTable(), requestType);
        int count = items.size();
        try {
            count = Integer.parseInt(response.getTotalNums());
        } catch (NumberFormatException e) {
            // 没有总数时按本页条数
        }
        ArrayList<ListItemBean> cache = isProceed() ? manager.proceedItems : manager.newsItems;
        // The cache is cleared and refilled in place, so lists handed out by the getters stay
        // current.
        cache.clear();
        cache.addAll(items);
        DataLoadListener listener = isProceed() ? manager.dataListener : manager.newsListener;
        if (listener != null) {
            // hasNextPage: a total of 25 with 10 rows returned gives 25 > 10, true; a total of 7
            // with 7 rows gives false.
            listener.onLoadSuccess(items, count, requestType, count > items.size());
        }
        if (isProceed()) {
            manager.finishSync(true);
        }
    }

    @Override
    void onFailed(Throwable throwable, String message) {
        // A failure leaves the cached rows as they were; for the to-do type the sync still ends,
        // reported as unsuccessful.
        DataLoadListener listener = isProceed() ? manager.dataListener : manager.newsListener;
        if (listener != null) {
            listener.onLoadFailed(throwable, message, false);
        }
        if (isProceed()) {
            manager.finishSync(false);
        }
    }
}
