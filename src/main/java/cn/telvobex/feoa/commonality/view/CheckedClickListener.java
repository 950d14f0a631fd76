/*
 * Clicking the unchecked icon asks the box's state listener for state 1, half-selected; the box's
 * own display is left unchanged.
 */
package cn.telvobex.feoa.commonality.view;

import android.view.View;

final class CheckedClickListener implements View.OnClickListener {
	final ThreeStateCheckBox checkBox;

	CheckedClickListener(ThreeStateCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.stateListener != null) {
			checkBox.stateListener.onStateChanged(1);// 转为半选状态
		}
	}
}
