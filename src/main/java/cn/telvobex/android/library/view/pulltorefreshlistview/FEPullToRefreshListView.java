/*
 * Extends the library's PullToRefreshListView with this app's styling and click routing.
 * Construction gives the inner ListView returned by s() a transparent cache colour hint and a 3 px
 * bitmap divider, and the loading views come from FELoadingLayout. Item clicks and long clicks
 * pass through ItemClickHandler and ItemLongClickHandler, which read the fields here.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.i;

public class FEPullToRefreshListView extends PullToRefreshListView
{
  private ListAdapter adapter;
  /**
   * Package-private so the click handlers read the current listener and callbacks at event time.
   */
  OnItemClickCallback itemClickCallback;
  OnItemLongClickCallback itemLongClickCallback;
  AdapterView.OnItemClickListener onItemClickListener;
  private AdapterView.OnItemClickListener clickHandler = new ItemClickHandler(this);
  private AdapterView.OnItemLongClickListener longClickHandler = new ItemLongClickHandler(this);

  public FEPullToRefreshListView(Context context)
  {
    super(context);
    // These two constructors pass mode BOTH to a; the third constructor takes its mode from its
    // argument.
    a(com.handmark.pulltorefresh.library.d.BOTH);
    initView();
  }

  public FEPullToRefreshListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    a(com.handmark.pulltorefresh.library.d.BOTH);
    initView();
  }

  public FEPullToRefreshListView(Context context, com.handmark.pulltorefresh.library.d mode, com.handmark.pulltorefresh.library.c_2 animationStyle)
  {
    super(context, mode, animationStyle);
    initView();
  }

  private void initView()
  {
    ((ListView)s()).setCacheColorHint(Color.TRANSPARENT);
    // 1x4 divider bitmap: white background with a single grey dot
    Bitmap bitmap = Bitmap.createBitmap(1, 4, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2.0F);
    paint.setColor(-3816255);
    canvas.drawPoint(1.0F, 1.0F, paint);
    ((ListView)s()).setDivider(new BitmapDrawable(null, bitmap));
    ((ListView)s()).setDividerHeight(3);
    j();
  }

  protected final com.handmark.pulltorefresh.library.a.d a(Context context, com.handmark.pulltorefresh.library.d mode, TypedArray attrs)
  {
    // Every loading layout is vertical and starts INVISIBLE, whatever the mode.
    FELoadingLayout loadingLayout = new FELoadingLayout(context, mode, i.VERTICAL, attrs);
    loadingLayout.setVisibility(View.INVISIBLE);
    return loadingLayout;
  }

  public final void a(AdapterView.OnItemClickListener listener)
  {
    // The caller's listener is kept here and clickHandler is what gets registered, so the listener
    // receives positions already shifted by one.
    this.onItemClickListener = listener;
    super.a(this.clickHandler);
  }

  public void a(ListAdapter adapter)
  {
    this.adapter = adapter;
    super.a(adapter);
  }

  public void setItemClickCallback(OnItemClickCallback callback)
  {
    this.itemClickCallback = callback;
    // Registers the same clickHandler as a(OnItemClickListener), so a listener and a callback can
    // both be set and each is called.
    super.a(this.clickHandler);
  }

  public final void setItemLongClickCallback(OnItemLongClickCallback callback)
  {
    // Unlike clicks, long clicks are registered on the inner ListView directly.
    this.itemLongClickCallback = callback;
    ((ListView)s()).setOnItemLongClickListener(this.longClickHandler);
  }

  public ListAdapter getListAdapter()
  {
    return this.adapter;
  }

  /**
   * Attaches the touch listener to the inner ListView rather than to this wrapper view.
   */
  public void setOnTouchListener(View.OnTouchListener listener)
  {
    ((ListView)s()).setOnTouchListener(listener);
  }
}
