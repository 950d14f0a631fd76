/*
 * Click handler for FEListActivity's search bar. When the bar's text is null or empty, it shows
 * the fe_input_search_text toast; any other text gets no further action here.
 */
package cn.telvobex.android.library.component;

import android.view.View;

import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

final class SearchClickListener implements View.OnClickListener
{
	final FEListActivity activity;

	SearchClickListener(FEListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String searchText = this.activity.searchBar.getText();
		FEListActivity activity = this.activity;
		if ((searchText == null) || (searchText.length() == 0))
			ToastManager.show(activity.getResources().getString(R.string.fe_input_search_text));
	}
}
