/*
 * A pull-to-refresh list that browses a hierarchical address book, keeping one current node whose
 * children fill the adapter. It remembers a separate node for each of the person and position
 * display types, plus a search node and the node saved before searching. Loads go through
 * AddressBookLoader. Results arrive in AddressBookLoadListener, pulls in
 * AddressBookRefreshListener and taps in AddressBookItemClickListener, and all three share this
 * class's package-private fields. initView, or a(ListAdapter) with an AddressBookAdapter, should
 * run before switching type or searching, because those methods use the adapter without a null
 * check.
 */
package cn.telvobex.android.library.view.addressbooklistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookAdapter;
import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookBasicAdapter;
import cn.telvobex.android.library.view.addressbooklistview.loader.AddressBookLoader;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;
import cn.telvobex.android.protocol.entity.AddressBookResponse;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookFilterType;
import cn.telvobex.android.shared.utility.AddressBookItemType;

import com.handmark.pulltorefresh.library.g;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表，支持按人员/职位分级浏览和搜索
 */
public class AddressBookListView extends FEPullToRefreshListView {
	// 是否没有数据
	private boolean noData;
	// 是否是加载更多
	boolean loadingMore;
	// 返回上级时的部门ID
	private String deptId = "";
	// 通讯录监听
	AddressBookCallback callback;
	// 通讯录拦截监听
	AddressBookItemInterceptor itemInterceptor;
	// 通讯录类型
	private AddressBookItemType itemType = AddressBookItemType.AddressBookItemTypePerson;
	// 通讯录过滤类型
	private AddressBookFilterType filterType = AddressBookFilterType.AddressBookFilterTypeRegister;
	// loader
	private AddressBookLoader loader;
	// 当前数据
	AddressBookEntry currentData;
	// 按人展示时的数据
	private AddressBookEntry personData = new AddressBookEntry();
	// 按职位展示时的数据
	private AddressBookEntry positionData = new AddressBookEntry();
	// 外部itemclick回调
	OnItemClickCallback itemClickListener;
	// adapter
	AddressBookAdapter adapter;
	private boolean enabled = true;
	// 是否使用内部自动刷新
	private boolean autoRefresh;
	// 拉动刷新监听器
	g<ListView> refreshListener;

	public AddressBookListView(Context context) {
		this(context, null);
	}

