package cn.telvobex.feoa.collaboration.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.telvobex.android.protocol.model.Flow;
import cn.telvobex.android.protocol.model.FlowNode;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.CollaborationSession;

/**
 * The flow graph: an item's flow shown read-only from its detail, a new flow edited by dropping
 * people under the selected node.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowTest {

    private CollaborationSession session;

    @Before
    public void setUp() throws Exception {
        session = new CollaborationSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void detailShowsTheItemsFlow() {
        CollaborationDetailActivity detail = CollaborationDetailTest.open("c1", ListRequestType.ListRequestTypeToDo);
        new TitleRightClickListener(detail).onClick(null);
        WorkFlowActivity graph = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, graph.addressList.getVisibility());
        // 李四 -> 张三 -> 王五: three avatars laid out, with the indicator, delete button and lines
        int avatars = 0;
        for (int i = 0; i < graph.workFlowView.getChildCount(); i++) {
            android.view.ViewGroup container = (android.view.ViewGroup) graph.workFlowView.getChildAt(i);
            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof cn.telvobex.feoa.collaboration.view.Avatar) {
                    avatars++;
                }
            }
        }
        assertEquals(3, avatars);
    }

    @Test
    public void droppedPeopleJoinTheFlow() {
        WorkFlowActivity.setFlow(null, null);
        WorkFlowActivity.setLevel(1);
        WorkFlowActivity editor = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();
        NewCollaborationTest.addPerson(editor, "李四");
        NewCollaborationTest.addPerson(editor, "王五");
        editor.findViewById(R.id.right_button_holder).performClick();
        Flow flow = WorkFlowActivity.getFlow();
        FlowNode starter = flow.getNodes().get(0);
        assertEquals("u1", starter.getId());
        // 王五 was dropped under 李四, the node selected after the first drop
        assertEquals("u2", starter.getSubnode().get(0).getId());
        assertEquals("u3", starter.getSubnode().get(0).getSubnode().get(0).getId());
    }
}
