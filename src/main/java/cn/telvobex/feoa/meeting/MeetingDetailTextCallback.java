/*
 * Receives the body text fetched after a successful detail load and renders it as scaled HTML in
 * the body fragment. On failure it closes the loading hint and then runs the base handling.
 */
package cn.telvobex.feoa.meeting;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.BaseHandler;

final class MeetingDetailTextCallback extends BaseHandler {

	final MeetingDetailActivity activity;
	
	MeetingDetailTextCallback(final MeetingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(String content) {
		super.a(content);
		// A rendering error is printed and swallowed, so the rest of the screen stays usable.
		try {
			activity.replyListView.loadScaledHtml(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void a(Throwable error, String content) {
		LoadingHint.close();
		super.a(error, content);
	}

}
