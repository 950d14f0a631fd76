/*
 * Shows the contact list with a side letter bar and a floating popup that shows the chosen letter
 * and lists that letter's group. initViews adds the popup as its own window through WindowManager,
 * and it must run before initData, which uses the progress bar and popup list it finds. initData
 * builds both adapters from AddressBookDataProvider and, on the first run recorded in preferences,
 * starts a download. Progress and completion come back as messages to DataHandler, which calls
 * setProgress and reloadList. The letter bar, popup scrolling and popup item clicks all reschedule
 * the shared HidePopupTask on the same handler, and onDestroy removes the popup window.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.shared.bean.AddressBookBean;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.addressbook.adapter.AddressBookBeanAdapter;
import cn.telvobex.feoa.addressbook.adapter.StringListAdapter;
import cn.telvobex.feoa.addressbook.util.AddressBookDataProvider;
import cn.telvobex.feoa.addressbook.view.FELetterListView;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录主界面
 * 
 */
public class AddressBookwithLetterActivity extends FEActivity {
	/**
	 * Shared by the data provider, the popup adapter and the listeners; DataHandler tells their
	 * messages apart by what.
	 */
	public Handler handler = new DataHandler(this);
	private FELetterListView letterListView;
	ListView listView;
	View popupView;
	TextView letterHint;
	/**
	 * 临时展示信息
	 */
	private ListView popupList;
	/** 通讯录list适配器 */
	AddressBookBeanAdapter adapter;
	StringListAdapter popupAdapter;
	/** 首字母对应的位置索引 */
	HashMap<String, Integer> letterIndex;
	/** 每个首字母对应的信息 */
	HashMap<String, ArrayList> letterGroups;
	/**
	 * 下载进度
	 */
	SeekBar progressBar;
	private AddressBookDataProvider dataProvider;
	private String downloadUrl;
	HidePopupTask hidePopupTask;

	/**
	 * 下载进度的真实值
	 * 
	 * @param t1
	 *            进度的最大值
	 * @param t2
	 *            当前值
	 */
	public final void setProgress(int t1, int t2) {
		// setMax runs only when the maximum changes; for example t1 = 200 and t2 = 50 fill a
		// quarter of the bar.
		if (progressBar.getMax() != t1) {
			progressBar.setMax(t1);
		}
		progressBar.setProgress(t2);
	}

	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.fe_addressbook__list);
		letterListView = (FELetterListView) findViewById(R.id.fe_letter_list);
		popupView = LayoutInflater.from(this).inflate(
				R.layout.fe_address_with_letter_temp, null);
		popupView.setVisibility(View.INVISIBLE);
		letterHint = (TextView) popupView.findViewById(R.id.addressbook_temp);
		popupList = (ListView) popupView.findViewById(R.id.temp_list);

		// The popup is a separate application window 300dp high that takes no focus and is not
		// touch-modal, so touches outside it still reach the list beneath.
		WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(300),
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
		windowManagerParams.gravity = Gravity.TOP | Gravity.RIGHT;
		windowManagerParams.x = ScreenUtil.dpToPx(40);
		// A screen width of 320 or less puts the popup 400dp from the top instead of 100dp.
		if (ScreenUtil.getScreenWidth() <= 320) {
			windowManagerParams.y = ScreenUtil.dpToPx(400);
		} else {
			windowManagerParams.y = ScreenUtil.dpToPx(100);
		}
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The window stays attached until onDestroy; hidePopup and HidePopupTask only change its
		// visibility.
		wm.addView(popupView, windowManagerParams);

		progressBar = (SeekBar) findViewById(R.id.progress);
	}

	@Override
	public final void initData() {
		dataProvider = new AddressBookDataProvider(this);
		dataProvider.setHandler(handler);

		// 判断是否第一次进入本应用，如果是第一次，则需要下载文件数据库
		PreferenceHelper mPreferenceHelper = PreferenceHelper.getInstance();
		Boolean first = mPreferenceHelper.getBoolean(
				"addressbook_first", true);

		FEApplication application = (FEApplication) getApplication();
		List<CategoryBean> list = application.getCategories();
		// The download URL is the user's base URL followed by the URL of the category with id 30;
		// if several match the last wins, and if none matches downloadUrl stays null.
		for (CategoryBean categoryBean : list) {
			if (categoryBean.getId() == 30) {
				String url = application.getUserInfo().buildUrl();
				downloadUrl = new StringBuilder(String.valueOf(url)).append(
						categoryBean.getUrl()).toString();
			}
		}

		// The flag is cleared before the download starts, so a later launch does not download
		// again even if this one fails; downloadAgain retries.
		if (first) {
			mPreferenceHelper.putBoolean("addressbook_first",
					false);
			progressBar.setVisibility(View.VISIBLE);
			dataProvider.downFile(downloadUrl);
		}

		// 获取通讯录
		List<AddressBookBean> list1 = dataProvider.getAddressBookList();
		// Built from the provider's current data. reloadList reloads it when DATAPROVIDER
		// arrives.
		adapter = new AddressBookBeanAdapter(this, list1);
		listView.setAdapter(adapter);
		// 获取首字母索引
		letterIndex = dataProvider.getIndex();
		letterGroups = dataProvider.getLetter();

		// The popup list starts empty and gets its items from LetterSelectListener.
		ArrayList<String> strings = new ArrayList<String>();
		hidePopupTask = new HidePopupTask(this);

		popupAdapter = new StringListAdapter(this, strings);
		// Popup item clicks post StringListAdapter.itemClickWhat here, and DataHandler then jumps
		// the main list to that letter.
		popupAdapter.handler = handler;
		popupList.setAdapter(popupAdapter);
	}

	@Override
	public final void initListeners() {
		letterListView.setListener(new LetterSelectListener(this, (byte) 0));
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		popupList.setOnScrollListener(new ListScrollListener(this));
	}

	/**
	 * Listeners read both letter maps through these fields, so they see the new maps as soon as
	 * they are replaced.
	 */
	public final void reloadList() {
		List<AddressBookBean> list1 = dataProvider.getAddressBookList();
		adapter.setBeans(list1);
		// 获取首字母索引
		letterIndex = dataProvider.getIndex();
		letterGroups = dataProvider.getLetter();
	}

	public final void downloadAgain() {
		progressBar.setVisibility(View.VISIBLE);
		dataProvider.downFile(downloadUrl);
	}

	/**
	 * Uses GONE, while LetterSelectListener shows the popup with VISIBLE.
	 */
	public final void hidePopup() {
		popupView.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fe_addressbook_letter);
	}

	@Override
	protected void onDestroy() {
		// getParent is checked so that removeView runs only for a popup that is still attached.
		if (popupView != null && popupView.getParent() != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(popupView);
		}
		super.onDestroy();
	}
}
