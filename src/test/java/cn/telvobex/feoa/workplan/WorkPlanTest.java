/*
 * Exercises the work plan screens under Robolectric, each test against a ModulesSession created
 * before it and stopped after it. The list tests wait for the plans to load, filter the related
 * users by a query, pick one to narrow the plans, and go back to the full set, including after a
 * second page was loaded. The detail tests open a plan by its planID extra, step to the
 * neighbouring plan through the navigation listener or the title bar arrows, scroll the page from
 * its section tabs, and submit replies that succeed or fail. An unknown id shows the server's
 * message instead of a plan.
 */
package cn.telvobex.feoa.workplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.telvobex.android.protocol.model.User;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.addressbook.AddressBookTest;
import cn.telvobex.feoa.modules.ModulesSession;

/**
 * Work plans: the grouped list with its filter by related user, the related users, the detail with
 * navigation, and the reply with its success and failure messages.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanTest {

    private ModulesSession session;

    @Before
    public void setUp() throws Exception {
        session = new ModulesSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Builds and sets up the detail from an intent with planID and an empty relatedUserID, the two
     * extras every detail test passes.
     */
    private static WorkPlanDetailAcitity openDetail(String planId) {
        Intent intent = new Intent().putExtra("planID", planId).putExtra("relatedUserID", "");
        return Robolectric.buildActivity(WorkPlanDetailAcitity.class, intent).setup().get();
    }

    @Test
    public void listGroupsAndFiltersByUser() {
        WorkPlanListActivity list = Robolectric.buildActivity(WorkPlanListActivity.class).setup().get();
        // 季度计划: header, 技术培训计划, 市场推广计划
        ModulesSession.runUntil(() -> list.workPlanAdapter.getCount() == 3);
        // Row 0 is the group header, read and carrying the group name as its sort key; plan rows
        // follow from index 1.
        assertTrue(list.workPlanAdapter.getItems().get(0).isRead());
        assertEquals("季度计划", list.workPlanAdapter.getItems().get(0).getSortKey());
        assertEquals("wp3", list.workPlanAdapter.getItems().get(1).getPlanId());

        // The related-user adapter loads apart from the plan list, so it is waited on before
        // filtering.
        ModulesSession.runUntil(() -> list.adapter.getCount() == 2);
        // The query zhao leaves one user, 赵六.
        list.adapter.filterUsers("zhao");
        assertEquals(1, list.adapter.getCount());
        assertEquals("赵六", ((User) list.adapter.getItem(0)).getName());

        // Picking that user sets filtering and reloads the plans for them: the header plus the
        // single plan wp3.
        new UserItemClickListener(list).onItemClick(null, null, 0, 0);
        assertTrue(list.filtering);
        ModulesSession.runUntil(() -> list.workPlanAdapter.getCount() == 2);
        assertEquals("wp3", list.workPlanAdapter.getItems().get(1).getPlanId());

        // With a filter on, back clears it and restores all three rows instead of finishing the
        // activity.
        list.onBackPressed();
        assertFalse(list.filtering);
        assertEquals(3, list.workPlanAdapter.getCount());
        assertFalse(list.isFinishing());

        // Position 2 is the second plan row after the header, so the started intent carries wp2.
        new WorkPlanItemClickListener(list).onItemClick(null, null, 2, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("wp2", next.getStringExtra("planID"));
    }

    @Test
    public void relatedUserIsHandedBack() {
        RelatedUserActivity users = Robolectric.buildActivity(RelatedUserActivity.class).setup().get();
        ModulesSession.runUntil(() -> users.adapter.getCount() == 2);
        String id = ((User) users.adapter.getItem(0)).getId();
        // The tap finishes the activity, handing the chosen user's id back in the result's userID
        // extra.
        new RelatedUserItemClickListener(users).onItemClick(null, null, 0, 0);
        assertTrue(users.isFinishing());
        assertEquals(id, shadowOf(users).getResultIntent().getStringExtra("userID"));
    }

    @Test
    public void detailNavigatesBetweenPlans() {
        WorkPlanDetailAcitity detail = openDetail("wp3");
        // plan is set only once the detail has loaded, so each detail test waits for it first.
        ModulesSession.runUntil(() -> detail.plan != null);
        assertEquals("技术培训计划", detail.plan.getTitle());
        // For wp3 the next neighbour is wp2, and the reply bar is shown with the
        // reply-with-pointer text.
        assertEquals("wp2", detail.nextId);
        assertEquals(View.VISIBLE, detail.replyBar.getVisibility());
        assertEquals(detail.getString(R.string.replywithpointer), detail.replyButton.getText().toString());

        // onDismiss moves the detail to nextId; once wp2 has loaded, wp3 becomes its upId.
        new WorkPlanNavigationListener(detail).onDismiss();
        ModulesSession.runUntil(() -> "wp2".equals(detail.planId));
        assertEquals("市场推广计划", detail.plan.getTitle());
        assertEquals("wp3", detail.upId);
    }

    @Test
    public void titleBarArrowsStepBetweenPlans() {
        WorkPlanDetailAcitity detail = openDetail("wp3");
        ModulesSession.runUntil(() -> detail.plan != null);
        ViewGroup arrows = detail.findViewById(R.id.next_button_holder);
        // wp3 is the first plan: its next arrow shows wp2, whose back arrow shows wp3 again
        AddressBookTest.tap(detail, arrows.getChildAt(1));
        // Each tap is followed by a wait on the title, because the other plan loads before the
        // title changes.
        ModulesSession.runUntil(() -> "市场推广计划".equals(detail.plan.getTitle()));
        AddressBookTest.tap(detail, arrows.getChildAt(0));
        ModulesSession.runUntil(() -> "技术培训计划".equals(detail.plan.getTitle()));
    }

    @Test
    public void sectionButtonsScrollThePage() {
        // Started through ModulesSession.start with the same two extras openDetail uses, then cast
        // back to the detail class.
        WorkPlanDetailAcitity detail = (WorkPlanDetailAcitity) ModulesSession.start(new Intent(RuntimeEnvironment.getApplication(),
                WorkPlanDetailAcitity.class).putExtra("planID", "wp2").putExtra("relatedUserID", ""));
        ScrollView page = detail.findViewById(R.id.scrollView);
        // the page, with its reply, is longer than the view
        ModulesSession.runUntil(() -> page.getChildAt(0).getHeight() > page.getHeight());
        AddressBookTest.tap(detail, detail.findViewById(R.id.bottomTabButton));
        // 回复 scrolls past the content and the attachments, as far as the page goes
        ModulesSession.runUntil(() -> page.getScrollY() == Math.min(detail.contentView.getView().getHeight()
                + detail.attachmentView.getView().getHeight(), page.getChildAt(0).getHeight() - page.getHeight()));
        // a moment later the tabs, which went up with the page, are dragged back into view; 正文 is tapped
        ModulesSession.idle(java.time.Duration.ofSeconds(1));
        View tabs = detail.findViewById(R.id.topTabButton);
        // The visible-rect check confirms the tabs are reachable again before they are tapped.
        AddressBookTest.dragBackIntoView(page, tabs);
        assertTrue(tabs.getGlobalVisibleRect(new android.graphics.Rect()));
        AddressBookTest.tap(detail, tabs);
        // The tap on the top tabs, the 正文 section, brings the page back to scroll 0.
        ModulesSession.runUntil(() -> page.getScrollY() == 0);
    }

    @Test
    public void backFromAFilterShowsEveryLoadedPageAndGoesOnAfterThem() {
        WorkPlanListActivity list = Robolectric.buildActivity(WorkPlanListActivity.class).setup().get();
        ModulesSession.runUntil(() -> list.workPlanAdapter.getCount() == 3);
        // one plan a page: page 1 is 季度计划 with 技术培训计划, page 2 adds 市场推广计划
        list.perPage = "1";
        WorkPlanListRefreshListener pull = new WorkPlanListRefreshListener(list);
        pull.a(null);
        ModulesSession.runUntil(() -> list.workPlanAdapter.getCount() == 2);
        pull.b(null);
        ModulesSession.runUntil(() -> list.workPlanAdapter.getCount() == 3);

        // The filter is applied to the two-page list the same way as in
        // listGroupsAndFiltersByUser.
        ModulesSession.runUntil(() -> list.adapter.getCount() == 2);
        list.adapter.filterUsers("zhao");
        new UserItemClickListener(list).onItemClick(null, null, 0, 0);
        ModulesSession.runUntil(() -> list.workPlanAdapter.getCount() == 2);

        // Back must restore the plans of both loaded pages, wp2 last, and keep pageNum at 2 so
        // later loading goes on after them.
        list.onBackPressed();
        assertEquals(3, list.workPlanAdapter.getCount());
        assertEquals("wp2", list.workPlanAdapter.getItems().get(2).getPlanId());
        assertEquals(2, list.pageNum);
    }

    @Test
    public void replySucceedsOrFails() {
        WorkPlanDetailAcitity detail = openDetail("wp2");
        ModulesSession.runUntil(() -> detail.plan != null);
        // Submits an empty attachment list with the reply text for wp2.
        new WorkPlanReplySubmitListener(detail).onSubmit(new ArrayList<String>(), "预算已补充");
        ModulesSession.runUntil(() -> detail.getString(R.string.replysuccess).equals(ModulesSession.lastToast()));
        // Success also sends a refreshWorkPlanList broadcast with the plan id, and appends the
        // reply to the plan's replies.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("refreshWorkPlanList", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals("wp2", broadcasts.get(broadcasts.size() - 1).getStringExtra("planID"));
        assertEquals("预算已补充", detail.plan.getReplies().get(detail.plan.getReplies().size() - 1).getContent());

        // With planId set to gone, the next submission is for a plan the server does not know,
        // which brings the failure toast.
        detail.planId = "gone";
        new WorkPlanReplySubmitListener(detail).onSubmit(new ArrayList<String>(), "再次回复");
        ModulesSession.runUntil(() -> detail.getString(R.string.replyfailed).equals(ModulesSession.lastToast()));
    }

    @Test
    public void unknownPlanShowsServerMessage() {
        WorkPlanDetailAcitity detail = openDetail("gone");
        // Even for an unknown id plan becomes non-null, so the same wait works; the error layout
        // then shows the server's text, not clickable, and the reply bar is gone.
        ModulesSession.runUntil(() -> detail.plan != null);
        assertEquals(View.VISIBLE, detail.errorLayout.getVisibility());
        assertEquals("计划不存在或已被删除", detail.errorText.getText().toString());
        assertFalse(detail.errorText.isClickable());
        assertEquals(View.GONE, detail.replyBar.getVisibility());
    }
}
