/*
 * Click handler for a contact row's dial icon; each row gets its own instance carrying that row's
 * number.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 列表行拨号图标的点击事件：打开拨号界面并填入该行的电话
 */
final class CallClickListener implements View.OnClickListener
{
    final AddressBookAdapter adapter;
    private final String tel;

    CallClickListener(AddressBookAdapter adapter, String tel)
    {
        this.adapter = adapter;
        this.tel = tel;
    }

    @Override
    public final void onClick(View view)
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.tel));
        this.adapter.context.startActivity(intent);
    }
}
