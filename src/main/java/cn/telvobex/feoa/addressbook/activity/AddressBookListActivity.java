/*
 * Top address book screen: a list of company, department and person entries with a search bar and
 * a title that follows the browsing. initViews finds the views, initData attaches an
 * AddressBookAdapter and loads the list, and initListeners wires search clicks, item clicks and a
 * list callback. Tapping a person opens AddressBookDetailActivity through openEntry, while other
 * entries only retitle the screen here. Back steps out of a filtered list first; at the top level
 * it either finishes, or asks for a second press and then logs out.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookCallback;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookListView;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.addressbook.adapter.AddressBookAdapter;

public class AddressBookListActivity extends FEActivity {
    AddressBookListView listView;
    AddressBookAdapter adapter;
    /**
     * Last searched text; a repeat search with the same text is skipped, and back clears it.
     */
    String keyword;

    TitleBar titleBar;
    SearchBar searchBar;
    /**
     * Set by the first back press at the top level, and a second press while it is set logs out.
     * Opening an entry and onPause clear it.
     */
    boolean exitHintShown;
    private View loadingView;

    // 人员打开详情，其他条目进入下一级并显示其名称
    static void openEntry(AddressBookListActivity activity, int position) {
        // Any item tap cancels a pending exit hint, so the next top-level back press warns again.
        activity.exitHintShown = false;
        AddressBookEntry entry = activity.adapter.getEntry(position);
        if (entry != null) {
            AddressBookItem item = entry.getAddressBookItem();
            if (item != null) {
                AddressBookItemType type = item.getType();
                if (AddressBookItemType.AddressBookItemTypePerson.equals(type)) {
                    Intent intent = new Intent(activity, AddressBookDetailActivity.class);
                    // "from" = "position" sends the detail screen down its AddressBookItem branch.
                    intent.putExtra("from", "position");
                    intent.putExtra("personalInfo", item);
                    activity.startActivity(intent);
                } else {
                    String name = item.getName();
                    activity.titleBar.setTitle(name);
                }
            }
        }
    }

    // 按搜索框中的关键字搜索人员
    static void searchPersons(AddressBookListActivity activity) {
        String text = activity.searchBar.getText();
        if (text != null && !"".equals(text)) {
            activity.titleBar.setTitle(text);
            // Searching "Li" twice in a row runs one search, though the title is set both times.
            if (!text.equals(activity.keyword)) {
                activity.keyword = text;
                activity.listView.searchWithKey(AddressBookItemType.AddressBookItemTypePerson, activity.keyword);
                LoadingHint.show(activity);
            }
        } else {
            ToastManager.show(activity.getString(R.string.please_enter_search_key));
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.titleBar = (TitleBar) this.findViewById(R.id.addressbook_list_title_bar);
        FEApplication application = (FEApplication) getApplication();
        // hideTitleBar hides the bar, but isTitleBarForced below overrides that and shows it.
        if (application.hideTitleBar) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }

        if (application.isTitleBarForced()) {
            titleBar.setVisibility(View.VISIBLE);
        }
        this.searchBar = (SearchBar) this.findViewById(R.id.addressbook_search_bar);
        this.listView = (AddressBookListView) this.findViewById(R.id.addressbook_listview);
        this.loadingView = this.findViewById(R.id.loading_view);
    }

    @Override
    public final void initData() {
        super.initData();
        titleBar.setTitle(getString(R.string.oa_book_title));

        this.adapter = new AddressBookAdapter(this, loadingView);
        listView.a(adapter);

        this.listView.reload();
        this.listView.setAutoRefresh(true);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        searchBar.setOnClickListener(new ReloadClickListener(this));
        listView.setItemClickCallback(new PullItemClickListener(this));
        listView.setCallback(selectionListener);
    }

    /**
     * Created when the activity object is constructed, so it exists before initListeners registers
     * it.
     */
    private AddressBookCallback selectionListener = new ListRefreshListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_addressbook_list);
        LoadingHint.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press clears the search text and keyword, even when it goes on to finish
            // or log out.
            if (searchBar.getText() != null) {
                keyword = "";
                searchBar.setKeyword("");
            }
            if (listView.hasFilter()) {
                listView.goBack();
            } else if (FEApplication.finishOnBack) {
                finish();
            } else if (!this.exitHintShown) {
                ToastManager.show(getResources().getString(
                        R.string.alert_again_exit));
                exitHintShown = true;
            } else {
                broadcastLogout(true);
            }
            // After any branch, the title is reset from the list's current data, falling back to
            // the book title when that data has none.
            String title = listView.getCurrentData().getTitle();
            if (title == null) {
                titleBar.setTitle(getString(R.string.oa_book_title));
            } else {
                titleBar.setTitle(title);
            }

        } else {
            // Only back is consumed here; other keys keep their default handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels the exit hint, so after returning two presses are needed
        // again.
        this.exitHintShown = false;
		com.umeng.a.g.b("AddressBookList");
		com.umeng.a.g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
		com.umeng.a.g.a("AddressBookList");
		com.umeng.a.g.b(this);
    }
}
