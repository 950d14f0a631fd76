/*
 * Refresh listener for RelatedUserActivity's list: a reloads the whole user list through the
 * activity, and b is empty, so only a triggers a load.
 */
package cn.telvobex.feoa.workplan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RelatedUserRefreshListener implements com.handmark.pulltorefresh.library.g<ListView> {
    final RelatedUserActivity activity;

    RelatedUserRefreshListener(RelatedUserActivity owner) {
        activity = owner;
    }

    @Override
    public final void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadUsers();
    }

    @Override
    public final void b(PullToRefreshBase<ListView> refreshView) {
    }
}
