/*
 * Caches the four views of one user row, stored as the row's tag for reuse.
 */
package cn.telvobex.feoa.workplan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder { //将所有属性引用組合一起
	  public TextView nameView;
	  public TextView subtitleView;
	  public TextView detailView;
	  public ImageView iconView;
}
