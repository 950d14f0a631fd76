/*
 * Message handler that rewrites LocationHistoryActivity's month label, adding the count carried in
 * each message's arg1 followed by "次".
 */
package cn.telvobex.feoa.location;

import android.os.Handler;
import android.os.Message;

final class LocationHistoryCountHandler extends Handler
{
	final LocationHistoryActivity activity;

	LocationHistoryCountHandler(LocationHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		// 保留标签前6个字符，再追加次数
		String s =((String) activity.monthLabel.getText()).length()>=6?(String)activity.monthLabel.getText().subSequence(0, 6):(String)activity.monthLabel.getText();
		activity.monthLabel.setText(s + message.arg1 + "次");
	}
}
