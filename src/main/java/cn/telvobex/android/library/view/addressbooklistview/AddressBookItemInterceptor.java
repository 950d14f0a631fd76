package cn.telvobex.android.library.view.addressbooklistview;

/**
 * Consulted before each item click, with the list position given to onItemClick.
 */
public interface AddressBookItemInterceptor {
    /**
     * 拦截条目
     * @return true 拦截，不执行该条目的点击处理
     */
    boolean intercept(int position);
}
