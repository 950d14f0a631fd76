/*
 * Lists the download manager's current tasks, where a long press enters the adapter's edit mode
 * and a plain row click leaves it. initData copies the task list from DownLoadService's shared
 * manager into a new DownLoadAdapter, and the click listeners reach that adapter through the
 * package-private adapter field. When the activity is destroyed it calls startAll on the same
 * shared manager.
 */
package cn.telvobex.feoa.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadItem;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.library.utility.download.TaskInfo;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.more.adapter.DownLoadAdapter;

import java.util.ArrayList;

public class DownLoadManagerActivity extends FEActivity {

	private TitleBar titleBar = null;
	
	private ListView listView = null;
	/**
	 * Package-private so the item listeners can reach it; assigned in initData.
	 */
	DownLoadAdapter adapter = null;
	
	@Override
	public final void initViews() {
		titleBar = (TitleBar) this.findViewById(R.id.download_title_bar);

		listView = (ListView) this.findViewById(R.id.listView);
	}

	@Override
	public final void initData() {
		
			// The layout's own title bar is hidden; DownLoadManagerTabActivity, which shows this
			// activity as a tab, sets its own title.
			titleBar.setVisibility(View.GONE);
			ArrayList<TaskInfo> taskInfoList = new ArrayList<TaskInfo>();
			DownloadManager downloadManager = DownLoadService.getDownloadManager();
			taskInfoList = downloadManager.getTaskInfos();
			// The ArrayList copy makes the adapter show a snapshot taken here; tasks added later
			// appear only when initData runs again.
			adapter = new DownLoadAdapter(this, new ArrayList<DownloadItem>(taskInfoList));
			listView.setAdapter(adapter);
	}

	@Override
	public final void initListeners() {
		listView.setOnItemClickListener(new DownLoadItemClickListener(this));
		listView.setOnItemLongClickListener(new DownLoadItemLongClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager);
	}
	
	@Override
	protected void onDestroy() {
		DownloadManager downloadManager = DownLoadService.getDownloadManager();
		downloadManager.startAll();
		super.onDestroy();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.b("DownloadManager");
		com.umeng.a.g.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// adapter comes from initData, so that must have run before the first onResume; every
		// return to the page leaves edit mode.
		adapter.exitEditMode();
		com.umeng.a.g.a("DownloadManager");
		com.umeng.a.g.b(this);
	}

}
