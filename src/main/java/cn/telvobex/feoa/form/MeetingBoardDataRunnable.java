/*
 * Runs with the JSON the meeting board's script returns: it logs it, parses it into a new
 * MeetingBoardData on the activity, then finishes the activity with that data.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.form.been.MeetingBoardData;

import org.json.JSONException;

final class MeetingBoardDataRunnable implements Runnable {
	final MeetingBoardActivity.Controller controller;
	private final String jsonResult;

	MeetingBoardDataRunnable(final MeetingBoardActivity.Controller controller,
			final String jsonResult) {
		this.controller = controller;
		this.jsonResult = jsonResult;
	}

	@Override
	public final void run() {
		Logger.log("会议看板js返回" + this.jsonResult);

		// A new object replaces any earlier board data before parsing, so a failed parse leaves it
		// partly filled.
		this.controller.activity.boardData = new MeetingBoardData();
		try {
			this.controller.activity.boardData.parseReponseJson(this.jsonResult);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		MeetingBoardActivity.finishWithData(this.controller.activity);
	}
}
