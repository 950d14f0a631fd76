/*
 * Handles a letter picked on the side bar. It sets the popup's hint text and, when the letter has
 * an index, shows the popup and jumps the main list to it. It then fills the popup list from that
 * letter's group and restarts the 3-second hide timer.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.view.View;

import cn.telvobex.feoa.addressbook.view.LetterListener;

import java.util.List;

/**
 * 字母选择事件
 */
final class LetterSelectListener implements LetterListener
{
	final AddressBookwithLetterActivity activity;
	
	private LetterSelectListener(
			AddressBookwithLetterActivity addressbookwithletteractivity) {
		activity = addressbookwithletteractivity;

	}

	LetterSelectListener(
			AddressBookwithLetterActivity addressbookwithletteractivity, byte ignored) {
		this(addressbookwithletteractivity);
	}

	/**
	 * 字母选择事件，过滤函数
	 * @param letter 字母
	 */
	@Override
	public final void onLetterSelected(String letter)
	{
		activity.letterHint.setText(letter);
		// The popup is shown only for letters in letterIndex; for other letters the hint text
		// still changes but visibility stays as it was.
		if (activity.letterIndex != null) {
			if (activity.letterIndex.get(letter) != null) {
				activity.popupView.setVisibility(View.VISIBLE);
				int i = activity.letterIndex.get(letter);
				activity.listView.setSelection(i);
			}
		}

		if (activity.letterGroups != null && activity.letterGroups.get(letter) != null) {
			List<String> l = activity.letterGroups.get(letter);
			activity.popupAdapter.setItems(l);
		} else {
			// Letters with no group, or a null group map, pass null to setItems.
			activity.popupAdapter.setItems(null);
		}

		// Removing before posting keeps only one hide pending, so the popup hides 3 s after the
		// last selection, not the first.
		activity.handler.removeCallbacks(activity.hidePopupTask);
		// 三秒后隐藏弹出的字母提示
		activity.handler.postDelayed(activity.hidePopupTask, 3 * 1000);
	}
}
