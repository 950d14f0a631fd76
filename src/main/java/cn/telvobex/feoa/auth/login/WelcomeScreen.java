/*
 * Splash screen: it closes any loading hint still showing, starts DownLoadService, and opens the
 * login screen after 2000 ms through StartLoginRunnable. The back key is swallowed. The logo
 * bitmap is decoded in onResume and recycled in onStop, so each return to the screen reloads it.
 */
package cn.telvobex.feoa.auth.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.feoa.R;

import java.io.IOException;
import java.io.InputStream;

public class WelcomeScreen extends FEActivity {
	private ImageView logoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initContent(R.layout.activity_welcome, true);
		this.logoView = (ImageView) this.findViewById(R.id.welcome_logo_imageview);

		if (LoadingHint.isShowing()) {
			LoadingHint.close();
		}

		// The Handler is created on the UI thread in onCreate, so the runnable runs on that thread
		// after the 2000 ms delay.
		new Handler().postDelayed(this.startLoginTask, 2000);

		Intent intent = new Intent(WelcomeScreen.this, DownLoadService.class);
		startService(intent);
	}

	/**
	 * Field initialisers run before onCreate, so this runnable is already set when it is posted
	 * there, even though it is declared later.
	 */
	private Runnable startLoginTask = new StartLoginRunnable(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back stops the user from leaving the splash before the login screen opens.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		InputStream inputStream = getResources().openRawResource(R.drawable.welcome_logo);
		Drawable drawable;
		try {
			// The stream is closed in finally even if decoding throws; an IOException from close
			// is ignored.
			drawable = BitmapDrawable.createFromStream(inputStream, null);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		logoView.setImageDrawable(drawable);

	}

	@Override
	protected void onStop() {
		super.onStop();
		 // The cast assumes the view holds a BitmapDrawable; onResume sets its image from a
		 // decoded stream.
		 BitmapDrawable bitmapDrawable = ((BitmapDrawable)logoView.getDrawable());  
	        if (bitmapDrawable != null) {  
	            if (!bitmapDrawable.getBitmap().isRecycled()) {  
	                bitmapDrawable.getBitmap().recycle();  
	                // The view drops the recycled bitmap so it is not drawn again; onResume sets a
	                // new one.
	                logoView.setImageDrawable(null);  
	                System.gc();  
	            }  
	        } 
	}

}
