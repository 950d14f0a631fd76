/*
 * Click handler for the slide choose screen that opens LocationHistoryActivity, building a new
 * Intent from that activity on each click.
 */
package cn.telvobex.feoa.location;

import android.content.Intent;
import android.view.View;

final class LocationHistoryClickListener implements View.OnClickListener
{
	final LocationChooseWithSlideActivity activity;

	LocationHistoryClickListener(LocationChooseWithSlideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.startActivity(new Intent(this.activity, LocationHistoryActivity.class));
	}
}
