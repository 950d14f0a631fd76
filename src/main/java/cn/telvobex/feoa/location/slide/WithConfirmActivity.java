/*
 * Screen showing nearby companies in a swipe-to-delete list. onCreate starts a PoiSearchController
 * and gives it this activity's RefreshHandler and a PoiItemAdapter. When results arrive, the
 * handler stores them in poiItems and refreshes the list. onItemRemove, registered with the list
 * view, drops an item from that shared list and notifies the adapter. The click, long-click and
 * deleted callbacks only show toasts.
 */
package cn.telvobex.feoa.location.slide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.location.widget.OnItemDeletedListener;
import cn.telvobex.feoa.location.widget.OnItemRemoveListener;
import cn.telvobex.feoa.location.widget.SwipeToDeleteListView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class WithConfirmActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnItemDeletedListener, OnItemRemoveListener {

	List<PoiItem> poiItems;

	private PoiItemAdapter adapter;

	SwipeToDeleteListView listView;

	private PoiSearchController searchController;

	/**
	 * Created along with the activity, so its messages are handled on the thread that created the
	 * activity.
	 */
	public Handler handler = new RefreshHandler(this);

	@Override
	public final void onItemDeleted(int deletedItemPosition) {
		Toast.makeText(this, String.valueOf(deletedItemPosition) + " has been deleted", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onItemRemove(int removeItemPosition) {
		// poiItems stays null until RefreshHandler handles the first result. The adapter holds
		// this same list, so removing an item here also removes its row.
		poiItems.remove(removeItemPosition);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_confirm);

		searchController = new PoiSearchController(this);
		// start does not wait for a result; it only begins an asynchronous request. The handler
		// and adapter are set just below, before the result listener reads them.
		searchController.start();
		searchController.setHandler(handler);
		adapter = new PoiItemAdapter(this);
		searchController.setAdapter(adapter);

		listView = (SwipeToDeleteListView) findViewById(R.id.list_with_confirm);
		listView.setOnItemDeletedListener((OnItemDeletedListener) this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(adapter);
		listView.enableDeleteConfirm();
		listView.setItemViewFactory(new PoiItemViewProvider(listView));
		listView.setOnItemRemoveListener((OnItemRemoveListener) this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, String.valueOf(position) + " has been clicked", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, String.valueOf(position) + " has been long clicked", Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

}
