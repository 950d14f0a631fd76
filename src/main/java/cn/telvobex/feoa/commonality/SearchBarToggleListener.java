package cn.telvobex.feoa.commonality;

import android.view.View;

import cn.telvobex.android.library.view.SearchBar;

final class SearchBarToggleListener
  implements View.OnClickListener
{
  final PageListActivity activity;
  
  SearchBarToggleListener(PageListActivity paramPageListActivity)
  {
    activity = paramPageListActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SearchBar localSearchBar = activity.listFragment.getSearchBar();
    // Any other state, such as INVISIBLE, is switched to GONE.
    if (localSearchBar.getVisibility() == View.GONE)
    {
      localSearchBar.setVisibility(View.VISIBLE);
      return;
    }
    localSearchBar.setVisibility(View.GONE);
  }
}
