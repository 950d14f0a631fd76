/*
 * Callback that removes one row's data before the list reports the deletion.
 */
package cn.telvobex.feoa.location.widget;

/**
 * 删除一行时调用: 由列表的持有者移除该行的数据并刷新适配器.
 */
public interface OnItemRemoveListener {

	void onItemRemove(int position);
}
