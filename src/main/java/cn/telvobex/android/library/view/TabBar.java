/*
 * Builds a row of tabs from a TabAdapter, either equal weighted cells across the width when there
 * are fewer than 5, or fixed-width cells inside a horizontal scroll view when there are 5 or more.
 * Views are found again by numeric ids: each tab cell gets its index, its title view the index
 * plus tabIdBase, and its badge the index plus labelIdBase. An indicator image sits at the bottom
 * of the row and slides under the selected tab in setSelectedIndex, which also recolors the
 * titles. setAdapter must run before setSelectedIndex or setBadgeCount, since both look up views
 * that it creates. Tab clicks go to TabClickListener objects given this bar, the index and the
 * title.
 */
package cn.telvobex.android.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvobex.android.library.adapter.TabAdapter;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

/**
 * 由 {@link TabAdapter} 生成的标签栏，标签数不少于 5 个时可横向滚动。
 */
public class TabBar extends RelativeLayout {

	/**
	 * The three offsets keep badge, title-view and scroll-view ids apart from the plain tab
	 * indexes used as cell ids, as long as there are fewer than 1000 tabs.
	 */
	private final int labelIdBase = 1000;

	private final int tabIdBase = 10000;

	private final int scrollIdBase = 100000;

	private int tabContainerId = 100;

	private LinearLayout tabContainer;

	private ImageView indicator;

	/** indicator 当前的横向偏移 */
	private int indicatorOffset = 0;

	/** 当前选定栏目的索引 */
	private int selectedIndex;

	private int previousIndex = 0;

	private TabAdapter adapter;

	private int badgeSize = 20;

	TabSelectListener listener;

	/**
	 * UNSPECIFIED specs with size 0 let the view report its natural size, returned as width then
	 * height.
	 */
	private static int[] measureView(View view) {
		int[] size = new int[2];
		int wMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int hMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(wMeasureSpec, hMeasureSpec);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		size[0] = width;
		size[1] = height;
		return size;
	}

	private TextView createTabText() {
		TextView label = new TextView(getContext());
		label.setTextSize(15);
		label.setShadowLayer(1, 1, 1, Color.WHITE);
		label.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		label.setSingleLine();
		return label;
	}

	/**
	 * Converting to pixels, dividing by five and converting back gives a cell about a fifth of the
	 * screen wide, so five cells span the screen and more scroll.
	 */
	private static int computeTabWidth() {
		int width = ScreenUtil.getScreenWidth();
		width = ScreenUtil.dpToPx(width);
		width = width / 5;
		return ScreenUtil.pxToDp(width);
	}

	private TextView createBadge(int labelIndex) {
		TextView tv = new TextView(getContext());
		tv.setTextSize(10);
		tv.setGravity(Gravity.CENTER);
		tv.setId(labelIndex + labelIdBase);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundResource(R.drawable.msg_count);
		return tv;
	}

	/**
	 * Converts the dp badge size to pixels with rounding; at density 1.5, 20 * 1.5 + 0.5 = 30.5,
	 * which truncates to 30.
	 */
	private int badgeSizePx() {
		float scale = FEApplication.getContext().getResources().getDisplayMetrics().density;
		return (int) (badgeSize * scale + 0.5f);
	}

	/**
	 * The context must be an Activity, since it is cast to one to read the screen width.
	 */
	private ImageView createIndicator(int tabCount) {
		ImageView indicator = new ImageView(getContext());
		// 直接通过图片资源大小取得其大小
		int indicatorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.centre_line).getWidth();

		// 下面取得屏幕宽度，根据其横向像素计算初始偏移
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the indicator under the first tab: one of tabCount equal slices of the screen,
		// or a computeTabWidth() cell when 5 or more tabs scroll. For
		// example, 720px, 4 tabs and a 100px image give (180 - 100) / 2 = 40. Zero tabs give 0
		// instead of dividing by zero.
		int offset = (tabCount == 0 ? 0 : ((tabCount < 5 ? screenW / tabCount : computeTabWidth()) - indicatorWidth) / 2);

