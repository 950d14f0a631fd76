/*
 * Forwards clicks on the guide's enter button to whatever listener the owning GuidePagerAdapter
 * holds at the moment of the click.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.view.View;

/**
 * 引导页进入按钮的点击事件
 *
 */
final class GuideButtonClickListener implements View.OnClickListener
{

    final GuidePagerAdapter adapter;
    
    GuideButtonClickListener(GuidePagerAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view)
    {
        // The field is read at click time, so setClickListener can be called after the pages are
        // built; without a listener the click does nothing.
        if (adapter.clickListener != null )
        {
            adapter.clickListener.onClick(view);
        }
    }
}
