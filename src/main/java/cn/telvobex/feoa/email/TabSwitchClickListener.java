/*
 * Makes the two top buttons on the detail screen act as tabs over one scroll view. The previous
 * button scrolls smoothly to the top. The next button scrolls to a y offset equal to the content
 * view's height, read at click time. Each press gives its own button the detail_top_btn_on
 * background and resets the other.
 */
package cn.telvobex.feoa.email;

import android.view.View;

import cn.telvobex.feoa.R;

final class TabSwitchClickListener implements View.OnClickListener {
	final EmailDetailActivity emailDetailActivity;

	TabSwitchClickListener(EmailDetailActivity activity) {
		emailDetailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.collaboration_prev_article_btn:
				emailDetailActivity.scrollView.smoothScrollTo(0, 0);
				emailDetailActivity.prevButton.setBackgroundResource(R.drawable.detail_top_btn_on);
				emailDetailActivity.nextButton.setBackgroundResource(R.drawable.detail_top_btn);
				break;
			case R.id.collaboration_next_article_btn:
				emailDetailActivity.scrollView.smoothScrollTo(0, emailDetailActivity.contentView.getView()
						.getHeight());
				emailDetailActivity.prevButton.setBackgroundResource(R.drawable.detail_top_btn);
				emailDetailActivity.nextButton.setBackgroundResource(R.drawable.detail_top_btn_on);
				break;
		}
	}
}
