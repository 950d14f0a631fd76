/*
 * Base screen for tabbed task lists, whose subclasses only supply the categories. initData adds a
 * TabPagerFragment, builds one ListPageView per category, hands the views and category names to
 * that fragment, and selects tab 0, which loads the first page. Every page reports results to the
 * shared pageListener. initListeners reads listFragment, so it needs initData to have run first.
 * The tab indices used by the fragment, pageViews and getCategories() are the same numbers, so all
 * three must stay in the same order. Resume and pause send page-enter and page-leave events to
 * MobclickAgent for the tracked category.
 */
package cn.telvobex.feoa.commonality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.pulltorefreshlistview.OnItemClickCallback;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ModuleItemType;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.adapter.ValueTextAdapter;
import cn.telvobex.feoa.commonality.adapter.ViewPagerAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.fragment.TabPagerFragment;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;
import cn.telvobex.feoa.commonality.view.ListPageView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面基类
 * 子类实现 getCategories() 提供对应的列表界面
 */
public abstract class PageListActivity extends FEActivity implements OnItemClickCallback {
    /**
     * 此参数表示一个用于存放ListPageView的List
     */
    List<View> pageViews;
    /**
     * 当前的tab
     */
    int currentIndex = 0;
    /**
     * 选中的tab
     */
    int selectedIndex = 0;
    /**
     * 数据回调处理
     */
    DataLoadListener pageListener = new PageListRequestCallback(this);

    protected TitleBar titleBar;// 标题栏控件
    private boolean paused = false;// 标识当前的activity是否处于后台
    private boolean visible;
    TabPagerFragment listFragment;
    private ValueTextAdapter pageAdapter;

    /**
     * Sets the layout that holds fe_page_list_header and fe_pager_container, which initViews and
     * initData look up by id.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a5_1_pagelist);
    }

    @Override
    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.fe_page_list_header);

    }

    @Override
    public void initData() {
        super.initData();
        // The fragment goes into fe_pager_container and is kept in listFragment so that the
        // adapter setup below and initListeners can reach it.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        listFragment = new TabPagerFragment();
        t.add(R.id.fe_pager_container, listFragment);
        t.commit();

        // 创建对应有多少Tab所需的view和数据回调对象
        List<CategoryBean> categories = getCategories();
        // With null categories pageViews stays null, and every method below checks pageViews
        // before indexing it, so the screen then has tabs with no pages.
        if (categories != null) {
            pageViews = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                // Each page gets its own TaskListAdapter as load listener; getPageItems later
                // casts it back to read the loaded items, so this type has to match that cast.
                ListPageView pageView = new ListPageView(this);
                pageView.setRefreshListener(this);
                pageView.setRequestType(categories.get(i).getRequestType());
                pageView.setLoadListener(new TaskListAdapter(this));
                pageView.setDataCallback(pageListener);
                pageViews.add(pageView);
            }
        } else {
            pageViews = null;
        }

        // getCategories() is called again here and in several methods below. Subclasses must return
        // the same categories in the same order each time, because tab indices are matched across
        // calls.
        pageAdapter = new ValueTextAdapter(getCategories());
        listFragment.setTabBarAdapter(pageAdapter);
        listFragment.setPagerAdapter(new ViewPagerAdapter(pageViews));
        // resetCurrentTab is called after both adapters are set, so it works on the tabs and pages
        // built above.
        listFragment.resetCurrentTab();// 设置对应的的tab数据

        // Selecting tab 0 sets the title and starts the first page's load, because no page has
        // items yet.
        selectPage(0);// 定位到第一个tab
    }

    @Override
    public void initListeners() {
        super.initListeners();

        listFragment.setPageChangeListener(new PageListPageChangeListener(this));

        titleBar.showThirdRightIcon(new SearchBarToggleListener(this));
        listFragment.setSearchClickListener(new SearchSubmitListener(this));
    }

    /**
     * 子类必须实现自己的列表
     */
    public abstract List<CategoryBean> getCategories();

