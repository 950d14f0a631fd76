/*
 * Runnable that the letter screen's listeners and handler post with a 3-second delay; running it
 * hides the letter popup with GONE.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.view.View;

/**
 * 隐藏事件声明 定时任务
 */
public final class HidePopupTask implements Runnable
{
	final AddressBookwithLetterActivity activity;
	
	public HidePopupTask(AddressBookwithLetterActivity addressbookwithletteractivity) 
	{
		activity = addressbookwithletteractivity;
	}

	@Override
	public final void run()
	{
		activity.popupView.setVisibility(View.GONE);
	}
}
