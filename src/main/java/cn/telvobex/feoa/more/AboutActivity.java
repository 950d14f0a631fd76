/*
 * Shows an about page whose title comes from a string resource and whose version line is read from
 * the app's own package info. initData fills the views that initViews finds, so it must run after
 * it.
 */
package cn.telvobex.feoa.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.feoa.R;

public class AboutActivity extends FEActivity {
	private TitleBar titleBar;

	private TextView versionText;
	
	@Override
	public final void initViews() {
		super.initViews();
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		versionText = (TextView) this.findViewById(R.id.version);
	}

	@Override
	public final void initData() {
		super.initData();
		titleBar.setTitle(getResources().getString(R.string.about_us_ayt));
		PackageManager pm = getPackageManager();
		try {
			// Looks up this app's own package with no extra flags; the text becomes "Version : "
			// followed by versionName. If the lookup fails, the stack trace is printed and the
			// text keeps the layout's value.
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			String version = pi.versionName;
			versionText.setText("Version : " + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// onPause passes the label to b and the activity to a, and onResume swaps them; both use
		// the same "AboutUS" label.
		com.umeng.a.g.b("AboutUS");
		com.umeng.a.g.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.g.a("AboutUS");
		com.umeng.a.g.b(this);
	}
}
