package cn.telvobex.feoa.form;

public class MeetingBoardActivity$Controller {
	final MeetingBoardActivity activity;
	
	public MeetingBoardActivity$Controller(MeetingBoardActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * WebView calls bridge methods off the UI thread, so the work is posted to the activity's
	 * handler.
	 */
	public void runOnAndroidJavaScript(final String str) {
		activity.uiHandler.post(new MeetingBoardDataRunnable(this, str));
	}
}
