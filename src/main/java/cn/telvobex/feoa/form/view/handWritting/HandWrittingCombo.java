package cn.telvobex.feoa.form.view.handWritting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.feoa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handwriting board: characters are written one at a time on the slate over the lined background,
 * the written page shows along the top, and the tool column sits at the top right.
 */
public class HandWrittingCombo extends RelativeLayout implements StrokeListener {
	/** Background with the slate's lines; its bitmap is freed when the screen stops */
	public View backgroundView;
	public FESlate writingView;
	private ImageView pageView;

	public HandWrittingCombo(Context context) {
		super(context);
	}

	public final void init() {
		Context context = getContext();
		backgroundView = new View(context);
		backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), R.drawable.handwritting_slate_background)));
		addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		pageView = new ImageView(context);
		pageView.setScaleType(ImageView.ScaleType.FIT_START);
		LayoutParams pageParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(80));
		pageParams.addRule(ALIGN_PARENT_TOP);
		addView(pageView, pageParams);

		writingView = new FESlate(context);
		writingView.setListener(this);
		addView(writingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		SlateConfigView configView = new SlateConfigView(context);
		configView.setSlate(writingView);
		int side = ScreenUtil.dpToPx(48);
		LayoutParams configParams = new LayoutParams(side, side);
		configParams.addRule(ALIGN_PARENT_TOP);
		configParams.addRule(ALIGN_PARENT_RIGHT);
		addView(configView, configParams);
	}

	@Override
	public final void onStrokeChanged(Bitmap page) {
		pageView.setImageBitmap(page);
	}

	/**
	 * Saves the written page as a PNG named name in folder; nothing is saved before anything is
	 * written.
	 */
	public final void saveBitmap(String folder, String name) {
		if (!writingView.isDrawing()) {
			return;
		}
		writingView.endStroke();
		File dir = new File(folder);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			writingView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
