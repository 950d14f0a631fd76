/*
 * Shows the mail menu as a list of four entries and asks the server for mail counts. The names and
 * the numbers passed with them are built as two parallel lists. Their positions must stay matched,
 * because MoreMenuAdapter receives both. The count request goes through EmailNumberCallback, and
 * menu clicks go to EmailMenuItemClickListener, both of which hold this activity.
 */
package cn.telvobex.feoa.email;

import android.os.Bundle;
import android.widget.AdapterView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.EmailNumberRequest;
import cn.telvobex.android.protocol.entity.EmailNumberResponse;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.more.adapter.MoreMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmailActivity extends FEActivity {
	private TitleBar titleBar;
	private ListViewWithoutScroll listView;
	MoreMenuAdapter adapter;

	/**
	 * These numbers fill the adapter's icon list, one for each menu entry.
	 */
	private final int inboxFolderId = 92;
	private final int sentFolderId = 91;
	private final int draftFolderId = 90;
	private final int newEmailFolderId = 89;
	private AdapterView.OnItemClickListener itemClickListener = new EmailMenuItemClickListener(
			this);
	ResponseHandler<EmailNumberResponse> loadCallback = new EmailNumberCallback(
			this);

	private void loadCounts() {
		EmailNumberRequest request = new EmailNumberRequest();
		ServerRequestUtils.sendRequest(request, loadCallback);
	}

	@Override
	public final void initViews() {
		super.initViews();
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		listView = (ListViewWithoutScroll) findViewById(R.id.listview);
	}

	@Override
	public final void initData() {
		super.initData();
		titleBar.setTitle("邮件");
		listView.init();
		List<String> method = new ArrayList<String>();
		List<Integer> icon = new ArrayList<Integer>();

		method.add("邮件收件箱");
		icon.add(inboxFolderId);
		method.add("邮件发件箱");
		icon.add(sentFolderId);
		method.add("邮件草稿箱");
		icon.add(draftFolderId);
		method.add("新建邮件");
		icon.add(newEmailFolderId);
		adapter = new MoreMenuAdapter(this, method, icon);
		listView.setAdapter(adapter);

		// Counts are first asked for once the adapter exists, so the callback has a list to
		// update.
		loadCounts();
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_email);
	}

	@Override
	protected void onResume() {
		// Counts are asked for again each time the activity resumes.
		loadCounts();
		super.onResume();
	}
}
