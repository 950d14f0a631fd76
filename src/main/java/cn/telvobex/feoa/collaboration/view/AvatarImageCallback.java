/*
 * Receives a loaded bitmap, scales it against the owner fragment's avatar view and shows the
 * result there; any exception from scaling or display is printed and the view is left as it was.
 */
package cn.telvobex.feoa.collaboration.view;

import android.graphics.Bitmap;

import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.android.shared.utility.BitmapCallback;

/**
 * 把载入的头像显示在联系人头像上, 缩放失败时保留原图
 */
final class AvatarImageCallback implements BitmapCallback {
	final ContactDetailFragment owner;

	AvatarImageCallback(ContactDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		try {
			Bitmap scaled = PhotoHelper.scaleBitmap(owner.avatarView, bitmap);
			if (scaled != null) {
				owner.avatarView.setImageBitmap(scaled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
