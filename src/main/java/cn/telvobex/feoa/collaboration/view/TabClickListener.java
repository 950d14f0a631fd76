/*
 * Handles ContactDetailFragment's three tab buttons. Each tab scrolls the shared ScrollView to the
 * start of a section, and the tapped button gets the btn_p background while the other two get
 * btn_n. Section offsets come from the heights of the fragments set through setFirstFragment and
 * setSecondFragment.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

import cn.telvobex.feoa.R;

final class TabClickListener
    implements android.view.View.OnClickListener
{

    final ContactDetailFragment owner;

    TabClickListener(ContactDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
	public final void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.topTabButton:
            // Highlighting happens even when the scroll view or fragments are not set; only the
            // scroll is skipped.
            if(owner.scrollView != null)
            {
                owner.scrollView.smoothScrollTo(0, 0);
            }
            owner.topTabButton.setBackgroundResource(R.drawable.btn_p);
            owner.middleTabButton.setBackgroundResource(R.drawable.btn_n);
            owner.bottomTabButton.setBackgroundResource(R.drawable.btn_n);
            break;

        case R.id.middleTabButton:
            if(owner.firstFragment != null && owner.scrollView != null)
            {
                owner.scrollView.smoothScrollTo(0, owner.firstFragment.getView().getHeight());
            }
            owner.topTabButton.setBackgroundResource(R.drawable.btn_n);
            owner.middleTabButton.setBackgroundResource(R.drawable.btn_p);
            owner.bottomTabButton.setBackgroundResource(R.drawable.btn_n);
            break;

        case R.id.bottomTabButton:
            if(owner.firstFragment != null && owner.secondFragment != null && owner.scrollView != null)
            {
                // With a first fragment 400 px high and a second 300 px high, the bottom tab
                // scrolls to y = 700.
                owner.scrollView.smoothScrollTo(0, owner.firstFragment.getView().getHeight() + owner.secondFragment.getView().getHeight());
            }
            owner.topTabButton.setBackgroundResource(R.drawable.btn_n);
            owner.middleTabButton.setBackgroundResource(R.drawable.btn_n);
            owner.bottomTabButton.setBackgroundResource(R.drawable.btn_p);
            break;
        }
    }
}
