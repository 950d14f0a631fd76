/*
 * Screen for picking people for a form's person field. initViews binds the views. initData builds
 * two adapters over one SelectedPersonHelper: one for the address book list and one for the chosen
 * list below it. initListeners wires the long-press handler, list callback, back, search and
 * confirm buttons. The confirm listener builds the result from selectedPersons.
 */
package cn.telvobex.feoa.form;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookListView;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.form.adapter.PersonChooseAdapter;

import java.util.ArrayList;

/**
 * 表单人员控件的选人页面: 按部门浏览或搜索通讯录, 勾选人员, 已选人员列在下方可删除.
 * 确定后以 "NewFormChooseNodeData" 返回所选人员 (ArrayList&lt;ReferenceItem&gt;, key 为人员ID, value 为姓名).
 */
public class FormPersonChooseActivity extends FEActivity {

	TitleBar titleBar;
	/** 当前部门名称或加载提示 */
	TextView hintText;
	private ProgressBar progressBar;
	private View backButton;
	SearchBar searchView;
	AddressBookListView addressListView;
	private ListView selectedListView;

	PersonChooseAdapter personAdapter;
	PersonChooseAdapter selectedAdapter;
	SelectedPersonHelper selectedPersonHelper;
	/**
	 * Read in list order by FormPersonConfirmClickListener to build the result. It starts empty,
	 * so confirming at once returns an empty list.
	 */
	ArrayList<AddressBookEntry> selectedPersons = new ArrayList<AddressBookEntry>();
	/**
	 * Passed by value to the address book adapter in initData, so changing it afterwards does not
	 * reach that adapter.
	 */
	boolean multiSelect = true;
	/**
	 * Item type the address list is given in initData.
	 */
	AddressBookItemType dataSourceType = AddressBookItemType.AddressBookItemTypePerson;

	/** 隐藏加载进度 */
	static void hideHint(FormPersonChooseActivity activity) {
		// Only hides the bar; showProgress shows it again.
		activity.progressBar.setVisibility(View.GONE);
	}

	/** 显示加载进度 */
	final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_choose_person);
		// The bar stays visible until hideHint is called; reload starts filling the list.
		showProgress();
		addressListView.reload();
	}

	@Override
	public final void initViews() {
		titleBar = (TitleBar) findViewById(R.id.form_person_titlebar);
		hintText = (TextView) findViewById(R.id.form_person_title);
		progressBar = (ProgressBar) findViewById(R.id.form_person_progress);
		backButton = findViewById(R.id.form_person_back);
		searchView = (SearchBar) findViewById(R.id.form_person_search);
		addressListView = (AddressBookListView) findViewById(R.id.form_person_list);
		selectedListView = (ListView) findViewById(R.id.form_person_selected);
	}

	@Override
	public final void initData() {
		titleBar.setTitle(getString(R.string.form_send_choose_person));
		// The same helper instance goes to both adapters below.
		selectedPersonHelper = new SelectedPersonHelper(this);
		personAdapter = new PersonChooseAdapter(this, PersonChooseAdapter.PERSON_MODE, multiSelect,
				AddressBookItemType.AddressBookItemTypePerson, selectedPersonHelper);
		selectedAdapter = new PersonChooseAdapter(this, PersonChooseAdapter.MULTI_MODE, selectedPersonHelper);
		selectedListView.setAdapter(selectedAdapter);
		addressListView.setItemType(dataSourceType);
		addressListView.setAutoRefresh(true);
		addressListView.setAdapter(personAdapter);
	}

	@Override
	public final void initListeners() {
		addressListView.setItemLongClickCallback(new PersonChooseInterceptor(this));
		addressListView.setCallback(new FormPersonChooseCallback(this));
		backButton.setOnClickListener(new FormPersonBackClickListener(this));
		searchView.setOnClickListener(new DepartmentSearchClickListener(this));
		// Confirm builds the result from selectedPersons and finishes the screen.
		titleBar.showRightButton(new FormPersonConfirmClickListener(this), getString(R.string.sure));
	}
}
