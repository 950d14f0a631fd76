/*
 * Receives a downloaded avatar for one image href and one row holder in AddressBookAdapter. It
 * scales the bitmap, removes the href's entry from the adapter's loadingTasks so later binds may
 * load again, and caches the result as a weak reference. The image is drawn only if the holder
 * still shows the same href, since the row may have been recycled for another entry in the
 * meantime.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.feoa.R;

import java.lang.ref.WeakReference;

final class AvatarLoadCallback implements cn.telvobex.android.shared.utility.BitmapCallback
{
    final AddressBookAdapter adapter;
    private final String imageHref;
    private final ViewHolder holder;
    private final ViewGroup parent;

    AvatarLoadCallback(AddressBookAdapter adapter,
        String imageHref, ViewHolder holder, ViewGroup parent)
    {
        this.adapter = adapter;
        this.imageHref = imageHref;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap)
    {
        try
        {
            // Scaled to the avatar view of the holder the adapter bound last.
            Bitmap scaledBitmap = PhotoHelper.scaleBitmap(adapter.holder.avatarView, bitmap);
            if (adapter.loadingTasks.containsKey(this.imageHref))
            {
                adapter.loadingTasks.remove(this.imageHref);
            }

            if (scaledBitmap != null)
            {
                adapter.bitmapCache.put(this.imageHref, new WeakReference<Bitmap>(scaledBitmap));
                if (this.imageHref != null && this.imageHref.equals(this.holder.imageHref))
                {
                    View view = this.parent.findViewWithTag(this.holder);
                    ImageView avatarView = (ImageView) view.findViewById(R.id.addressbook_avartar);
                    avatarView.setImageBitmap(scaledBitmap);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
