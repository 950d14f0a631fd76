/*
 * Robolectric tests of WorkFlowActivity in read-only and editing use. The read-only test opens
 * item c1's detail, taps the flow icon and counts the Avatar views in the graph's first child. The
 * editing tests clear the activity's static flow, set level 1 and start the editor. One test walks
 * into a department and back out with the back key. The other drops two people with
 * NewCollaborationTest.addPerson and checks that they form a chain under the starter in the flow
 * that getFlow returns.
 */
package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.telvobex.android.library.view.addressbooklistview.AddressBookListView;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.protocol.model.FlowNode;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.AppHost;
import cn.telvobex.feoa.OfficeServerRule;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollabTestSupport;
import cn.telvobex.feoa.collaboration.view.Avatar;

/**
 * The flow graph: an item's flow shown read-only from its detail, a new flow edited by dropping
 * people under the selected node.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowTest {

    @Rule
    public final OfficeServerRule server = new OfficeServerRule();

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        CollabTestSupport.login(host, server);
    }

    @Test
    public void detailShowsTheItemsFlow() {
        CollaborationDetailActivity detail = CollaborationDetailTest.open(host, "c1", ListRequestType.ListRequestTypeToDo);
        // In the detail's title bar, the right icon opens the flow graph for the open item.
        detail.titleBar.findViewById(R.id.right_icon_holder).performClick();
        WorkFlowActivity graph = host.runUntilShown(WorkFlowActivity.class, CollaborationDetailTest.WAIT);
        host.idle(Duration.ofSeconds(1));
        // When the graph is shown from a detail it is read-only, and the address list used for
        // picking people is hidden.
        assertEquals(View.GONE, graph.addressList.getVisibility());
        // 李四 -> 张三 -> 王五
        ViewGroup container = (ViewGroup) graph.workFlowView.getChildAt(0);
        int avatars = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Avatar) {
                avatars++;
            }
        }
        assertEquals(3, avatars);
    }

    @Test
    public void backLeavesAnOpenedDepartment() {
        // The flow and level are static state that the editor reads when it starts. They are set
        // before host.start so that state left by earlier tests does not apply.
        WorkFlowActivity.setFlow(null, null);
        WorkFlowActivity.setLevel(1);
        WorkFlowActivity editor = (WorkFlowActivity) host.start(new Intent(host.current(), WorkFlowActivity.class));
        AddressBookListView list = editor.addressList;
        // The top of the address list shows three departments.
        host.runUntil(() -> list.getListAdapter().getCount() == 3, CollaborationDetailTest.WAIT);
        // 总经办 opens on 李四; BACK goes up to the departments
        list.s().performItemClick(null, 1, 1);
        host.runUntil(() -> list.getListAdapter().getCount() == 1
                && "李四".equals(name(list, 0)), CollaborationDetailTest.WAIT);
        back(editor);
        assertEquals("总经办", name(list, 0));
        assertFalse(editor.isFinishing());
        // at the top a second BACK leaves the editor
        back(editor);
        assertTrue(editor.isFinishing());
    }

    private static void back(WorkFlowActivity editor) {
        // A full press, DOWN followed by UP, is sent, whichever of the two events the editor acts
        // on.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String name(AddressBookListView list, int position) {
        // The name is read from the adapter's entry, not from a row view.
        return ((AddressBookEntry) list.getListAdapter().getItem(position)).getAddressBookItem().getName();
    }

    @Test
    public void droppedPeopleJoinTheFlow() {
        WorkFlowActivity.setFlow(null, null);
        WorkFlowActivity.setLevel(1);
        WorkFlowActivity editor = (WorkFlowActivity) host.start(new Intent(host.current(), WorkFlowActivity.class));
        NewCollaborationTest.addPerson(host, editor, "李四");
        NewCollaborationTest.addPerson(host, editor, "王五");
        editor.findViewById(R.id.right_button_holder).performClick();
        // After the editor is confirmed, its static flow holds the tree that was built.
        Flow flow = WorkFlowActivity.getFlow();
        FlowNode starter = flow.getNodes().get(0);
        // The root node is the starter, u1.
        assertEquals("u1", starter.getId());
        // 王五 was dropped under 李四, the node selected after the first drop
        assertEquals("u2", starter.getSubnode().get(0).getId());
        // u3 is the child of u2, not a second child of u1, so the nodes form a chain rather than
        // siblings.
        assertEquals("u3", starter.getSubnode().get(0).getSubnode().get(0).getId());
    }
}
