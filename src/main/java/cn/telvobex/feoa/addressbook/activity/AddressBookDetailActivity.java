/*
 * Shows one address book person and lets the user dial, text, email or save them as a phone
 * contact. The person arrives in the intent in one of two shapes: an AddressBookItem under
 * "personalInfo" when "from" is "position", read by initData, or an AddressBookBean under
 * "addressbook", turned into an AddressBookItem in onCreate. Either way its fields fill the text
 * views, and empty values hide their action buttons. onClick then turns the stored item into a
 * dial, SMS, email or contact-insert intent, while onTouch swaps each button's icon between
 * pressed and normal during a press.
 */
package cn.telvobex.feoa.addressbook.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.bean.AddressBookBean;
import cn.telvobex.android.shared.utility.BitmapLoadTask;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

public class AddressBookDetailActivity extends FEActivity implements View.OnClickListener,
        View.OnTouchListener {

    ImageView avatarView;
    private TextView nameView;
    private TextView departmentView;
    private TextView positionView;
    private TextView telView;
    private TextView phoneView;
    private TextView emailView;
    private TitleBar titleBar;
    /**
     * Prefix taken from the application's user info in initData; the avatar request URL is this
     * prefix followed by the item's image href.
     */
    private String imageBaseUrl;

    // 打电话和发邮件的按钮
    private ImageButton telCallButton, phoneCallButton, smsButton, emailButton;
    /**
     * The person every action works on; onClick ignores all buttons while this is null.
     */
    private AddressBookItem addressBookItem;
    /**
     * Row holding the mobile number; it is hidden together with the call and SMS buttons when
     * there is no mobile number.
     */
    private View phoneLayout;
    private Button addContactButton;

    @Override
    public final void initViews() {
        super.initViews();
        this.avatarView = (ImageView) this.findViewById(R.id.addressbook_details_avartar);
        this.nameView = (TextView) this.findViewById(R.id.addressbook_details_name);
        this.departmentView = (TextView) this.findViewById(R.id.addressbook_details_department);
        this.positionView = (TextView) this.findViewById(R.id.addressbook_details_position);
        this.telView = (TextView) this.findViewById(R.id.addressbook_details_tel);
        this.phoneView = (TextView) this.findViewById(R.id.addressbook_details_phone);
        this.emailView = (TextView) this.findViewById(R.id.addressbook_details_email);
        this.titleBar = (TitleBar) this.findViewById(R.id.titleBar);

        this.telCallButton = (ImageButton) this.findViewById(R.id.addressbook_details_call_tel_button);
        this.phoneCallButton = (ImageButton) this.findViewById(R.id.addressbook_details_call_phone_button);
        this.smsButton = (ImageButton) this.findViewById(R.id.addressbook_details_sms_button);
        this.emailButton = (ImageButton) this.findViewById(R.id.addressbook_details_email_button);
        this.phoneLayout = this.findViewById(R.id.addressbook_details_phone_layout);

        this.addContactButton = (Button) this.findViewById(R.id.addressbook_detail_add_contact);
    }

    @Override
    public final void initData() {
        // The application object must be an FEApplication, whose user info supplies the avatar URL
        // prefix.
        FEApplication application = (FEApplication) getApplication();
        imageBaseUrl = application.getUserInfo().buildUrl();
        titleBar.setTitle(getString(R.string.addressbook_detail_title));
        // Only the "position" branch of onCreate reads this value; the other branch overwrites it
        // with an item built from the bean.
        addressBookItem = (AddressBookItem) getIntent().getSerializableExtra("personalInfo");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs every key event, then passes it on unchanged, so key handling stays with the
        // superclass.
        Log.d("dd", "dispatchKeyEvent事件");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // Each action button gets both listeners: touch swaps its icon and click starts the
        // action. The add-contact button gets only a click listener, so onTouch never sees it.
        this.telCallButton.setOnClickListener(this);
        this.telCallButton.setOnTouchListener(this);

        this.phoneCallButton.setOnClickListener(this);
        this.phoneCallButton.setOnTouchListener(this);

        this.smsButton.setOnClickListener(this);
        this.smsButton.setOnTouchListener(this);

        this.emailButton.setOnClickListener(this);
        this.emailButton.setOnTouchListener(this);

        this.addContactButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a person there is nothing to dial or send, so every button tap is ignored.
        if (this.addressBookItem != null) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.addressbook_details_call_tel_button:
                    intent.setAction(Intent.ACTION_DIAL);
                    // The tel button dials the fixed number, while the phone button and SMS both
                    // use the mobile number.
                    intent.setData(Uri.parse("tel:" + this.addressBookItem.getTel()));
                    break;
                case R.id.addressbook_details_call_phone_button:
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + this.addressBookItem.getPhone()));
                    break;
                case R.id.addressbook_details_sms_button:
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + this.addressBookItem.getPhone()));
                    break;
                case R.id.addressbook_details_email_button:
                    // The message/rfc822 type targets mail apps, and EXTRA_EMAIL must be a String
                    // array, here holding a single address.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.addressBookItem.getEmail()});
                    break;
                case R.id.addressbook_detail_add_contact: {
                    // 检测是否存在
                    String name = this.addressBookItem.getName();
                    // Looks for any phone row whose display name equals the person's name and
                    // keeps only the first match's _ID; a null name is passed to the query as the
                    // text "null" through String.valueOf.
                    String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone._ID};
                    Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection, "display_name = ?", new String[]{String.valueOf(name)}, null);
                    // -1 marks that no matching row was found.
                    int resultId = -1;
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.moveToFirst();
                        resultId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    }
                    // The cursor is closed whether or not a row was found, before any dialog is
                    // shown.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A match shows a confirmation dialog instead of the insert screen and returns
                    // early, so startActivity below is skipped.
                    if (resultId != -1) {
                        Log.d("dd", "检测到已经存在，更新！");
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.prompt)).setMessage(getString(R.string.detail_contact)).setPositiveButton(getString(R.string.sure), new ConfirmIntentClickListener(this)).setNegativeButton(getString(R.string.cancel), new DismissClickListener(this)).create().show();
                        return;
                    }
                    // Otherwise the system insert screen opens, prefilled by createContactIntent.
                    intent = createContactIntent();
                    break;
                }
            }
            // Reached for the four action buttons, and for add-contact only when no contact with
            // that name exists.
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_addressbook_details);
        // The "from" extra picks the source: "position" means an AddressBookItem from the list
        // screen; anything else, or no extra, means an AddressBookBean under "addressbook".
        if (getIntent().getStringExtra("from") != null && "position".equals(getIntent().getStringExtra("from"))) {
            // Does nothing while addressBookItem is null, so the views keep their layout defaults.
            if (addressBookItem != null) {
                String tel = addressBookItem.getTel();
                String phone = addressBookItem.getPhone();
                String email = addressBookItem.getEmail();

                String imageHref = addressBookItem.getImageHref();
                // For example, prefix P and href "a.png" give "Pa.png"; a null href is appended as
                // the text "null".
                BitmapLoadTask task = new BitmapLoadTask(this.imageBaseUrl + imageHref);
                task.setCallback(new AvatarImageCallback(this));
                nameView.setText(this.addressBookItem.getName());
                departmentView.setText(this.addressBookItem.getDepartmentName());
                positionView.setText(this.addressBookItem.getPosition());
                telView.setText(tel);
                phoneView.setText(phone);
                emailView.setText(email);

                // Null and empty values are treated alike, and the matching button becomes
                // INVISIBLE, so it keeps its space in the layout.
                if (tel == null || tel.length() == 0) {
                    telCallButton.setVisibility(View.INVISIBLE);
                }

                if (phone == null || phone.length() == 0) {
                    phoneCallButton.setVisibility(View.INVISIBLE);
                    smsButton.setVisibility(View.INVISIBLE);
                    phoneLayout.setVisibility(View.INVISIBLE);
                }

                if (email == null || email.length() == 0) {
                    emailButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // A missing extra leaves every view and addressBookItem untouched.
            AddressBookBean object = (AddressBookBean) getIntent().getSerializableExtra("addressbook");
            if (object != null) {
                String tel = object.getTel();
                String phone = object.getPhone();
                String email = object.getEmail();
                // Builds a minimal item so onClick and createContactIntent work on one type. Department
                // and image are not copied.
                this.addressBookItem = new AddressBookItem();
                this.addressBookItem.setName(object.getName());
                this.addressBookItem.setPosition(object.getPosition());
                this.addressBookItem.setTel(tel);
                this.addressBookItem.setPhone(phone);
                this.addressBookItem.setEmail(email);
                nameView.setText(object.getName());
                departmentView.setText(object.getDepartmentName());
                positionView.setText(object.getPosition());
                telView.setText(tel);
                phoneView.setText(phone);
                emailView.setText(email);

                if (tel == null || tel.length() == 0) {
                    telCallButton.setVisibility(View.INVISIBLE);
                }

                if (phone == null || phone.length() == 0) {
                    phoneCallButton.setVisibility(View.INVISIBLE);
                    smsButton.setVisibility(View.INVISIBLE);
                    phoneLayout.setVisibility(View.INVISIBLE);
                }

                if (email == null || email.length() == 0) {
                    emailButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
		com.umeng.a.g.b("AddressBookDetail");
		com.umeng.a.g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
		com.umeng.a.g.a("AddressBookDetail");
		com.umeng.a.g.b(this);
    }


    /**
     * Builds an ACTION_INSERT intent for the system contacts screen, prefilled with the name, tel
     * as a work phone, mobile as a secondary mobile phone, job title and email. onClick calls it
     * only after checking the item for null.
     */
    final Intent createContactIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_INSERT);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, addressBookItem.getName());
        //普通电话、工作电话、手机
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, addressBookItem.getTel());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, addressBookItem.getPhone());
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        //职位
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, this.addressBookItem.getPosition());
        //邮箱地址
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, addressBookItem.getEmail());
        return intent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent actionEvent) {
        // The cast holds because only the four ImageButtons register this listener.
        ImageButton imageButton = (ImageButton) view;
        switch (view.getId()) {
            // The tel and mobile call buttons share the same dial icons.
            case R.id.addressbook_details_call_tel_button:
            case R.id.addressbook_details_call_phone_button:
                setTouchImage(actionEvent, imageButton, R.drawable.optimize_icon_dialphone_pressed, R.drawable.optimize_icon_dialphone);
                break;
            case R.id.addressbook_details_email_button:
                setTouchImage(actionEvent, imageButton, R.drawable.optimize_icon_mail_pressed, R.drawable.optimize_icon_mail);
                break;
            case R.id.addressbook_details_sms_button:
                setTouchImage(actionEvent, imageButton, R.drawable.optimize_icon_msg_pressed, R.drawable.optimize_icon_msg);
        }
        // Returning false leaves the event unconsumed, so the click listener still fires and
        // starts the action.
        return false;
    }

    private static void setTouchImage(MotionEvent event, ImageView imageView, int touchResource, int defaultResource) {
        // Only DOWN, UP and CANCEL change the icon; every other action leaves it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.setImageResource(touchResource);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.setImageResource(defaultResource);
                break;
        }
    }
}
