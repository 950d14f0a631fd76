/*
 * Builds the guide pages once, in the constructor: one inflated page per image, with that image as
 * its background. Pages are kept in a list and handed to the ViewPager by position, so
 * instantiateItem and destroyItem add and remove the same View objects each time. Only the last
 * page shows the enter button. Its click goes through GuideButtonClickListener to the listener set
 * with setClickListener.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.telvobex.feoa.R;

import java.util.ArrayList;

/**
 * 新手引导界面的Adapter
 *
 */
public final class GuidePagerAdapter extends PagerAdapter 
{
	/**
	 * The number of entries sets the page count; here five images give five pages, indexed 0 to 4.
	 */
	private int[] pageImages = new int[]{R.drawable.first_guide_image_01, R.drawable.first_guide_image_02,
        R.drawable.first_guide_image_03, R.drawable.first_guide_image_04, R.drawable.first_guide_image_05};

	/**
	 * Holds one view per image, in image order, for the whole life of the adapter.
	 */
	private ArrayList<View> pages = new ArrayList<View>();
	
    @SuppressLint({ "InflateParams", "ResourceAsColor" }) 
	public GuidePagerAdapter(Context context)
	{
        for (int index = 0; index < pageImages.length; index++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_of_first_guide_area, null);
            view.setBackgroundResource(pageImages[index]);
            Button button = (Button) view.findViewById(R.id.enter_btn);
            // Only the final index, 4 for five images, gets a visible button and a listener; every
            // earlier page hides its button.
            if (index == pageImages.length -1) 
            {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new GuideButtonClickListener(this));
            }
            else
            {
            	button.setVisibility(View.GONE);
            }
            pages.add(view);
            
        }
	}
	
	/**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount()
    {
        return pages.size();
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View,
     *      java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    
    /**
     * Removes the cached view for this position, which stays in the list so a later
     * instantiateItem can add it again.
     */
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ViewPager pager = (ViewPager) container;
        pager.removeView(pages.get(position));
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View,
     *      int)
     */
    @Override
    public Object instantiateItem(View container, int position)
    {
        // The returned page view is itself the key object, which is why isViewFromObject compares
        // the two by identity.
        ViewPager pager = (ViewPager) container;
        View view = pages.get(position);
        pager.addView(view);
        return view;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
     */
    @Override
    public int getItemPosition(Object extendsObject)
    {
       // Uses the PagerAdapter default, which reports every page as unchanged, so the pager never
       // moves or drops pages when it is notified.
       return super.getItemPosition(extendsObject);
    }
    
    /**
     * Package-visible so GuideButtonClickListener can read it; it may be null until
     * setClickListener is called.
     */
    View.OnClickListener clickListener ;
    public void setClickListener(View.OnClickListener clickListener)
    {
    	this.clickListener = clickListener;
    }
}
