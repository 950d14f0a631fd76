/*
 * Turns a tap on a contact button into a dial, SMS or mail intent built from the text currently
 * shown in ContactDetailFragment's rows, which AddressBookCallback fills. A failure to start the
 * activity, such as no app handling the intent, is caught and printed.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.telvobex.feoa.R;

final class ContactActionListener
    implements android.view.View.OnClickListener
{

    Intent intent;
    final ContactDetailFragment owner;

    ContactActionListener(ContactDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.callTelButton:
            intent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(owner.telView.getText()).toString()));
            break;

        case R.id.callPhoneButton:
            intent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(owner.phoneView.getText()).toString()));
            break;

        case R.id.sendEmailButton:
            intent = new Intent("android.intent.action.SENDTO", Uri.parse((new StringBuilder("mailto:")).append(owner.emailView.getText()).toString()));
            break;
        
        // SMS goes to the number in phoneView, the same one the callPhoneButton dials.
        case R.id.sendSmsButton:
              intent = new Intent("android.intent.action.SENDTO", Uri.parse((new StringBuilder("smsto:")).append(owner.phoneView.getText()).toString()));
              break;
        }
        if(intent != null)
        {
            try
            {
                owner.startActivity(intent);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }


}
