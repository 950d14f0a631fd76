/*
 * Shows the child categories of one named category from AccountManager in a grid. Tapping an entry
 * goes through ExtendModuleItemClickListener, which opens that child's activity class.
 */
package cn.telvobex.feoa.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.feoa.FEWorkMainActivity;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.StyledTextAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;

import java.util.List;

/**
 * 扩展功能
 */
public class ExtendModuleActivity extends FEActivity {

	// 扩展功能列表
	GridView gridView;

	public final int requestCode = 70;

	@Override
	public final void initViews() {
		gridView = (GridView) this.findViewById(R.id.moduleListView);
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.extended_func_title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extend_module_view);

		// gridView is used below, so initViews must have assigned it by now. A missing category
		// leaves the grid with no adapter and no click listener.
		CategoryBean categoryBean = AccountManager.getInstance(this).getCategory(
				"扩展功能");
		if (categoryBean != null) {
			List<CategoryBean> categoryBeans = categoryBean.getChildren();

			StyledTextAdapter adapter = new StyledTextAdapter(this, categoryBeans, 2);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ExtendModuleItemClickListener(this, adapter));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, brings FEWorkMainActivity forward; REORDER_TO_FRONT moves an
		// existing instance to the front of the task instead of adding a new one, and returning
		// true consumes the key.
		Intent intent = new Intent(this, FEWorkMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(intent);
		return true;
	}
}
