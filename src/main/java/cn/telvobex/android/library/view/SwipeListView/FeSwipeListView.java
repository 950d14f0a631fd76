/*
 * A SwipeListView subclass built from layout attributes that makes two inherited methods final.
 * Its two-argument override runs the superclass's two-argument version, then its one-argument
 * version with the same position.
 */
package cn.telvobex.android.library.view.SwipeListView;

import android.content.Context;
import android.util.AttributeSet;

import fortysevendeg.swipelistview.SwipeListView;

public class FeSwipeListView extends SwipeListView {

    public FeSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void a(int position) {
        super.a(position);
    }

    @Override
    protected final void a(int oldPosition, boolean checked) {
        super.a(oldPosition, checked);
        super.a(oldPosition);
    }

}
