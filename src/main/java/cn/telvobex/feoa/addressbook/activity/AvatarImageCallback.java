/*
 * Fits a loaded bitmap to the detail activity's avatarView through PhotoHelper.scaleBitmap and
 * shows it, keeping the current image when scaling returns null; exceptions are printed and
 * otherwise ignored.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.graphics.Bitmap;

import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.android.shared.utility.BitmapCallback;

final class AvatarImageCallback implements BitmapCallback {
	final AddressBookDetailActivity activity;

	AvatarImageCallback(AddressBookDetailActivity avatarimage) {
		activity = avatarimage;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		try {
			Bitmap mBitmap = PhotoHelper.scaleBitmap(activity.avatarView, bitmap);
			if (mBitmap != null) {
				activity.avatarView.setImageBitmap(mBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
