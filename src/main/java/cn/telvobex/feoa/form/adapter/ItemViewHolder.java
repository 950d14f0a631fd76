/*
 * Keeps one list row's title, subtitle and switch views together, along with the ReferenceAdapter
 * that created it.
 */
package cn.telvobex.feoa.form.adapter;

import android.widget.TextView;

import cn.telvobex.feoa.form.view.SwitchStateButton;

final class ItemViewHolder {
	final ReferenceAdapter owner;
	public TextView titleView;
	public TextView subtitleView;
	public SwitchStateButton switchButton;

	ItemViewHolder(ReferenceAdapter owner) {
		this.owner = owner;
	}
}
