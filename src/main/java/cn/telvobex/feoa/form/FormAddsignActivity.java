/*
 * Screen for picking people or positions from the address book and turning the picks into form
 * nodes. The selection lives in static fields, so it outlasts a single screen instance. Callers
 * set a key with setCurrentKey, and optionally a save listener, before opening the screen. On
 * start the list is cleared unless the same key was reused. Click listeners feed addSelectedItem,
 * and getSelectedFormNodes converts the selection for the current key. initData and initListeners
 * rely on the views bound in initViews.
 */
package cn.telvobex.feoa.form;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.StringUtil;
import cn.telvobex.android.library.view.ResizeTextView;
import cn.telvobex.android.library.view.SearchBar;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.library.view.addressbooklistview.AddressBookListView;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.protocol.model.FormNodeItem;
import cn.telvobex.android.shared.utility.AddressBookFilterType;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.PersonPositionSwitcher;
import cn.telvobex.feoa.collaboration.view.workflow.FlowTreeBuilder;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FormAddsignActivity extends FEActivity {
	AddressBookListView personListView;
	AddressBookListView positionListView;
    SearchBar searchBar;    

	private ListView selectedListView;
	/**
	 * Shared by every instance and read by getSelectedFormNodes after the screen closes.
	 * addSelectedItem keeps it in step with selectedAdapter.
	 */
	public static ArrayList<AddressBookItem> selectedItems = new ArrayList<AddressBookItem>();
    FormAddsignAddressAdapter personListAdapter;
    FormAddsignAddressAdapter selectedAdapter;
    FormAddsignAddressAdapter positionListAdapter;
    ProgressBar progressBar;
	ResizeTextView titleText;
    protected PersonPositionSwitcher personPositionSwitcher;
    protected TitleBar titleBar;
	/**
	 * Set by setCurrentKey and reset by getSelectedFormNodes. initData reads it to decide whether
	 * to clear the selection.
	 */
	public static boolean keepSelection = false;
	
	private static String currentKey = "";
	/**
	 * Static so a caller can install it before the screen exists. initListeners shows the right
	 * title-bar button only when one is set.
	 */
	private static View.OnClickListener rightButtonListener;
	
	public static void setRightButtonListener(View.OnClickListener listener){
		rightButtonListener = listener;
	}
	
	// Opening the same key again keeps the previous selection
	public static void setCurrentKey(String key){
		if(currentKey.equals(key)){
			keepSelection = true;
		}else{
			currentKey = key;
			keepSelection = false;
		}
	}
	
	public static void clearSelectedItems(){
		if(selectedItems!=null){
			selectedItems.clear();
		}
	}
	
	/**
	 * Also resets keepSelection, so the next start clears the selection unless setCurrentKey is
	 * called again with the same key.
	 */
	public static List<FormNodeItem> getSelectedFormNodes(){
		ArrayList<FormNodeItem> newFlowItems = new ArrayList<FormNodeItem>();
		FlowTreeBuilder.buildFormNodes(selectedItems, newFlowItems, currentKey);
		keepSelection = false;
		return newFlowItems;
	}

	// Adds a person or position to the selection unless one with the same name is already selected
	static void addSelectedItem(FormAddsignActivity activity, AddressBookItem item) {
		// Items of any other type are ignored without a message. Names are compared exactly, so
		// two people sharing a name cannot both be picked: once one is selected, choosing the
		// other shows the exists toast and returns.
		if (item.getType() == AddressBookItemType.AddressBookItemTypePerson
				|| item.getType() == AddressBookItemType.AddressBookItemTypePosition) {
			for (AddressBookItem selected : selectedItems) {
				if (selected.getName().equals(item.getName())) {
					ToastManager.show(activity.getString(R.string.selected_person_exists));
					return;
				}
			}
			// The adapter and the static list are updated together, so the visible selection
			// matches what getSelectedFormNodes will read.
			activity.selectedAdapter.addItem(item);
			activity.selectedAdapter.notifyDataSetChanged();
			selectedItems.add(item);
		}
	}

	@Override
	public final void initViews() {
		titleBar = (TitleBar) findViewById(R.id.tbAddressBook);
		personPositionSwitcher = (PersonPositionSwitcher) findViewById(R.id.personPositionSwitcher);
		titleText = (ResizeTextView) findViewById(R.id.tvTitle);
		searchBar = (SearchBar) findViewById(R.id.searchBar);
		personListView = (AddressBookListView) findViewById(R.id.addressbooklistview);
		selectedListView = (ListView) findViewById(R.id.selectedItems);
		progressBar = (ProgressBar) findViewById(R.id.pbLoading);
		
		// Built in code rather than found in the layout, so initData gives it layout params by
		// hand.
		positionListView = new AddressBookListView(this);
		
		
	}

	@Override
	public void initData() {
		// A new key empties the shared selection. A repeated key keeps it, and selectedAdapter is
		// then seeded from it below.
		if(!keepSelection){
			selectedItems.clear();
		}
		
		personListAdapter = new FormAddsignAddressAdapter(this, FormAddsignActivity.this,1);
		personListView.a(personListAdapter);
		
		selectedAdapter = new FormAddsignAddressAdapter(this, FormAddsignActivity.this,2);
		selectedAdapter.addItems((List) selectedItems);
		selectedListView.setAdapter(selectedAdapter);
		
		positionListAdapter = new FormAddsignAddressAdapter(this, FormAddsignActivity.this,1);
		positionListView.a(positionListAdapter);
		
		titleBar.setTitle(R.string.pcw_circulation);
		String currentOrgName=getResources().getString(R.string.get_current_orgname);
		// When the resource holds "-1", the company address book label is shown instead.
		if (currentOrgName.equals("-1")) {
			currentOrgName=getString(R.string.pcw_company_address_book);
		}
		currentOrgName = StringUtil.format(currentOrgName);
		
		// Names longer than 5 characters are split over two lines at size 15. A 12-character name
		// shows characters 0-4, a line break, then characters 5-8 and "..". A 10-character name
		// shows two full halves of 5. A name of 6 to 9 characters breaks after the fifth. Names of
		// 5 or fewer stay on one line at size 17.
		if (currentOrgName.length()>10) {
			titleText.setText(currentOrgName.substring(0,5)+"\n"+currentOrgName.substring(5,9)+"..");
			titleText.setTextSize(15);
		}else if (currentOrgName.length()==10) {
			titleText.setText(currentOrgName.substring(0,5)+"\n"+currentOrgName.substring(5,10));
			titleText.setTextSize(15);
		}else if (currentOrgName.length()>5) {
			titleText.setText(currentOrgName.substring(0,5)+"\n"+currentOrgName.substring(5,currentOrgName.length()));
			titleText.setTextSize(15);
		}else{
			titleText.setText(currentOrgName);
			titleText.setTextSize(17);
		}
		
		
		personListView.setNoData(true);
		personListView.setFilterType(AddressBookFilterType.AddressBookItemTypeAuthority);
		personListView.setItemType(AddressBookItemType.AddressBookItemTypePerson);
		personListView.setAutoRefresh(true);
		personListView.reload();
		
		positionListView.setNoData(true);
		positionListView.setFilterType(AddressBookFilterType.AddressBookItemTypeAuthority);
		positionListView.setItemType(AddressBookItemType.AddressBookItemTypePerson);
		positionListView.setAutoRefresh(true);
		positionListView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		
		titleText.setMaxLines(2);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch-down hides the search keyboard before normal dispatch continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			searchBar.hideKeyboard();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void initListeners() {
        personListView.a(new FormAddsignListItemClickListener(FormAddsignActivity.this)); 
        positionListView.a(new FormAddsignAddressClickListener(FormAddsignActivity.this));
        personPositionSwitcher.setOnSwitchListener(new FormAddsignPersonSwitchListener(FormAddsignActivity.this));
		searchBar.setOnClickListener(new FormAddsignSendClickListener(FormAddsignActivity.this));
        personListView.setCallback(new FormAddsignAddressLoadListener(FormAddsignActivity.this));
        positionListView.setCallback(new FormAddsignAddressRefreshListener(FormAddsignActivity.this));
        titleText.setOnClickListener(new AddsignClickListener(FormAddsignActivity.this));
        if(rightButtonListener!=null){
        	titleBar.showRightButton(rightButtonListener,FormAddsignActivity.this.getString(R.string.save));
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_address);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// Back first dismisses open toasts and the search popup, then falls through to the
			// default handling.
			ToastManager.dismissAll();
			searchBar.dismissPopup();
			super.onKeyDown(keyCode, event);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one passed to onPageStart in onResume, so the analytics start
		// and end calls pair up.
		MobclickAgent.onPageEnd("FormAddSign");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FormAddSign");
		MobclickAgent.onResume(this);
	}
}
