/*
 * Image view that builds a looping five-frame animation from drawables named login_animation0 to
 * login_animation4, sets it as its background and starts it through a handler post.
 */
package cn.telvobex.feoa.auth.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoginAnimation extends ImageView {

	public LoginAnimation(Context context) {
		this(context, null);
	}

	public LoginAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFrames(context);
	}

	private void loadFrames(Context context) {
		int FRAME_COUNT = 5;
		AnimationDrawable frameAnimation = new AnimationDrawable();
		
		for (int i = 0; i < FRAME_COUNT; i++) {
			// Ids are looked up by name at runtime, so all five drawables must exist in the app's
			// own package.
			int id = getResources().getIdentifier("login_animation"+i, "drawable", context.getPackageName());
			Drawable drawable = getResources().getDrawable(id);
			// Each frame shows for 200 ms, so one loop of five frames takes 1000 ms.
			frameAnimation.addFrame(drawable, 200);
		}
		frameAnimation.setOneShot(false);
		setBackgroundDrawable(frameAnimation);

		final AnimationStarter starter = new AnimationStarter(this, frameAnimation);
		// The handler is bound to the constructing thread's looper, so the start runs on that
		// thread 10 ms later.
		Handler handler = new Handler();
		handler.postDelayed(starter, 10);
	}


}
