/*
 * Dialog that sizes its window from the display and fills it with a ColorPickView built from this
 * dialog. The constructor only stores the context, starting colour, title and callback. Its
 * package-private fields leave these values readable by other classes in the package.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public final class ColorPickerDialog extends Dialog {
	ColorPickListener callback;
	int colorIndex;
	private final boolean modal = true;
	private final String tag = "ColorPicker";
	private String title;
	Context context;

	public ColorPickerDialog(Context context, int color, String title, ColorPickListener colorPickListener) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.context = context;
		this.callback = colorPickListener;
		this.colorIndex = color;
		this.title = title;
		
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// The window takes 60% of the display height and 75% of its width, so a 1280×720 display
		// gives 768×540. The same two values are passed to ColorPickView.
		int screenHeight = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.6F);
		int screenWidth = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.75F);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.height = screenHeight;
		layoutParams.width = screenWidth;
		layoutParams.alpha = 0.7F;
		getWindow().setAttributes(layoutParams);
		setContentView(new ColorPickView(this, this.context, screenHeight, screenWidth));
	}
}
