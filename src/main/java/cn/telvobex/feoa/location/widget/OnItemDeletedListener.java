/*
 * Callback interface with one method that receives the position of the deleted row.
 */
package cn.telvobex.feoa.location.widget;

/**
 * 一行删除完成后的通知(数据已由 OnItemRemoveListener 移除).
 */
public interface OnItemDeletedListener {

	void onItemDeleted(int position);
}