		// The translation only takes effect once the caller sets ScaleType.MATRIX on the returned
		// view.
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		indicator.setImageMatrix(matrix);
		return indicator;
	}

	public TabBar(final Context context) {
		this(context, null);
	}

	public TabBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 设置当前选中的 Tab：移动指示条并更新各 Tab 的文字颜色
	 */
	public final void setSelectedIndex(final int index) {
		// Without an adapter or tabs nothing was built, so the call leaves selectedIndex
		// unchanged.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Tab cells use their index as id, so this finds the cell for the index.
		View selectedTab = TabBar.this.findViewById(index);
		selectedIndex = index;

		// Slides from the last offset to index times the cell width, assuming equal cells; with
		// 180px cells, index 2 moves the indicator to 360. fillAfter keeps it there after the
		// animation ends.
		Animation animation = new TranslateAnimation(indicatorOffset, selectedTab.getWidth() * index, 0, 0);
		animation.setDuration(150);
		animation.setFillAfter(true);

		indicator.startAnimation(animation);

		indicatorOffset = selectedTab.getWidth() * index;
		// Every tab view found by index plus tabIdBase must be a TextView, since each is cast to
		// one to set its color.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (i == index) {
				((TextView) TabBar.this.findViewById(i + tabIdBase)).setTextColor(getContext().getResources().getColor(
						R.color.light_blue));
			} else {
				((TextView) TabBar.this.findViewById(i + tabIdBase)).setTextColor(getContext().getResources().getColor(
						R.color.black));
			}
		}
		previousIndex = index;
	}

	public final void setAdapter(TabAdapter adapter) {
		this.adapter = adapter;
		// The adapter is stored even when null or empty, but no views are built.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		LayoutParams indicatorParams;
		int tabCount = adapter.getCount();
		// Below 5 tabs, weighted cells share the full width; otherwise each cell has a fixed width
		// and the row scrolls.
		if (tabCount < 5) {
			tabContainer = new LinearLayout(getContext());
			tabContainer.setId(tabContainerId);
			tabContainer.setMinimumHeight(ScreenUtil.dpToPx(45));
			tabContainer.setOrientation(LinearLayout.HORIZONTAL);
			tabContainer.setBackgroundResource(R.drawable.bottom_bar);
			tabContainer.setGravity(Gravity.CENTER);

			LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < tabCount; i++) {
				RelativeLayout layout = new RelativeLayout(getContext());
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// When the adapter supplies no view, a bold title TextView is made from its title.
				View view = adapter.getView(i, null, null);
				if (view == null) {
					view = createTabText();
					((TextView) view).setText(adapter.getTitle(i));
					// The first tab starts highlighted, matching the initial selectedIndex of 0.
					if (i == 0) {
						((TextView) view).setTextColor(getContext().getResources().getColor(R.color.light_blue));
					} else {
						((TextView) view).setTextColor(getContext().getResources().getColor(R.color.black));
					}
				}
				view.setId(i + tabIdBase);
				LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
				layout.addView(view, textViewParams);
				TextView badge = createBadge(i);
				badge.setText(adapter.getBadgeCount(i) + "");
				// A badge count of zero or less keeps the badge hidden; its text is set either
				// way.
				if (adapter.getBadgeCount(i) <= 0) {
					badge.setVisibility(View.GONE);
				} else {
					badge.setVisibility(View.VISIBLE);
				}
				RelativeLayout.LayoutParams layoutParams11 = new LayoutParams(this.badgeSizePx(), this.badgeSizePx());
				layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// The badge sits at the top of the cell, just right of the title view found by its
				// id.
				layoutParams11.addRule(RelativeLayout.RIGHT_OF, i + tabIdBase);
				layout.addView(badge, layoutParams11);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// Equal weights give each of the fewer than 5 cells the same share of the width.
				layoutParams2.weight = 1;
				layout.setId(i);
				tabContainer.addView(layout, layoutParams2);
				layout.setOnClickListener(new TabClickListener(this, i, adapter.getTitle(i)));
			}

			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			TabBar.this.addView(tabContainer, layoutParams1);

			indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// indicator 在 tabContainer 之后加入父布局，自然 z-index 比 前者大
			indicator = createIndicator(adapter == null ? 0 : adapter.getCount());
			indicator.setScaleType(ImageView.ScaleType.MATRIX);
			indicator.setImageResource(R.drawable.centre_line);
			indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Places the indicator 3px above the bottom of the tab row; a 90px row and a 6px
			// indicator give a top margin of 81.
			indicatorParams.topMargin = measureView(tabContainer)[1] - measureView(indicator)[1] - 3;
			TabBar.this.addView(indicator, indicatorParams);

		} else {
			// The tabs and indicator go into one RelativeLayout inside the scroll view, so the
			// indicator scrolls with them.
			HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
			scrollView.setHorizontalScrollBarEnabled(false);
			scrollView.setId(scrollIdBase);
			RelativeLayout scrollLayout = new RelativeLayout(getContext());
			tabContainer = new LinearLayout(getContext());
			tabContainer.setId(tabContainerId);
			tabContainer.setMinimumHeight(ScreenUtil.dpToPx(45));
			tabContainer.setOrientation(LinearLayout.HORIZONTAL);
			tabContainer.setBackgroundResource(R.drawable.bottom_bar);
			tabContainer.setGravity(Gravity.CENTER);

			LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < tabCount; i++) {
				RelativeLayout layout = new RelativeLayout(getContext());
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				View view = adapter.getView(i, null, null);
				if (view == null) {
					view = createTabText();
					((TextView) view).setText(adapter.getTitle(i));
					if (i == 0) {
						((TextView) view).setTextColor(getContext().getResources().getColor(R.color.light_blue));
					} else {
						((TextView) view).setTextColor(getContext().getResources().getColor(R.color.black));
					}
				}
				view.setId(i + tabIdBase);
				RelativeLayout.LayoutParams layoutParamsd = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				layoutParamsd.addRule(RelativeLayout.CENTER_VERTICAL);
				layout.addView(view, layoutParamsd);
				TextView badge = createBadge(i);
				badge.setText(adapter.getBadgeCount(i) + "");
				if (adapter.getBadgeCount(i) <= 0) {
					badge.setVisibility(View.GONE);
				} else {
					badge.setVisibility(View.VISIBLE);
				}
				RelativeLayout.LayoutParams layoutParamsf = new LayoutParams(this.badgeSizePx(), this.badgeSizePx());
				layoutParamsf.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParamsf.addRule(RelativeLayout.RIGHT_OF, i + tabIdBase);
				layout.addView(badge, layoutParamsf);
				// Fixed-width cells are what make the row wider than the screen and scrollable.
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(computeTabWidth(),
						LayoutParams.MATCH_PARENT);
				layout.setId(i);
				tabContainer.addView(layout, layoutParams2);
				layout.setOnClickListener(new TabClickListener(this, i, adapter.getTitle(i)));
			}

			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			scrollLayout.addView(tabContainer, layoutParams1);

			// The indicator gets one cell's width here instead of the full width used with fewer
			// tabs.
			indicatorParams = new LayoutParams(computeTabWidth(), LayoutParams.WRAP_CONTENT);
			// indicator 在 tabContainer 之后加入父布局，自然 z-index 比 前者大
			indicator = createIndicator(adapter == null ? 0 : adapter.getCount());
			indicator.setScaleType(ImageView.ScaleType.MATRIX);
			indicator.setImageResource(R.drawable.centre_line);
			indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			indicatorParams.topMargin = measureView(tabContainer)[1] - measureView(indicator)[1] - 3;
			scrollLayout.addView(indicator, indicatorParams);

			scrollView.addView(scrollLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			TabBar.this.addView(scrollView);
		}
	}

	public final void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Updates only the selected tab's badge, found by selectedIndex plus labelIdBase; zero or less
	 * hides it.
	 */
	public final void setBadgeCount(int count) {
		TextView badge = (TextView) findViewById(selectedIndex + labelIdBase);
		if (count <= 0) {
			badge.setVisibility(View.GONE);
		} else {
			badge.setVisibility(View.VISIBLE);
		}
		badge.setText(count + "");

	}
}
