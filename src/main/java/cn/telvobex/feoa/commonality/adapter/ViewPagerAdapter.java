/*
 * Pages through a caller-supplied list of ready-made views in a ViewPager. Each page object is the
 * view itself, so instantiateItem, isViewFromObject and destroyItem all match pages by view
 * identity.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势滑动页面的Adapter
 */
public final class ViewPagerAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor argument, which may be null; getCount then reports zero pages.
     */
    private List<View> views = new ArrayList<View>();

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View,
     *      java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        // The view stays in the list, so the same page can be added again later.
        pager.removeView(views.get(position));
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View,
     *      int)
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager pager = (ViewPager) container;
        View view = views.get(position);
        // Inserted at child index 0; a view can have only one parent, so each page view must not
        // be attached elsewhere.
        pager.addView(view, 0);

        return view;
    }

}
