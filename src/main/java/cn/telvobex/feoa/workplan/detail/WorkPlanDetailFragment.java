/*
 * Shows one work plan's details on top of the contact detail base fragment. Sender, title and send
 * time go to the base class, while receivers, copied users, notified users and the start and end
 * times are written into a separately inflated content view. onCreateView inflates that content
 * view, and initViews and initListeners wire the action button to a popup panel. initData builds
 * that panel around the content view, so both bindResponse and the panel depend on onCreateView
 * having run first.
 */
package cn.telvobex.feoa.workplan.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.protocol.entity.WorkPlanResponse;
import cn.telvobex.android.protocol.model.User;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.view.ContactDetailFragment;

import java.util.ArrayList;

public final class WorkPlanDetailFragment extends ContactDetailFragment
{
  private TextView actionView;
  private View contentView;
  private ArrayList<User> receivers;
  private ArrayList<User> ccUsers;
  private ArrayList<User> noticeUsers;
  private String startTime;
  private String endTime;
  TipPopupWindow actionPanel;

  /**
   * Joins names with a full-width comma, so users A, B, C give "A，B，C"; a null or empty list
   * returns null, which callers treat as a signal to hide that row.
   */
  private static String joinUserNames(ArrayList<User> users)
  {
    if ((users != null) && (users.size() != 0)) {
      int i = 0; String names = "";
      for (int count = users.size(); i < count; i++) {
        if (i == 0)
          names = users.get(0).getName();
        else {
          names = new StringBuilder(String.valueOf(names)).append("，").append(users.get(i).getName()).toString();
        }
      }

      return names;
    }
    return null;
  }

  @Override
  public final void initViews()
  {
    super.initViews();
    actionView = ((TextView)findView(R.id.workplan_action));
  }

  /**
   * contentView must already be inflated by onCreateView. Each user row is shown (VISIBLE) only
   * when its list has names and hidden (GONE) otherwise.
   */
  public final void bindResponse(WorkPlanResponse response)
  {
    // Title, sender, send time and sender id go to the base class's contact header.
    super.showContact(response.getTitle(), response.getSendUser(), response.getSendTime(), response.getSendUserID());

    receivers = response.getReceiveUsers();
    ccUsers = response.getCCUsers();
    noticeUsers = response.getNoticeUsers();
    startTime = response.getStartTime();
    endTime = response.getEndTime();

    TextView receiverView = (TextView)contentView.findViewById(R.id.workplan_receivers);
    String receiverString = joinUserNames(receivers);
    if (receiverString != null) {
      contentView.findViewById(R.id.workplan_receivers_layout).setVisibility(View.VISIBLE);
      receiverView.setText(receiverString);
    }
    else {
      contentView.findViewById(R.id.workplan_receivers_layout).setVisibility(View.GONE);
    }

    TextView usersCcView = (TextView)contentView.findViewById(R.id.workplan_cc);
    String usersCc = joinUserNames(ccUsers);

    if (usersCc != null) {
      contentView.findViewById(R.id.workplan_cc_layout).setVisibility(View.VISIBLE);
      usersCcView.setText(usersCc);
    }
    else {
      contentView.findViewById(R.id.workplan_cc_layout).setVisibility(View.GONE);
    }

    TextView noticeView = (TextView)contentView.findViewById(R.id.workplan_notice);
    String noticeUserString = joinUserNames(noticeUsers);

    if (noticeUserString != null) {
      contentView.findViewById(R.id.workplan_notice_layout).setVisibility(View.VISIBLE);
      noticeView.setText(noticeUserString);
    }
    else {
      contentView.findViewById(R.id.workplan_notice_layout).setVisibility(View.GONE);
    }

    TextView startTimeView = (TextView)contentView.findViewById(R.id.workplan_start_time);
    // Start and end times are set as given, with no hiding when empty.
    startTimeView.setText(startTime);
    TextView endTimeView = (TextView)contentView.findViewById(R.id.workplan_end_time);
    endTimeView.setText(endTime);
  }

  @Override
  public final void initListeners()
  {
    super.initListeners();
    actionView.setOnClickListener(new DetailActionClickListener(this));
  }

  @Override
  public final void initData()
  {
    super.initData();
    // The action button's listener calls showAtAnchor on this panel, so it must exist before the
    // first click.
    actionPanel = new TipPopupWindow(contentView);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Three layouts are inflated: the root and content views are kept in fields, and a new form
    // flow layout is returned as the fragment's view.
    this.rootView = inflater.inflate(R.layout.workplan_detail_root, null);
    contentView = inflater.inflate(R.layout.workplan_detail_content, null);
    return inflater.inflate(R.layout.formflow, container, false);
  }
}
