/*
 * Shows a paged list of form types that can be browsed level by level and searched. currentPage
 * refers to whichever FormInfo is on screen: defaultPage for normal browsing, searchPage for
 * search results, or a page whose getParent link leads back, which the back key follows. loadForms
 * requests one page of ten items and hands currentPage to the callback. refreshView then redraws
 * the title, the pull modes, the adapter and the empty indicator from currentPage.
 */
package cn.telvobex.feoa.form;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telvobex.android.library.component.FEListActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.protocol.entity.FromTypeListRequest;
import cn.telvobex.android.protocol.model.FormTypeItem;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.adapter.FormTypeAdapter;
import cn.telvobex.feoa.form.been.FormInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 表单列表
 */
public class FormListActivity extends FEListActivity {

	/**
	 * searchMode makes resetSearch choose searchPage over defaultPage, and makes back leave search
	 * before leaving the screen.
	 */
	boolean searchMode;
	FEApplication app;
	FormTypeAdapter adapter;
	/**
	 * Sent as a string for the per-page count; refreshView compares the loaded children with the
	 * total to decide whether more pages remain.
	 */
	private final int pageSize = 10;
	/**
	 * currentPage is only ever assigned a reference to an existing page; the two fields below are
	 * the roots for search and for normal browsing.
	 */
	FormInfo currentPage = new FormInfo();
	FormInfo searchPage = new FormInfo();
	FormInfo defaultPage = new FormInfo();
	/**
	 * resetList sets loadFirst back to true.
	 */
	boolean loadFirst = true;

	/**
	 * The callback receives the same currentPage object that the two setters after sendRequest
	 * update. The page number and list id go out as strings, and onCreate passes a null list id
	 * with page 1.
	 */
	void loadForms(String formListId, int page) {
		final FromTypeListRequest request = new FromTypeListRequest();
		request.setFormListId(formListId);
		request.setPage(page + "");
		request.setPerPageNums(pageSize + "");
		request.setSearchKey(currentPage.getSearchKey());
		ServerRequestUtils.sendRequest(request, new FormTypeRequestCallback(
				this, currentPage));
		currentPage.setFormListId(formListId);
		currentPage.setPage(page);
	}

	final void refreshView() {
		getListView().y();
		// 刷新页面上的内容
		if (LoadingHint.isShowing()) {
			LoadingHint.close();
		}
		final FormTypeItem currentFormType = currentPage.getFormTypeItem();
		if (currentFormType != null) {
			setTitleText(currentFormType.getFormName());
		} else {
			setTitleText(getString(R.string.form_center));
		}
		int totalCount = currentPage.getTotalCount();
		List<FormInfo> pageResult = currentPage.getChildren();
		// Example: totalCount 25 with 10 children loaded passes BOTH; totalCount 10 with 10
		// children passes PULL_FROM_START only, as does a null child list.
		if (pageResult == null) {
			getListView().a(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (totalCount <= pageResult.size()) {
				getListView().a(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				getListView().a(PullToRefreshBase.Mode.BOTH);
			}
		}
		adapter.setParentItem(currentPage);
		List<FormInfo> formInfos = currentPage.getChildren();
		// The progress view is shown whenever the page has no children, including before the first
		// response arrives.
		if (formInfos == null || formInfos.size() == 0) {
			getProgressView().setVisibility(View.VISIBLE);
		} else {
			getProgressView().setVisibility(View.GONE);
		}
	}

	/**
	 * Enters search mode; the first page of results replaces the list.
	 */
	final void resetList() {
		searchMode = true;
		loadFirst = true;
	}

	/**
	 * Chooses the root page for the current mode and, in either mode, empties searchPage's
	 * children.
	 */
	final void resetSearch() {
		if (searchMode) {
			currentPage = searchPage;
		} else {
			currentPage = defaultPage;
		}
		List<FormInfo> formInfos = searchPage.getChildren();
		if (formInfos != null) {
			formInfos.clear();
		}
	}

	@Override
	public final void initData() {
		super.initData();
		app = (FEApplication) getApplication();
		setTitleText(getString(R.string.form_center));
		adapter = new FormTypeAdapter(this);
		setListAdapter(adapter);
		getSearchBar().setVisibility(View.VISIBLE);
	}

	@Override
	public final void initListeners() {
		getListView().a(new FormListItemClickListener(this));
		getListView().a(new FormListRefreshListener(this));
		this.getSearchBar().setOnClickListener(
				new FormListFilterClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A page cached on the application is shown at once without a request. Otherwise a loading
		// hint stays up until refreshView closes it.
		final FormInfo cachedPage = app.getFormInfo();
		if (cachedPage != null) {
			this.defaultPage = cachedPage;
			this.currentPage = defaultPage;
			this.refreshView();
		} else {
			LoadingHint.show(this);
			this.currentPage = defaultPage;
			this.loadForms(null, 1);
		}
	}

	@Override
	protected void onDestroy() {
		Logger.log("表单列表onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first climbs to the parent page and restores that page's search keyword. At a
			// root page in search mode, it drops the results and the key and returns to
			// defaultPage. Otherwise the default handling runs.
			FormInfo parentPage = currentPage.getParent();
			if (parentPage != null) {
				this.currentPage = parentPage;
				this.getSearchBar().setKeyword(this.currentPage.getSearchKey());
				this.refreshView();
				return true;
			} else if (searchMode) {
				searchPage.setChildren(null);
				this.searchMode = false;
				this.getSearchBar().setKeyword("");
				this.searchPage.setSearchKey(null);
				// searchMode is false by now, so resetSearch switches currentPage to defaultPage;
				// its clear step is skipped because the children were just set to null.
				this.resetSearch();
				this.refreshView();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