	public AddressBookListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// currentData starts as the person tree, matching the default itemType, so
		// setItemType(Person) on a fresh view finds nothing to switch.
		currentData = personData;
		loader = new AddressBookLoader(getContext());
		// Registered through super because this class's setItemClickCallback only stores the
		// external callback; the internal listener forwards taps to it.
		super.setItemClickCallback(new AddressBookItemClickListener(this));
	}

	/** 保存的数据 */
	private AddressBookEntry savedData = new AddressBookEntry();
	/** 搜索的数据 */
	private AddressBookEntry searchData = new AddressBookEntry();
	/** 搜索的关键词 */
	private String searchKey = "";
	/** 过滤的部门ID */
	private String searchDept = "";
	/** 当前是否处于搜索状态 */
	private boolean searching = false;

	/**
	 * 当前有部门
	 * 
	 * @return true 有部门 false 没有部门
	 */
	private boolean hasDeptId() {
		if (currentData != null) {
			String deptId = currentData.getId();
			// A null id or the value "-1" counts as having no department.
			if (deptId != null && !"-1".equals(deptId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取当前类型
	 * 
	 * @return 当前节点的类型
	 */
	final AddressBookItemType getCurrentItemType() {
		// Falls back to Default when there is no current node or the node carries no item.
		if (currentData == null) {
			return AddressBookItemType.AddressBookItemTypeDefault;
		}
		AddressBookItem currentItem = currentData.getAddressBookItem();
		if (currentItem == null) {
			return AddressBookItemType.AddressBookItemTypeDefault;
		}
		return currentItem.getType();
	}

	/**
	 * 设置当前数据
	 * 
	 * @param model
	 */
	void setCurrentData(AddressBookEntry model) {
		this.currentData = model;
		// While searching is set, personData and positionData are left alone. Otherwise the slot
		// for the current itemType follows the new node.
		if (!searching) {
			if (itemType == AddressBookItemType.AddressBookItemTypePerson) {
				personData = currentData;
			} else {
				positionData = currentData;
			}
		}
	}

	/**
	 * 转换返回结果给adapter可以展示的实体
	 * 
	 * @param response
	 *            返回的数据
	 * @return 可显示的实体
	 */
	static ArrayList<AddressBookEntry> convertItems(
			AddressBookResponse response) {
		// Never returns null: a null response or item list yields an empty list, and an exception
		// midway keeps the entries built so far. Each item gets its own new entry in response
		// order, so three items give three entries.
		ArrayList<AddressBookEntry> items = new ArrayList<AddressBookEntry>();
		try {
			List<AddressBookItem> list = response.getItems();
			if (list != null) {
				for (AddressBookItem item : list) {
					AddressBookEntry model = new AddressBookEntry();
					model.setAddressBookItem(item);
					items.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 
	 * 更新adapter的数据源
	 * 
	 * @param model
	 */
	void updateAdapter(AddressBookEntry model) {
		// A null model clears the rows; the instanceof test also skips a missing adapter.
		if (adapter != null && adapter instanceof AddressBookAdapter) {
			adapter.setEntries(model == null ? null : model.getChildren());
		}
	}

	/**
	 * 更新下啦刷新模式
	 * 
	 * @param model
	 */
	private void updatePullMode(AddressBookEntry model) {
		if (model != null) {
			ArrayList<AddressBookEntry> items = model.getChildren();
			// Compares loaded children with the total in childCount. None loaded passes
			// PULL_FROM_START, fewer than the total (e.g. 20 of 45) passes PULL_FROM_END, and all
			// loaded (e.g. 45 of 45) passes DISABLED. A null model changes nothing.
			if (items == null || items.size() == 0) {
				a(com.handmark.pulltorefresh.library.d.PULL_FROM_START);
				return;
			} else if (items.size() < model.getChildCount()) {
				a(com.handmark.pulltorefresh.library.d.PULL_FROM_END);
				return;
			}
			a(com.handmark.pulltorefresh.library.d.DISABLED);
		}
	}

	/**
	 * 加载到数据之后更新model内容
	 * 
	 * @param data
	 *            当级带更新的数据
	 */
	final void onDataChanged(AddressBookEntry data) {
		if (autoRefresh) {
			updatePullMode(data);
		}

	}

	@Override
	public final void a(ListAdapter adapter) {
		// Only an AddressBookAdapter gets the refresh and load listeners. Any other adapter leaves
		// this.adapter null, so taps do not navigate and getListAdapter defers to the superclass.
		if (adapter instanceof AddressBookAdapter) {
			this.adapter = (AddressBookAdapter) adapter;
			super.a(this.adapter);
			super.a(new AddressBookRefreshListener(this));
			loader.setCallback(new AddressBookLoadListener(this));
		} else {
			this.adapter = null;
			super.a(adapter);
		}
	}

	/**
	 * 设置ListItemClick拦截器
	 * 
	 * @param callback
	 */
	public final void setItemLongClickCallback(AddressBookItemInterceptor callback) {
		// Despite its name, this sets the interceptor that the click listener asks before handling
		// any tap.
		this.itemInterceptor = callback;
	}

	/**
	 * 设置数据加载更新回调
	 * 
	 * @param callback
	 *            回调函数
	 */
	public final void setCallback(AddressBookCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置Item点击回调
	 * 
	 * @param itemClickCallback
	 *            回调函数
	 */
	@Override
	public final void setItemClickCallback(OnItemClickCallback itemClickCallback) {
		// Stores the callback instead of registering it, keeping the internal click listener in
		// place; that listener calls this callback on each tap that is not intercepted.
		itemClickListener = itemClickCallback;
	}

	/**
	 * 设置类型过滤器
	 * 
	 * @param filterType
	 */
	public final void setFilterType(AddressBookFilterType filterType) {
		this.filterType = filterType;
	}

	/**
	 * 设置通讯录展示类型
	 * 
	 * @param type
	 */
	public final void setItemType(AddressBookItemType type) {
		// itemType is assigned first so setCurrentData below writes into the slot of the new type.
		this.itemType = type;
		AddressBookEntry tempCurrent = null;
		AddressBookEntry another = null;
		// 设置为按人展示
		if (itemType == AddressBookItemType.AddressBookItemTypePerson) {
			tempCurrent = personData;
			another = positionData;
		}
		// 设置为按职位展示
		else if (itemType == AddressBookItemType.AddressBookItemTypePosition) {
			tempCurrent = positionData;
			another = personData;
		}
		// A switch happens only when the other type's tree is showing; if the requested tree or a
		// search node is current, nothing changes. An empty remembered tree sets noData and
		// reloads, otherwise its cached children are shown at once.
		if (currentData == another) {
			setCurrentData(tempCurrent);
			if (currentData.getChildren() == null || currentData.getChildren().size() == 0) {
				noData = true;
				reload();
				if (callback != null) {
					callback.onLoadEmpty();
				}
			} else {
				adapter.setEntries(currentData.getChildren());
				if (callback != null) {
					callback.onDataLoaded(tempCurrent);
				}
			}
		}
	}

	/**
	 * 根据关键字搜索
	 * 
	 * @param key
	 *            <code>key</code> 关键字
	 */
	public final void searchWithKey(AddressBookItemType type, String key) {
		// Repeated searches keep savedData pointing at the node browsed before the first search,
		// which goBack restores.
		if (currentData != searchData) {
			savedData = currentData;
		}
		setCurrentData(searchData);
		// Rows are cleared only when the key differs from the previous one. The search always
		// starts at page 1 with no department filter.
		if (searchKey != null && !searchKey.equals(key)) {
			adapter.setEntries(null);
		}
		loadData(type, "", 1, key, "");
	}

	/**
	 * 根据条件加载数据
	 * 
	 * @param type
	 *            加载类型
	 * @param deptId
	 *            部门ID
	 * @param page
	 *            页数
	 */
	public final void loadItems(AddressBookItemType type, String deptId, int page) {
		// Reuses the last search key and department filter, so refreshing or paging during a
		// search stays in the search.
		loadData(type, deptId, page, searchKey, searchDept);
	}

	/**
	 * 根据条件加载数据
	 * 
	 * @param type
	 *            加载类型
	 * @param deptId
	 *            部门ID
	 * @param page
	 *            页数
	 */
	public final void loadData(AddressBookItemType type, String deptId, int page, String searchKey,
			String searchDept) {
		Logger.trace();
		// searching is true exactly when the key is non-empty. The loader also receives the
		// display itemType next to the requested type, plus noData, the return department id and
		// currentData.
		if (searchKey != null && searchKey.length() != 0) {
			this.searching = true;
		} else {
			this.searching = false;
		}
		this.searchKey = searchKey;
		this.searchDept = searchDept;
		Logger.log(itemType);
		Logger.log("searchKey" + searchKey);
		loader.load(type, deptId, itemType, filterType, page, searchKey, searchDept, noData, this.deptId, currentData);
	}

	/**
	 * 设置无数据
	 * 
	 * @param noData
	 */
	public final void setNoData(boolean noData) {
		this.noData = noData;
	}

	/**
	 * 同步加载组件
	 */
	public final void initView() {
		adapter = new AddressBookBasicAdapter(getContext());
		a(adapter);
	}

	/**
	 * 清除返回部门ID后加载指定节点的数据
	 * 
	 * @param type
	 *            类型
	 * @param id
	 *            节点ID
	 */
	public final void searchWithoutDept(AddressBookItemType type, String id) {
		// Clears the return department and the search key, so the load browses node id plainly
		// while the department filter is kept.
		deptId = "";
		loadData(type, id, 1, "", searchDept);
	}

	/**
	 * 是否允许自动刷新
	 * 
	 * @param autoRefresh
	 */
	public final void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ListAdapter getListAdapter() {
		if (adapter instanceof AddressBookAdapter) {
			return adapter;
		} else {
			return super.getListAdapter();
		}
	}

	/**
	 * 刷新按钮
	 */
	public final void reload() {
		Logger.log("persion" + personData + " position" + positionData + " current" + currentData);
		loadItems(AddressBookItemType.AddressBookItemTypeDefault, "", 1);
	}

	/**
	 * 清空Adapter数据
	 */
	public final void clearAdapterData() {
		if (adapter != null) {
			adapter.setEntries(null);
		}
	}

	/**
	 * 是否有过滤
	 * 
	 * @return 有上级、有部门或处于搜索状态时为 true
	 */
	public final boolean hasFilter() {
		// Any way back counts: a parent node, a real department id or an active search.
		// currentData must not be null here.
		return currentData.getParent() != null || hasDeptId() || searching;
	}

	/**
	 * 返回按钮
	 */
	public final void goBack() {
		if (hasFilter()) {
			// There are three cases. Not searching with a parent, it steps up to the cached parent
			// with no request. Not searching with only a department, it puts a new empty root
			// above the current node, keeps the old id in deptId for the loader and loads page 1.
			// During a search, it drops the search and restores the saved node.
			noData = false;
			if (!searching) {
				// 有父节点
				if (currentData.getParent() != null) {
					setCurrentData(currentData.getParent());
					if (callback != null) {
						callback.onDataLoaded(currentData);
					}
				} else if (hasDeptId()) {
					loadingMore = false;
					deptId = currentData.getId();
					AddressBookEntry temp = new AddressBookEntry();
					currentData.setParent(temp);
					setCurrentData(temp);
					loadData(getCurrentItemType(), "", 1, "", "");
					if (callback != null) {
						callback.onLoadEmpty();
					}
				}
			} else {
				searching = false;
				searchKey = "";
				searchDept = "";
				// Assigned directly rather than through setCurrentData, so the per-type slots stay
				// untouched; the fresh searchData makes the next search start empty.
				currentData = savedData;
				searchData = new AddressBookEntry();
			}
			// Every case then redisplays the current node's children and, with autoRefresh,
			// updates the pull setting.
			updateAdapter(currentData);
			onDataChanged(currentData);
		}
	}

	/**
	 * 刷新模式
	 */
	public final void refreshPullMode() {
		updatePullMode(currentData);
	}

	/**
	 * 获取当前数据
	 * 
	 * @return the currentData
	 */
	public AddressBookEntry getCurrentData() {
		return currentData;
	}
}
