/*
 * Builds a black title bar from an inflated layout holding a caption, a left icon, a right icon, a
 * right button, an UpNextButton and a text button. The show and set methods change a child's
 * visibility, content or listener and then call invalidate. The invalidate override recomputes the
 * caption's left and right margins from which side views are visible before the normal redraw, so
 * the caption does not run under them.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;

/**
 * The title bar.
 */
public class TitleBar extends RelativeLayout {

	private View contentView;
	private TextView titleView;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private Button rightButton;
	private UpNextButton nextButton;
	private Button textButton;

	/** Constructor. */
	public TitleBar(Context context) {
		this(context, null);
	}

	/** Constructor. */
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(Color.BLACK);
		// Inflated without a root, so the layout parameters are supplied when the view is added
		// below.
		contentView = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, null);
		titleView = (TextView) contentView.findViewById(R.id.caption);
		leftIcon = (ImageView) contentView.findViewById(R.id.left_icon_holder);
		rightIcon = (ImageView) contentView.findViewById(R.id.right_icon_holder);
		rightButton = (Button) contentView.findViewById(R.id.right_button_holder);
		nextButton = (UpNextButton) contentView.findViewById(R.id.next_button_holder);
		textButton = (Button) contentView.findViewById(R.id.text_button_holder);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(contentView, layoutParams);
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	public final void setTitle(int resId) {
		titleView.setText(getContext().getResources().getString(resId));
	}

	/**
	 * Show the left icon.
	 * 
	 * @param listener
	 *            the click listener.
	 */
	public final void showLeftIcon(OnClickListener listener) {
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(R.drawable.prev_large);
		leftIcon.setOnClickListener(listener);
		invalidate();
	}

	public final void showTextButton(OnClickListener listener, String text) {
		// The left icon is hidden and the text button shown in its place; invalidate does not
		// count the text button, so the caption's left margin becomes 0.
		leftIcon.setVisibility(View.GONE);
		textButton.setVisibility(View.VISIBLE);
		textButton.setText(text);
		textButton.setOnClickListener(listener);
		invalidate();
	}

	private void setRightIcon(OnClickListener listener, int resId) {
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(resId);
		rightIcon.setOnClickListener(listener);
		invalidate();
	}

	/**
	 * Show the first right icon.
	 * 
	 * @param listener
	 *            the click listener.
	 */
	public final void showFirstRightIcon(OnClickListener listener) {
		this.setRightIcon(listener, R.drawable.index_icon);
	}

	/**
	 * Show the second right icon.
	 * 
	 * @param listener
	 *            the click listener.
	 */
	public final void showSecondRightIcon(OnClickListener listener) {
		this.setRightIcon(listener, R.drawable.search);
	}

	public final void showThirdRightIcon(OnClickListener listener) {
		this.setRightIcon(listener, R.drawable.sort_date);
	}

	/**
	 * Show the fourth right icon.
	 * 
	 * @param listener
	 *            the click listener.
	 */
	public final void showFourthRightIcon(OnClickListener listener) {
		this.setRightIcon(listener, R.drawable.setting);
	}

	/**
	 * Show the right icon.
	 * 
	 * @param listener
	 *            the click listener.
	 * @param resId
	 *            The resource Id of the icon.
	 */
	public final void showRightIcon(OnClickListener listener, int resId) {
		this.setRightIcon(listener, resId);
	}

	public final void setRightIconVisible(boolean visible) {
		if (visible) {
			rightIcon.setVisibility(View.VISIBLE);
		} else {
			rightIcon.setVisibility(View.GONE);
		}
		invalidate();
	}

	public final void showRightButton(OnClickListener listener, String text) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
		rightButton.setOnClickListener(listener);
		invalidate();
	}

	public final void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public final void setRightButtonVisible(boolean visible) {
		if (visible) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		invalidate();
	}

	public final void showNextButton(UpNextActionListener listener) {
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setListener(listener);
		invalidate();
	}

	public final void setNextButtonEnabled(boolean enable) {
		nextButton.setBackEnabled(enable);
	}

	public final void setNextButtonState(boolean isNext) {
		nextButton.setNextEnabled(isNext);
	}

	/**
	 * The next button is left as it is, so it can still reserve right margin.
	 */
	public final void hideActions() {
		rightIcon.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		invalidate();
	}

	/**
	 * Margins are recomputed on every invalidate, so any visibility change followed by invalidate
	 * keeps the caption clear of the visible side views.
	 */
	@Override
	public void invalidate() {
		// The null checks skip the margin work when the child views have not been looked up yet,
		// such as if invalidate runs before the constructor finishes.
		if (titleView != null && leftIcon != null) {
			int leftvisible = leftIcon.getVisibility();
			RelativeLayout.LayoutParams rl = (LayoutParams) titleView.getLayoutParams();
			// A rule value of -1 is RelativeLayout.TRUE, keeping the caption centered.
			rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			if (leftvisible == View.VISIBLE) {
				// The left margin is three times the left icon's background width plus 10; a 30px
				// wide background gives 100. The icon must have a background drawable.
				rl.setMargins(leftIcon.getBackground().getIntrinsicWidth() * 3 + 10, 0, rl.rightMargin, 0);

			} else {
				rl.setMargins(0, 0, rl.rightMargin, 0);
			}
			titleView.setLayoutParams(rl);
		}

		if (titleView != null && rightIcon != null && rightButton != null && nextButton != null) {
			int right1 = rightIcon.getVisibility();
			int right2 = rightButton.getVisibility();
			int rightButton = nextButton.getVisibility();

			RelativeLayout.LayoutParams rl = (LayoutParams) titleView.getLayoutParams();
			// Only one view sets the right margin, chosen in order: right icon, then right button,
			// then next button, each by its background width times three plus 10.
			if (right1 == View.VISIBLE || right2 == View.VISIBLE || rightButton == View.VISIBLE) {
				if (right1 == View.VISIBLE) {
					rl.setMargins(rl.leftMargin, 0, this.rightIcon.getBackground().getIntrinsicWidth() * 3 + 10, 0);
				} else {
					if (right2 == View.VISIBLE) {
						rl.setMargins(rl.leftMargin, 0, this.rightButton.getBackground().getIntrinsicWidth() * 3 + 10,
								0);
					} else {
						rl.setMargins(rl.leftMargin, 0, nextButton.getBackground().getIntrinsicWidth() * 3 + 10, 0);
					}

				}
			} else {
				rl.setMargins(rl.leftMargin, 0, 0, 0);
			}
			titleView.setLayoutParams(rl);
		}
		super.invalidate();
	}

}
