package cn.telvobex.android.library.view.addressbooklistview;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;

/**
 * 通讯录加载回调接口
 */
public interface AddressBookCallback {

	/**
	 * 当前数据为空，开始加载
	 */
	void onLoadEmpty();

	/**
	 * 数据加载完成回调
	 * 
	 * @param data
	 *            返回的数据
	 */
	void onDataLoaded(AddressBookEntry data);

}
