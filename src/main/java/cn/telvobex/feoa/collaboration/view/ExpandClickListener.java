/*
 * Shows the contact info popup anchored to the tapped avatar. While no lookup result has arrived,
 * it starts another lookup and shows the result layout with all three rows hidden until
 * AddressBookCallback fills them in.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

final class ExpandClickListener
    implements android.view.View.OnClickListener
{

    final ContactDetailFragment owner;

    ExpandClickListener(ContactDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        if(!owner.loaded)
        {
            owner.loadAddressBook();
            owner.resultLayout.setVisibility(view.VISIBLE);
            owner.placeholderLayout.setVisibility(view.GONE);
            owner.telLayout.setVisibility(view.GONE);
            owner.phoneLayout.setVisibility(view.GONE);
            owner.emailLayout.setVisibility(view.GONE);
        }
        owner.layoutHelper.showAtAnchor(view);
    }

}
