/*
 * Contact card with a name, subtitle, count in parentheses and avatar, three tab buttons that
 * scroll a shared ScrollView to sibling sections, and a tip popup holding tel, phone and email
 * rows. showContact fills the header, stores the user id and starts an address book lookup whose
 * AddressBookCallback fills the rows and sets loaded; tapping the avatar retries the lookup while
 * loaded is false and shows the popup. onCreateView must run before initViews, because rootView is
 * inflated there, and initData must run before a lookup result arrives, because the callback reads
 * session.
 */
package cn.telvobex.feoa.collaboration.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.library.view.addressbooklistview.loader.AddressBookLoader;
import cn.telvobex.android.protocol.entity.AddressBookRequest;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.fragment.BaseFragment;

public class ContactDetailFragment extends BaseFragment {
    /**
     * Set by showContact and sent as the search user id.
     */
    private String userId;
    ImageView avatarView,  photoView;
    private TextView nameView,subtitleView,countView;
    ImageButton topTabButton, middleTabButton, bottomTabButton;
    ScrollView scrollView;
    /**
     * Set through the setters; TabClickListener scrolls by the heights of their views and skips
     * scrolling while they are null.
     */
    Fragment firstFragment, secondFragment;
    /**
     * Popup built around rootView; ExpandClickListener shows it anchored to the avatar.
     */
    TipPopupWindow layoutHelper;
    LinearLayout telLayout, phoneLayout, emailLayout;
    /**
     * Becomes true when a lookup result arrives; ExpandClickListener starts another lookup while
     * it is false.
     */
    boolean loaded = false;
    TextView telView, phoneView, emailView;
    LinearLayout placeholderLayout, resultLayout;
    /**
     * First item of the last lookup; null until a result arrives.
     */
    AddressBookItem addressItem;
    private Button callTelButton, callPhoneButton, smsButton, mailButton;
    private View.OnClickListener tabListener = new TabClickListener(this);
    private View.OnClickListener actionListener = new ContactActionListener(this);
    ServerConfig session;
    /**
     * Inflated detached in onCreateView; holds the info rows and placeholder shown through the
     * popup.
     */
    protected View rootView;

    final void loadAddressBook() {
        try {
            AddressBookLoader loader = new AddressBookLoader(getActivity());
            AddressBookRequest parameter = new AddressBookRequest();
            parameter.setParentItemType(AddressBookItemType.AddressBookItemTypePerson);
            parameter.setDataSourceType(AddressBookItemType.AddressBookItemTypePerson);
            // Page 1 with one entry, filtered to the person with userId, so the callback only
            // needs the first item.
            parameter.setPerPageNums("1");
            parameter.setPage("1");
            parameter.setSearchUserID(userId);
            loader.fetch(parameter);
            loader.setCallback(new AddressBookCallback(this));
        } catch (Exception e) {
            // A failure to build or start the lookup is only printed; loaded stays false, so an
            // avatar tap tries again.
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        nameView = (TextView) findView(R.id.contactNameView);
        avatarView = (ImageView) findView(R.id.avatarView);
        photoView = (ImageView) findView(R.id.squareView);
        subtitleView = (TextView) findView(R.id.subtitleView);
        countView = (TextView) findView(R.id.countView);
        topTabButton = (ImageButton) findView(R.id.topTabButton);
        middleTabButton = (ImageButton) findView(R.id.middleTabButton);
        bottomTabButton = (ImageButton) findView(R.id.bottomTabButton);
        layoutHelper = new TipPopupWindow(rootView);
        telLayout = (LinearLayout) rootView.findViewById(R.id.telInfoLayout);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phoneInfoLayout);
        emailLayout = (LinearLayout) rootView.findViewById(R.id.emailInfoLayout);
        telView = (TextView) rootView.findViewById(R.id.telView);
        phoneView = (TextView) rootView.findViewById(R.id.phoneView);
        emailView = (TextView) rootView.findViewById(R.id.emailView);
        placeholderLayout = (LinearLayout) rootView.findViewById(R.id.placeholderLayout);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.contactInfoLayout);
        callTelButton = (Button) rootView.findViewById(R.id.callTelButton);
        callPhoneButton = (Button) rootView.findViewById(R.id.callPhoneButton);
        smsButton = (Button) rootView.findViewById(R.id.sendSmsButton);
        mailButton = (Button) rootView.findViewById(R.id.sendEmailButton);
    }

    public final void setFirstFragment(Fragment fragment) {
        firstFragment = fragment;
    }

    public final void setScrollView(ScrollView view) {
        scrollView = view;
    }

    /**
     * s3 is the user id used for the lookup, and s2 is wrapped in parentheses, so 12 becomes (12).
     */
    public final void showContact(String s, String s1, String s2, String s3) {
        userId = s3;
        nameView.setText(s);
        subtitleView.setText(s1);
        countView.setText((new StringBuilder("(")).append(s2).append(")").toString());
        // The avatar is reset to the default head image; AddressBookCallback requests the remote
        // one once the lookup returns.
        avatarView.setImageResource(R.drawable.head_person_fe);
        photoView.setVisibility(View.VISIBLE);
        loadAddressBook();
    }

    @Override
    public void initListeners() {
        topTabButton.setOnClickListener(tabListener);
        middleTabButton.setOnClickListener(tabListener);
        bottomTabButton.setOnClickListener(tabListener);
        // All four action buttons share one ContactActionListener, which tells them apart by view
        // id.
        callTelButton.setOnClickListener(actionListener);
        callPhoneButton.setOnClickListener(actionListener);
        smsButton.setOnClickListener(actionListener);
        mailButton.setOnClickListener(actionListener);
        avatarView.setOnClickListener(new ExpandClickListener(this));
    }

    public final void setSecondFragment(Fragment fragment) {
        secondFragment = fragment;
    }

    @Override
    public void initData() {
        super.initData();
        session = ((FEApplication) getActivity().getApplication()).getServerConfig();
    }

    /**
     * The tab stays visible but ignores taps and shows a placeholder image.
     */
    public final void disableMiddleTab() {
        middleTabButton.setClickable(false);
        middleTabButton.setImageResource(R.drawable.select_tab_holder1);
    }

    public final void disableBottomTab() {
        bottomTabButton.setClickable(false);
        bottomTabButton.setImageResource(R.drawable.select_tab_holder2);
    }

    public final void hideBottomTab() {
        bottomTabButton.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.meeting_layout_info, null);
        // Only the second inflation becomes the fragment's view; rootView is not added here and
        // appears only through layoutHelper.
        return inflater.inflate(R.layout.collaboration_fragment_contact_detail_item, container, false);
    }
}
