/*
 * On each click, shows the list screen's search bar when it is GONE and hides it otherwise.
 */
package cn.telvobex.feoa.commonality;

import android.view.View;

import cn.telvobex.android.library.view.SearchBar;

final class SearchBarToggleListener
  implements View.OnClickListener
{
  final PageListActivity activity;
  
  SearchBarToggleListener(PageListActivity listActivity)
  {
    activity = listActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    SearchBar searchBar = activity.listFragment.getSearchBar();
    // Any other state, such as INVISIBLE, is switched to GONE.
    if (searchBar.getVisibility() == View.GONE)
    {
      searchBar.setVisibility(View.VISIBLE);
      return;
    }
    searchBar.setVisibility(View.GONE);
  }
}