    /**
     * Finds the index of request type in current activities.
     *
     * @return If not found, returns -1.
     */
    int indexOfRequestType(ListRequestType type) {
        List<CategoryBean> eCategories = getCategories();
        if (eCategories != null) {
            for (int i = 0; i < eCategories.size(); i++) {
                if (eCategories.get(i).getRequestType() == type) {
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    public final CategoryBean getCurrentCategory() {
        List<CategoryBean> eCategories = getCategories();
        // The index comes from the fragment's current tab, so it is only valid while that tab
        // count matches the category list.
        return eCategories == null ? null : eCategories.get(listFragment.getCurrentTab());
    }

    /**
     * A null adapter or null bean list both come back as null, and selectPage reads null as "never
     * loaded".
     */
    static List<ListItemBean> getPageItems(ListPageView page) {
        TaskListAdapter adapter = (TaskListAdapter) page.getLoadListener();
        return adapter != null ? adapter.getBeans() : null;
    }

    /**
     * The spinner is shown before reset, and reset is what triggers the new request; with no pages
     * this does nothing.
     */
    private void refreshPage(int i) {
        if (pageViews != null) {
            ListPageView p = (ListPageView) pageViews.get(i);
            p.showRefreshing();
            p.reset();
        }
    }

    /**
     * The title always follows the category name, even when the page itself is not reloaded.
     */
    public final void selectPage(int i) {

        List<CategoryBean> eCategories = getCategories();
        if (eCategories != null) {
            CategoryBean category = eCategories.get(i);
            String s = category.getName();
            titleBar.setTitle(s);
        }

        if (pageViews != null) {
            ListPageView p = (ListPageView) pageViews.get(i);
            // If the page is not loaded, load it automatically. If loading,
            // then ignore this message to prevent multiple requests.
            if (getPageItems(p) == null && !p.isRefreshing()) {
                refreshPage(i);
            }
        }
    }

    /**
     * A type not found among the categories is ignored, so callers can pass any type safely.
     */
    public final void refreshByType(ListRequestType type) {
        int i = indexOfRequestType(type);
        if (i == -1)
            return;
        refreshPage(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves search mode on the current page: the keyword is cleared, the search is
        // cancelled, and the key is consumed so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageViews != null) {
                int currentTab = listFragment.getCurrentTab();
                ListPageView p = (ListPageView) pageViews.get(currentTab);
                if (p.isSearching()) {
                    listFragment.getSearchBar().setKeyword("");
                    p.cancelSearch();
                    return true;
                }
            }
            // REORDER_TO_FRONT brings an existing FEWorkMainActivity in this task forward instead
            // of stacking a new one. The key is then still passed to super.
            Intent intent = new Intent(this, FEWorkMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        trackPageLeave();
        paused = true;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The enter event follows super.onResume and comes before MobclickAgent.onResume.
        super.onResume();
        trackPageEnter();
        MobclickAgent.onResume(this);
    }

    /**
     * Sends enter event to tracking server.
     */
    final void trackPageEnter() {
        // The category is chosen by selectedIndex; request types without a case, and a null
        // category list, send no event.
        List<CategoryBean> eCategories = getCategories();
        if (eCategories != null) {
            CategoryBean category = eCategories.get(selectedIndex);
            switch (category.getRequestType()) {
                case ListRequestTypeToDo: // 工作标签
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeToDo.getValue());
                    break;
                case ListRequestTypeDone:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeDone.getValue());
                    break;
                case ListRequestTypeTrace:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeTrace.getValue());
                    break;
                case ListRequestTypeToSend:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeToSend.getValue());
                    break;
                case ListRequestTypeSended:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeSended.getValue());
                    break;
                case ListRequestTypeNews:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeNews.getValue());
                    break;
                case ListRequestTypeAnnouncement:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeAnnouncement.getValue());
                    break;
                case ListRequestTypeNewNotice:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeNewNotice.getValue());
                    break;
                case ListRequestTypeHistoryNotice:
                    MobclickAgent.onPageStart(ModuleItemType.ModuleItemTypeHistoryNotice.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends leave event to tracking server.
     */
    final void trackPageLeave() {
        // Mirror of trackPageEnter using currentIndex and onPageEnd; the two must map each request
        // type to the same ModuleItemType value so start and end events pair up.
        List<CategoryBean> eCategories = getCategories();
        if (eCategories != null) {
            CategoryBean category = eCategories.get(currentIndex);
            switch (category.getRequestType()) {
                case ListRequestTypeToDo: // 工作标签
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeToDo.getValue());
                    break;
                case ListRequestTypeDone:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeDone.getValue());
                    break;
                case ListRequestTypeTrace:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeTrace.getValue());
                    break;
                case ListRequestTypeToSend:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeToSend.getValue());
                    break;
                case ListRequestTypeSended:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeSended.getValue());
                    break;
                case ListRequestTypeNews:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeNews.getValue());
                    break;
                case ListRequestTypeAnnouncement:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeAnnouncement.getValue());
                    break;
                case ListRequestTypeNewNotice:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeNewNotice.getValue());
                    break;
                case ListRequestTypeHistoryNotice:
                    MobclickAgent.onPageEnd(ModuleItemType.ModuleItemTypeHistoryNotice.getValue());
                    break;
                default:
                    break;
            }
        }
    }

}
