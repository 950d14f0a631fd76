package cn.telvobex.feoa.commonality.manager;

import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.bean.ListItemBean;

import java.util.ArrayList;

/**
 * 列表数据加载监听器
 */
public interface DataLoadListener {

    /**
     * 加载失败
     *
     * @param noNetwork 是否因为没有网络
     */
    void onLoadFailed(Throwable throwable, String message, boolean noNetwork);

    /**
     * 加载成功
     *
     * @param items       本页数据
     * @param count       数据总数
     * @param requestType 列表类型
     * @param hasNextPage 是否还有下一页
     */
    void onLoadSuccess(ArrayList<ListItemBean> items, int count, ListRequestType requestType,
            boolean hasNextPage);
}
