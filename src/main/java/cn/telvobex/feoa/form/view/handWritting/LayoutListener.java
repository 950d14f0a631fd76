/*
 * Runs once, after the config view's first layout. It makes the view square by copying its width
 * into its height and clears the vertical margins. It then adds the gear anchor button as the
 * view's first child, and ExpandClickListener relies on that anchor being at index 0.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.feoa.R;

/** 
 * Makes the view square once it is laid out and adds the anchor button,
 * which expands or collapses the tool buttons.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final SlateConfigView view;
		
		LayoutListener(SlateConfigView view) { 
			this.view = view;
		}
		
		@Override
		public void onGlobalLayout() {
			// Unregisters first, because the setLayoutParams and addView calls below cause further
			// layout passes that would otherwise run this again.
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
			params.height = params.width;
			params.topMargin = 0;
			params.bottomMargin = 0;
			view.setLayoutParams(params);
			
			// Add the first button to the view
			view.anchorButton = new ImageButton(view.context);
			view.anchorButton.setImageDrawable(view.context.getResources().getDrawable(R.drawable.handwritting_gear));
		    view.anchorButton.setScaleType(ImageView.ScaleType.FIT_XY);
			view.anchorButton.setPadding(0, 0, 0, 0);
			view.anchorButton.setBackgroundColor(Color.TRANSPARENT);
			view.anchorButton.setId(0x12345670);
			
			// Passes this listener so the click handler can reach the view through it.
			view.anchorButton.setOnClickListener(new ExpandClickListener(this));
									
			view.addView(view.anchorButton, 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}
