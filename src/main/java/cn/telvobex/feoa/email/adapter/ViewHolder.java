/*
 * Caches the views of one email row, kept in the row's tag by the adapter.
 */
package cn.telvobex.feoa.email.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	public TextView titleView;

	public TextView senderView;

	public TextView dateView;

	public ImageView iconView;

}
