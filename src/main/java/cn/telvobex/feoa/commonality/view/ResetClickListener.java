/*
 * Clicking the checked icon asks the box's state listener for state 0, unselected; the box's own
 * display is left unchanged.
 */
package cn.telvobex.feoa.commonality.view;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final ThreeStateCheckBox checkBox;

	ResetClickListener(ThreeStateCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.stateListener != null) {
			checkBox.stateListener.onStateChanged(0);// 转为不选状态
		}
	}
}
