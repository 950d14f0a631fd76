/*
 * Callback for when a row has been deleted from the list.
 */
package cn.telvobex.feoa.location.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可滑动删除的列表. 启用删除确认后, 横向滑动一行, 该行换成 ItemViewFactory 给出的确认视图
 * (带删除按钮); 再滑动该行或点击任一行则收起. 删除一行时先由 OnItemRemoveListener 移除数据,
 * 再通知 OnItemDeletedListener.
 */
public class SwipeToDeleteListView extends ListView {

	/**
	 * System touch slop in pixels, scaled for the display; the finger must move farther than this,
	 * sideways, before a swipe starts.
	 */
	private final int touchSlop;
	private final RowAdapter rowAdapter = new RowAdapter();
	/**
	 * Registered on the data adapter in setAdapter and unregistered when it is replaced. The
	 * ListView only observes the wrapper, so without this forwarding the holder's
	 * notifyDataSetChanged would not refresh the rows.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rowAdapter.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			rowAdapter.notifyDataSetInvalidated();
		}
	};
	private ListAdapter dataAdapter;
	private ItemViewFactory itemViewFactory;
	private OnItemDeletedListener onItemDeletedListener;
	private OnItemRemoveListener onItemRemoveListener;
	/**
	 * Stays false until enableDeleteConfirm is called. While it is false, or no factory is set,
	 * touches go straight to ListView.
	 */
	private boolean deleteConfirm;
	/** 显示删除确认视图的行 */
	private int swipedPosition = INVALID_POSITION;
	private float downX;
	private float downY;
	/**
	 * Row under the finger at ACTION_DOWN, or INVALID_POSITION if the press was between or below
	 * rows. In that case no swipe can start.
	 */
	private int downPosition = INVALID_POSITION;
	/**
	 * True from the move that crosses the slop until the up or cancel event. While it is true,
	 * moves are consumed so the list does not scroll.
	 */
	private boolean swiping;

	public SwipeToDeleteListView(Context context) {
		this(context, null);
	}

	public SwipeToDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 列表显示的是包装后的适配器, getAdapter().getItem() 仍取到数据适配器的项.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (dataAdapter != null) {
			dataAdapter.unregisterDataSetObserver(dataObserver);
		}
		dataAdapter = adapter;
		// A position kept from the old data would mark an unrelated row in the new data.
		swipedPosition = INVALID_POSITION;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// The ListView always gets the wrapper, never the data adapter itself; a null adapter
		// clears the list.
		super.setAdapter(adapter == null ? null : rowAdapter);
	}

	/** 启用滑动删除: 滑动一行显示删除确认视图 */
	public void enableDeleteConfirm() {
		deleteConfirm = true;
	}

	public void setItemViewFactory(ItemViewFactory itemViewFactory) {
		this.itemViewFactory = itemViewFactory;
	}

	public void setOnItemDeletedListener(OnItemDeletedListener listener) {
		this.onItemDeletedListener = listener;
	}

	public void setOnItemRemoveListener(OnItemRemoveListener listener) {
		this.onItemRemoveListener = listener;
	}

	/**
	 * 有行处于删除确认状态时, 点击只收起它并返回 true; 否则返回 false, 点击照常处理.
	 */
	public boolean handleItemClick(int position) {
		// Nothing is open, so the caller goes on with its normal click handling.
		if (swipedPosition == INVALID_POSITION) {
			return false;
		}
		resetSwipe();
		return true;
	}

	/** 收起删除确认视图 */
	public void resetSwipe() {
		swipedPosition = INVALID_POSITION;
		// Rebuilding the rows turns the confirmation row back into its data view.
		rowAdapter.notifyDataSetChanged();
	}

	/** 数据重新加载后刷新列表 */
	public void refresh() {
		resetSwipe();
	}

	/** 删除一行: 持有者移除数据, 然后通知删除完成 */
	public void deleteItem(int position) {
		// Cleared before the data changes, so the rebuilt list does not show a confirmation view
		// on the row that moves into this index.
		swipedPosition = INVALID_POSITION;
		if (onItemRemoveListener != null) {
			onItemRemoveListener.onItemRemove(position);
		}
		if (onItemDeletedListener != null) {
			onItemDeletedListener.onItemDeleted(position);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Swiping needs both the flag and a factory; otherwise the list behaves like a plain
		// ListView.
		if (!deleteConfirm || itemViewFactory == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX);
			// The move must go past the slop and be wider than it is tall. With slop 8: dx 12 and
			// dy 5 starts a swipe; dx 12 and dy 15 stays a scroll.
			if (!swiping && downPosition != INVALID_POSITION && dx > touchSlop
					&& dx > Math.abs(event.getY() - downY)) {
				swiping = true;
				// 取消按下状态, 滑动不算点击
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				swiping = false;
				// Toggles the confirmation. With row 3 open, swiping row 3 closes it and swiping
				// row 5 moves it to row 5.
				swipedPosition = swipedPosition == downPosition ? INVALID_POSITION : downPosition;
				rowAdapter.notifyDataSetChanged();
				// Consuming the up event keeps ListView from treating the swipe as a click.
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 包装数据适配器: 处于删除确认状态的行由 ItemViewFactory 给出视图.
	 */
	private final class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With no data adapter the list is empty. The other methods need dataAdapter to be
			// set.
			return dataAdapter == null ? 0 : dataAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return dataAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return dataAdapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			// Adds one view type for confirmation views, numbered after the data's own types. Data
			// with types 0 and 1 gives 3 types, with confirmation as type 2. Recycled confirmation
			// views then only go back to the factory.
			return dataAdapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Must test the same condition as getView, so each row's view type matches the view it
			// is given.
			if (position == swipedPosition && itemViewFactory != null) {
				return dataAdapter.getViewTypeCount();
			}
			return dataAdapter.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == swipedPosition && itemViewFactory != null) {
				return itemViewFactory.getView(position, convertView);
			}
			return dataAdapter.getView(position, convertView, parent);
		}
	}
}
