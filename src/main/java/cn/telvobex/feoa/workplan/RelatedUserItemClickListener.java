/*
 * Takes the user at the clicked position from RelatedUserActivity's adapter, puts its id into a
 * result intent under "userID", sets that intent as the result with RESULT_CANCELED, and finishes
 * the activity.
 */
package cn.telvobex.feoa.workplan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.protocol.model.User;

final class RelatedUserItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedUserActivity activity;

    RelatedUserItemClickListener(RelatedUserActivity owner) {
        activity = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        User user = (User) activity.adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("userID", user.getId());

        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
