/*
 * Builds a single-line search field with a clear button and a microphone icon on its right, and a
 * popup that drops down under the bar to show results. The popup first holds an internal ListView
 * whose item clicks go to setOnItemClickListener; showResults can swap in another content view,
 * and hidePanel hides it by making the background transparent and shrinking the popup to zero
 * size. Text changes, the IME search action and clear-button clicks and touches are handed to
 * helper listener classes that receive this bar. The icon's shake runs as a three-step cycle
 * driven by animIndex, with the animating flag set and cleared by startShake and stopShake.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.component.ResourceUtil;
import cn.telvobex.android.library.utility.DisplayDimens;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.feoa.R;

public class SearchBar extends RelativeLayout {
	private View panelView;
	private LinearLayout focusHolder;

	/**
	 * A focusable popup takes key input, and with a background drawable set, outside touches can
	 * dismiss it.
	 */
	private static PopupWindow createPopup(View v) {
		PopupWindow popup = new PopupWindow(v);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(ResourceUtil.getDrawable2(R.drawable.picker_background));
		return popup;
	}

	InputMethodManager inputMethodManager;

	public SearchBar(Context context) {
		this(context, null);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (attrs != null) {
			int attrCount = attrs.getAttributeCount();
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
			}
		}

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		focusHolder = new LinearLayout(context);
		searchInput = new EditText(context);
		clearButton = new ImageButton(context);
		iconView = new ImageView(context);

		focusHolder.setFocusable(true);
		focusHolder.setFocusableInTouchMode(true);
		// This 1x1 focusable view gives focus somewhere to go other than the search input, which
		// hideKeyboard relies on.
		LayoutParams focusHolderParams = new LayoutParams(1, 1);
		focusHolder.setLayoutParams(focusHolderParams);
		this.addView(focusHolder);

		this.setBackgroundResource(R.drawable.bar_search_icon);
		searchInput.setSingleLine(true);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setBackgroundResource(R.drawable.edittext);
		// The field is at least as tall as the clear-search icon plus 5dp, so the clear button
		// fits inside it vertically.
		final int height = BitmapFactory.decodeResource(getResources(), R.drawable.ic_clear_search).getHeight()
				+ DisplayDimens.dp(5);
		searchInput.setMinHeight(height);
		searchInput.setHint(getResources().getString(R.string.search_article));
		// Screens 320 wide or narrower get 14sp text so the hint fits.
		if (ScreenUtil.getScreenWidth() <= 320) {
			searchInput.setTextSize(14.0f);
		}
		final int padding = DisplayDimens.dp(5);
		// The right padding equals the clear icon's width, so typed text stops before the clear
		// button drawn over the field's right end.
		searchInput.setPadding(padding, DisplayDimens.dp(3), BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_clear_search).getWidth(), DisplayDimens.dp(3));

		clearButton.setId(-1);
		clearButton.setPadding(1, 0, DisplayDimens.dp(1), 0);
		clearButton.setBackgroundDrawable(null);
		iconView.setImageResource(R.drawable.ic_mic);

		LayoutParams searchInputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		searchInputParams.addRule(CENTER_VERTICAL);
		addView(searchInput, searchInputParams);

		clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clearParams.topMargin = -DisplayDimens.dp(1);
		clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(clearButton, clearParams);

		// The 18dp right margin keeps the icon left of the clear button, which
		// is also aligned to the parent's right.
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.rightMargin = ScreenUtil.dpToPx(18);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(iconView, iconParams);

		this.setPadding(DisplayDimens.dp(3), 0, DisplayDimens.dp(3), DisplayDimens.dp(8));

		resultList = new ListView(context);
		resultList.setCacheColorHint(Color.TRANSPARENT);
		resultList.setFadingEdgeLength(0);
		resultList.setScrollbarFadingEnabled(true);
		resultList.setScrollingCacheEnabled(true);
		resultList.setVerticalScrollBarEnabled(false);
		resultList.setBackgroundColor(Color.rgb(242, 242, 242));
		resultList.setSelector(new BitmapDrawable());
		resultList.setDivider(getResources().getDrawable(R.drawable.list_divider));

		// The popup starts out holding the result list; showResults replaces the content when
		// given a different view.
		popup = createPopup(resultList);

		searchInput.addTextChangedListener(new SearchBarTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchBarEditorActionListener(this));
		clearButton.setImageResource(R.drawable.ic_erase_search);
		clearButton.setOnClickListener(new SearchBarClickListener(this));
		clearButton.setOnTouchListener(new SearchBarTouchListener(this));
	}

	/**
	 * Read in pairs three apart: step k animates from shakeOffsets[k] to shakeOffsets[k + 3], as
	 * fractions of the icon's own width.
	 */
	private float[] shakeOffsets = new float[] { 0, 0.5f, -0.5f, 0.5f, -0.5f, 0 };

	/**
	 * animIndex 0 moves 0 to 0.5 over 500ms, 1 moves 0.5 to -0.5 over 1000ms, 2 moves -0.5 to 0
	 * over 500ms, then wraps to 0. Each call runs one step; the listener is attached after
	 * startAnimation so it is set on the animation just started.
	 */
	final void shake() {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, shakeOffsets[animIndex],
				Animation.RELATIVE_TO_SELF, shakeOffsets[animIndex + 3], Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(animIndex == 1 ? 1000 : 500);
		animIndex = (animIndex + 1) % 3;
		iconView.startAnimation(anim);
		iconView.getAnimation().setAnimationListener(new SearchBarAnimationListener(this));
	}

	public final void hidePopup() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	int animIndex = 0;
	private PopupWindow popup;
	private ListView resultList;

	/**
	 * When the view differs from the popup's current content, the old popup is dismissed and a new
	 * one is built around it, so the result list is no longer shown until a popup is again built
	 * around it.
	 */
	public final void showResults(View v) {
		panelView = v;
		panelView.setVisibility(VISIBLE);
		if (popup.getContentView() != panelView) {
			popup.dismiss();
			popup = createPopup(panelView);
		}
		// Restores full opacity because hidePanel sets the background alpha to 0.
		popup.getBackground().setAlpha(255);
		this.showDropDown();
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		resultList.setOnItemClickListener(listener);
	}

	View.OnClickListener clickListener;
	TextWatcher textWatcher;
	Button searchButton;
	EditText searchInput;
	ImageButton clearButton;
	ImageView iconView;
	private RelativeLayout.LayoutParams clearParams;

	/**
	 * A null keyword clears the field.
	 */
	public final void setKeyword(String keyword) {
		if (keyword == null) {
			keyword = "";
		}
		searchInput.setText(keyword);
	}

	/**
	 * Turning the input's focusability off drops its focus, and focusHolder is kept focusable to
	 * take it; the input is then made focusable again so the user can tap back into it before the
	 * soft keyboard is hidden.
	 */
	public final void hideKeyboard() {
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(false);
		focusHolder.setFocusable(true);
		focusHolder.setFocusableInTouchMode(true);

		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);

		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	public final void setHint(String hint) {
		searchInput.setHint(hint);
	}

	boolean animating = false;

	public final boolean isAnimating() {
		return animating;
	}

	/**
	 * Sets the flag before the first step so isAnimating is already true when shake runs.
	 */
	public final void startShake() {
		animating = true;
		shake();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Only clears the flag; a step already started keeps running.
	 */
	public final void stopShake() {
		animating = false;
	}

	public final String getText() {
		return searchInput.getText().toString();
	}

	/**
	 * The popup is sized to the bar's width and half the screen height; if already showing it is
	 * updated in place, otherwise shown below the bar.
	 */
	public final void showDropDown() {
		popup.setWidth(SearchBar.this.getWidth());
		popup.setHeight(ScreenUtil.getScreenHeight() / 2);
		try {
			if (popup.isShowing()) {
				popup.update(SearchBar.this, SearchBar.this.getWidth(), ScreenUtil.getScreenHeight() / 2);
			} else {
				popup.showAsDropDown(SearchBar.this);
			}
		} catch (Exception ex) {
			// failures here are ignored
		}
	}

	/**
	 * Instead of dismissing, the panel is hidden, the background made transparent and the popup
	 * shrunk to zero size, which isPopupShowing reports as not showing.
	 */
	public final void hidePanel() {
		if (popup != null) {
			try {
				panelView.setVisibility(GONE);
				popup.getBackground().setAlpha(0);
				popup.update(0, 0);
			} catch (Exception ex) {
				// failures here are ignored
			}
		}
	}

	public final void dismissPopup() {
		popup.dismiss();
	}

	/**
	 * A zero height counts as hidden, so a popup collapsed by hidePanel returns false while
	 * technically still showing.
	 */
	public final boolean isPopupShowing() {
		return popup.isShowing() && popup.getHeight() > 0;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Applies only to the clear button; the bar's own clickable state is left unchanged because
	 * super is not called.
	 */
	@Override
	public void setClickable(boolean clickable) {
		clearButton.setClickable(clickable);
	}

	/**
	 * The listener is only stored in clickListener and not registered with this view.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}
}
