/*
 * Vertical toolbar beside an FESlate. Each constructor registers a LayoutListener, and
 * addToolButtons fills the view with five square ImageButtons under an existing anchorButton. Each
 * button gets its own click listener (UndoClickListener, ToolPickClickListener,
 * ColorPickClickListener, SizeClickListener, ColorButtonListener), and all five share one touch
 * listener. setSlate must run before addToolButtons, which reads the slate's height. It must also
 * run before a ToolDialog choice, since ColorSelectListener reaches the slate through this view's
 * slate field.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.feoa.R;

public class SlateConfigView extends RelativeLayout {
	FESlate slate;
	Context context;
	int cellHeight;
	int cellWidth;
	int gap;
	/**
	 * Six rows: anchorButton plus the five buttons created in addToolButtons.
	 */
	int rowCount = 6;
	boolean ready = false;
	ImageButton anchorButton;
	ImageButton firstButton;
	ImageButton secondButton;
	ImageButton thirdButton;
	ImageButton fourthButton;
	ImageButton fifthButton;
	
	public SlateConfigView(Context context) {
		super(context);
		this.context = context;
		registerLayoutListener();
		// Only the single-argument constructor sets this fixed background colour and zero padding;
		// the attribute constructor leaves both to the layout attributes.
		this.setBackgroundColor(0xFFFF00FF);
		setPadding(0, 0, 0, 0);
	}
	
	public SlateConfigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		registerLayoutListener();
	}
	
	private void registerLayoutListener(){
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}

	// Builds the column of square tool buttons once the view width and slate height are known.
	static void addToolButtons(SlateConfigView view) {
		// Cells are squares as wide as this view.
		view.cellWidth = view.getWidth();
		view.cellHeight = view.cellWidth;
		// The gap spreads the slate height left over after six cells across the five spaces
		// between them: a slate height of 600 and width of 80 give (600 − 480) / 5 = 24. A slate
		// shorter than six cells yields a negative gap.
		view.gap = (int) Math.floor((view.slate.getHeight() - view.rowCount * view.cellHeight) / (view.rowCount - 1));
		float[] pressedMatrix = {2.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F, 0.0F,
				0.0F, 0.0F, 1.0F, -0.3F};
		// One ButtonTouchListener instance, built from the two 20-value arrays, is shared by all
		// five buttons.
		ButtonTouchListener pressEffect = new ButtonTouchListener(view, pressedMatrix,
				new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
				0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
		view.thirdButton = new ImageButton(view.context);
		view.secondButton = new ImageButton(view.context);
		view.firstButton = new ImageButton(view.context);
		view.fourthButton = new ImageButton(view.context);
		view.fifthButton = new ImageButton(view.context);
		RelativeLayout.LayoutParams thirdParams = new RelativeLayout.LayoutParams(view.cellWidth, view.cellHeight);
		// The ids must differ from one another and from anchorButton's, so that each BELOW rule
		// resolves to the intended button.
		view.thirdButton.setId(305419889);
		view.thirdButton.setPadding(0, 0, 0, 0);
		view.thirdButton.setScaleType(ImageView.ScaleType.FIT_XY);
		view.thirdButton.setImageDrawable(view.getResources().getDrawable(R.drawable.handwritting_backspace));
		// The buttons chain downward from
		// anchorButton, whose id must already be set.
		thirdParams.addRule(RelativeLayout.BELOW, view.anchorButton.getId());
		thirdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		thirdParams.topMargin = view.gap;
		thirdParams.bottomMargin = view.gap;
		Log.d("0710 bgap", Integer.toString(view.gap));
		view.thirdButton.setLayoutParams(thirdParams);
		view.thirdButton.setOnClickListener(new UndoClickListener(view));
		view.thirdButton.setOnTouchListener(pressEffect);
		Log.d("0710", Integer.toString(view.getHeight()));
		view.secondButton.setId(305419890);
		view.secondButton.setPadding(0, 0, 0, 0);
		view.secondButton.setScaleType(ImageView.ScaleType.FIT_XY);
		view.secondButton.setImageDrawable(view.getResources().getDrawable(R.drawable.handwritting_clock));
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(view.cellWidth, view.cellHeight);
		secondParams.addRule(RelativeLayout.BELOW, view.thirdButton.getId());
		secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Every chained button after the third uses only a bottom margin of gap, so consecutive
		// buttons sit exactly one gap apart.
		secondParams.topMargin = 0;
		secondParams.bottomMargin = view.gap;
		view.secondButton.setLayoutParams(secondParams);
		view.secondButton.setOnClickListener(new ToolPickClickListener(view));
		view.secondButton.setOnTouchListener(pressEffect);
		view.firstButton.setId(305419891);
		view.firstButton.setPadding(0, 0, 0, 0);
		view.firstButton.setScaleType(ImageView.ScaleType.FIT_XY);
		view.firstButton.setImageDrawable(view.getResources().getDrawable(R.drawable.handwritting_color));
		RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(view.cellWidth, view.cellHeight);
		firstParams.addRule(RelativeLayout.BELOW, view.secondButton.getId());
		firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		firstParams.topMargin = 0;
		firstParams.bottomMargin = view.gap;
		view.firstButton.setLayoutParams(firstParams);
		view.firstButton.setOnClickListener(new ColorPickClickListener(view));
		view.firstButton.setOnTouchListener(pressEffect);
		view.fourthButton.setId(305419892);
		view.fourthButton.setPadding(0, 0, 0, 0);
		view.fourthButton.setImageDrawable(view.getResources().getDrawable(R.drawable.handwritting_size));
		view.fourthButton.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams fourthParams = new RelativeLayout.LayoutParams(view.cellWidth, view.cellHeight);
		fourthParams.addRule(RelativeLayout.BELOW, view.firstButton.getId());
		fourthParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fourthParams.topMargin = 0;
		fourthParams.bottomMargin = view.gap;
		view.fourthButton.setLayoutParams(fourthParams);
		view.fourthButton.setOnClickListener(new SizeClickListener(view));
		view.fourthButton.setOnTouchListener(pressEffect);
		view.fifthButton.setId(305419893);
		view.fifthButton.setPadding(0, 0, 0, 0);
		view.fifthButton.setScaleType(ImageView.ScaleType.FIT_XY);
		view.fifthButton.setImageDrawable(view.getResources().getDrawable(R.drawable.handwritting_brush));
		RelativeLayout.LayoutParams fifthParams = new RelativeLayout.LayoutParams(view.cellWidth, view.cellHeight);
		// The fifth button is pinned to the bottom edge instead of
		// joining the chain.
		fifthParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// If anchorButton sits at the top and the view is as tall as the slate, the fourth button
		// plus its bottom margin ends at 5 × 80 + 5 × 24 = 520. That is where this bottom-aligned
		// button begins (600 − 80).
		fifthParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fifthParams.topMargin = 0;
		fifthParams.bottomMargin = 0;
		view.fifthButton.setLayoutParams(fifthParams);
		// The brush-image button is the one that opens the ToolDialog through ColorButtonListener;
		// the colour-image button above uses ColorPickClickListener.
		view.fifthButton.setOnClickListener(new ColorButtonListener(view));
		view.fifthButton.setOnTouchListener(pressEffect);
		// Buttons are added only after all their layout params are set. Each addToolButtons call
		// creates and adds five more buttons.
		view.addView(view.thirdButton);
		view.addView(view.secondButton);
		view.addView(view.firstButton);
		view.addView(view.fourthButton);
		view.addView(view.fifthButton);
	}
	
	/**
	 * addToolButtons reads this slate's height, so the slate has to be set before that runs.
	 */
	public final void setSlate(FESlate feslate){
		this.slate = feslate;
	}
}
