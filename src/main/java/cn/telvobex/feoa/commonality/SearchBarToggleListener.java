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
    // 8 is View.GONE and 0 is View.VISIBLE. Any other state, such as INVISIBLE, is switched to
    // GONE.
    if (localSearchBar.getVisibility() == 8)
    {
      localSearchBar.setVisibility(0);
      return;
    }
    localSearchBar.setVisibility(8);
  }
}
