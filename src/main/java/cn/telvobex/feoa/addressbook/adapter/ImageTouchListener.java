/*
 * Swaps the row call icon: ACTION_DOWN shows the pressed icon on the head-button background, and
 * every other action, MOVE included, restores the normal icon on a transparent background. Returns
 * false so the click listener still dials.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.telvobex.feoa.R;

final class ImageTouchListener implements View.OnTouchListener
{
    final AddressBookAdapter adapter;

    ImageTouchListener(AddressBookAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        ImageView imageView = (ImageView) view;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            imageView.setImageResource(R.drawable.optimize_icon_dialphone_pressed);
            imageView.setBackgroundResource(R.drawable.bg_head_button);
        }
        else
        {
            imageView.setImageResource(R.drawable.optimize_icon_dialphone);
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }

        return false;
    }
}
