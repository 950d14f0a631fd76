/*
 * Handles the result of the one-person address book lookup that ContactDetailFragment starts.
 * onSuccess stores the first item on the fragment, requests the avatar image, and switches the
 * contact panel between a placeholder and the tel, phone and email rows, writing straight into the
 * fragment's package-private fields. It also sets loaded, which ExpandClickListener checks before
 * it starts another lookup.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

import cn.telvobex.android.library.view.addressbooklistview.loader.AddressBookLoaderCallback;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.entity.AddressBookResponse;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.BitmapLoadTask;

final class AddressBookCallback
    implements AddressBookLoaderCallback
{

    final ContactDetailFragment owner;

    AddressBookCallback(ContactDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onError()
    {
    }

    @Override
    public final void onSuccess(AddressBookResponse addressbookresponse, int i, AddressBookEntry addressbookentry)
    {
        try
        {
            // Only the first item is read, since the request asks for one entry per page; an empty
            // list throws inside the try and addressItem keeps its earlier value.
            owner.addressItem = addressbookresponse.getItems().get(0);
            if(owner.addressItem != null)
            {
                (new BitmapLoadTask((new StringBuilder(String.valueOf(owner.session.buildUrl()))).append(owner.addressItem.getImageHref()).toString())).setCallback(new AvatarImageCallback(owner));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // loaded is set even when the block above threw, so an avatar tap does not retry a failed
        // parse.
        owner.loaded = true;
        // The placeholder is used when there is no item or when tel, phone and email are all null
        // or empty; an item with only an email gets the result layout with just the email row.
        if(owner.addressItem == null || (owner.addressItem.getTel() == null || "".equals(owner.addressItem.getTel())) && (owner.addressItem.getPhone() == null || "".equals(owner.addressItem.getPhone())) && (owner.addressItem.getEmail() == null || "".equals(owner.addressItem.getEmail())))
        {
            owner.placeholderLayout.setVisibility(View.VISIBLE);
            owner.resultLayout.setVisibility(View.GONE);
            owner.telLayout.setVisibility(View.GONE);
            owner.phoneLayout.setVisibility(View.GONE);
            owner.emailLayout.setVisibility(View.GONE);
        } else
        {
        	
            // The placeholder is hidden and the result layout is shown here. Each non-empty value is
            // written into its row, which is shown, and each empty one hides its row.
            owner.placeholderLayout.setVisibility(View.GONE);
            owner.resultLayout.setVisibility(View.VISIBLE);
            if(owner.addressItem.getTel() != null && !"".equals(owner.addressItem.getTel()))
            {
                owner.telLayout.setVisibility(View.VISIBLE);
                owner.telView.setText(owner.addressItem.getTel());
            } else
            {
                owner.telLayout.setVisibility(View.GONE);
            }
            if(owner.addressItem.getPhone() != null && !"".equals(owner.addressItem.getPhone()))
            {
                owner.phoneLayout.setVisibility(View.VISIBLE);
                owner.phoneView.setText(owner.addressItem.getPhone());
            } else
            {
                owner.phoneLayout.setVisibility(View.GONE);
            }
            if(owner.addressItem.getEmail() != null && !"".equals(owner.addressItem.getEmail()))
            {
                owner.emailLayout.setVisibility(View.VISIBLE);
                owner.emailView.setText(owner.addressItem.getEmail());
            } else
            {
                owner.emailLayout.setVisibility(View.GONE);
            }
        }
    }

}
