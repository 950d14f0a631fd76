package cn.telvobex.feoa.location.widget;

import android.view.View;

/**
 * 给出 SwipeToDeleteListView 中处于删除确认状态的行的视图(带删除按钮).
 */
public interface ItemViewFactory {

	/**
	 * @param position    行号
	 * @param convertView 可复用的确认视图, 没有时为 null
	 */
	View getView(int position, View convertView);
}
