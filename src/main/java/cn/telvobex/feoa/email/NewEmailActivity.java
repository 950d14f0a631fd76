/*
 * Composes and sends an email, covering new mails, forwards and drafts, with receivers, cc, bcc
 * and attachments. initData fills the form from intent extras. The listeners in this package open
 * the person and attachment pickers, and their results return through onActivityResult.
 * submitEmail checks the form and then either calls sendEmail directly or, when attachments are
 * listed, calls uploadAttachments, whose callback calls sendEmail with the returned id. The
 * package-visible fields are the state these classes share, and initViews must run before initData
 * and initListeners because both use the views it looks up.
 */
package cn.telvobex.feoa.email;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.protocol.entity.EmailSendDoRequest;
import cn.telvobex.android.protocol.entity.base.BaseResponse;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.protocol.model.User;
import cn.telvobex.android.shared.model.user.UserInfo;
import cn.telvobex.android.shared.utility.BaseHandler;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.collaboration.view.ImageAndTextButton;
import cn.telvobex.feoa.email.model.AttachmentUpdateRequest;
import cn.telvobex.feoa.email.model.EmailAttachment;
import cn.telvobex.feoa.email.model.EmailDetail;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*新建邮件*/
public class NewEmailActivity extends FEActivity
{
	/**
	 * One Gson instance serializes every attachment upload request into the "json" part.
	 */
	private static Gson gson = new Gson();

    /**
     * Shared cache that carries AttachmentData to and from the attachment picker under the key
     * "attachmentData"; it is assigned in initData.
     */
    CacheManager cacheMap;
    /**
     * ccUsers, content, title, receiveUsers and bccUsers are refreshed from the form by
     * submitEmail, and AttachmentUploadCallback later reads them to send the email after an
     * upload.
     */
    String ccUsers;
    String content;
    EditText contentEdit;
    String emailId;
    EditText titleEdit;
    String receiveUsers;
    String bccUsers;
    /**
     * Taken from the "requestBox" extra; it is used only as the content of the upload request's
     * detail.
     */
    private String requestBox;
    String title;
    /**
     * Passed to the request's setTrace. Nothing in this class assigns it, so it keeps its default
     * of false.
     */
    boolean trace;
    private ImageAndTextButton attachmentButton;
    private TextView titleText;
    private TitleBar titleBar;
    private Button receiverButton;
    private Button ccButton;
    private Button bccButton;
    /**
     * The three recipient lists are replaced whole by the lists PersonSelectActivity returns, and
     * each is sent as comma-joined ids.
     */
    ArrayList<AddressBookItem> receivers;
    ArrayList<AddressBookItem> bccList;
    ArrayList<AddressBookItem> ccList;
    /**
     * Items may be local files, which are uploaded when the email is submitted, or attachments
     * already on the server.
     */
    AttachmentData attachmentData;
    // "0" new mail, "1" forward, "2" draft
    String requestType;
    String sendUser;
    /**
     * Sent as the attachment id only when no attachment is listed; this class leaves it as "".
     */
    String attachmentGuid;
    private UserInfo userInfo;
    private DateFormat dateFormat;
    /**
     * Formatted once, when the activity is constructed, as yyyy-MM-dd HH:mm:ss, and written into
     * the greeting templates; it is not refreshed later.
     */
    private String timestamp;

    /**
     * The defaults describe a new mail with empty lists and no attachment id; both callbacks are
     * created here so they exist before any submit.
     */
    public NewEmailActivity()
    {
        receivers = new ArrayList();
        ccList = new ArrayList();
        bccList = new ArrayList();
        attachmentData = new AttachmentData();
        requestType = "0";
        attachmentGuid = "";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timestamp = dateFormat.format(new Date());
        sendCallback = new SendEmailCallback(this);
        uploadCallback = new AttachmentUploadCallback(this);
    }

    /**
     * Builds the button text by joining names with "、"; for example, names A, B and C give
     * "A、B、C", and an empty list gives "".
     */
    private static String joinNames(ArrayList<AddressBookItem> addrList)
    {
        StringBuffer joinedString = new StringBuffer();
        for (int i = 0; i < addrList.size(); i++)
            if (i == 0)
            {
                joinedString.append(addrList.get(i).getName());
            } else
            {
                joinedString.append("、" + addrList.get(i).getName());
            }

        return joinedString.toString();
    }

    /**
     * Copies its arguments into an EmailSendDoRequest and sends it with sendCallback. The hint is
     * shown only when it is not already showing, because the upload path opens it earlier and
     * leaves it open until this call. An exception while building or sending the request is only
     * printed.
     */
    final void sendEmail(String emailID, String requestType, String title, String content, boolean isRead, String attachmentID, String sender, String receiveUsers, String ccUsers, String bccUsers)
    {
        if (!LoadingHint.isShowing())
        {
            LoadingHint.show(this);
        }
        try
        {
            EmailSendDoRequest req = new EmailSendDoRequest();
            req.setAttachmentGUID(attachmentID);
            req.setId(emailID);
            req.setRequestType(requestType);
            req.setTitle(title);
            req.setContent(content);
            req.setTrace(isRead);
            req.setSendUser(sender);
            req.setReceiveUsers(receiveUsers);
            req.setCCUsers(ccUsers);
            req.setBCCUsers(bccUsers);
            ServerRequestUtils.sendRequest(req, sendCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Joins ids with commas and no trailing comma; for example, ids 7 and 9 give "7,9". An empty
     * list gives "", which submitEmail rejects for receivers.
     */
    private static String joinIds(ArrayList<AddressBookItem> addrList)
    {
        StringBuffer joinedString = new StringBuffer();
        for (int i = 0; i < addrList.size(); i++)
            if (i == 0)
            {
                joinedString.append(addrList.get(i).getId());
            } else
            {
                joinedString.append("," + addrList.get(i).getId());
            }

        return joinedString.toString();
    }

    // Lists the attachments that are already on the server
    static ArrayList<EmailAttachment> buildAttachmentList(ArrayList<AttachmentItem> files)
    {
        // Only the name is copied; for example, three items of which two are local give a
        // one-element list. Local files are sent separately as file parts.
        ArrayList<EmailAttachment> result = new ArrayList<EmailAttachment>();
        for (int i = 0; i < files.size(); i++)
        {
            AttachmentItem file = files.get(i);
            if (!file.isLocal())
            {
                EmailAttachment uploadFile = new EmailAttachment();
                uploadFile.setName(file.getAttachment().getName());
                result.add(uploadFile);
            }
        }

        return result;
    }

    /**
     * Reads the form into the fields, converting the edited text to HTML, then checks first for a
     * title and then for at least one receiver. If any attachment is listed, even when none is
     * local, it takes the upload path with the local paths and the server-side names. With no
     * attachments it sends directly with attachmentGuid. A failed check shows a toast and sends
     * nothing.
     */
    void submitEmail()
    {
        title = titleEdit.getText().toString();
        content = Html.toHtml(contentEdit.getText());
        receiveUsers = joinIds(receivers);
        ccUsers = joinIds(ccList);
        bccUsers = joinIds(bccList);
        if (title == null || title.equals(""))
        {
            titleEdit.requestFocus();
            ToastManager.show("请输入标题");
        } else
        if (receiveUsers == null || receiveUsers.equals(""))
        {
            ToastManager.show("请选择收件人");
        } else
        if (attachmentData.getItems().size() > 0)
        {
            // Only local items contribute file paths; server-side items reach the request through
            // buildAttachmentList instead.
            ArrayList<AttachmentItem> list = attachmentData.getItems();
            ArrayList<String> al = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++)
            {
                AttachmentItem attachmentItem = list.get(i);
                if (attachmentItem.isLocal())
                {
                    al.add(attachmentItem.getPath());
                }
            }

            uploadAttachments(al, buildAttachmentList(attachmentData.getItems()));
        } else
        {
            sendEmail(emailId, requestType, title, content, trace, attachmentGuid, sendUser, receiveUsers, ccUsers, bccUsers);
        }
    }

    /**
     * If the local files together exceed 5 MB, it shows a warning dialog and uploads nothing,
     * without opening the loading hint. Otherwise it builds multipart parameters, with each path
     * as a file part and a "json" part, and posts them to the base URL's uploadAttachmentServlet
     * with type=mail. AttachmentUploadCallback handles the reply.
     */
    private void uploadAttachments(ArrayList<String> pathList, ArrayList<EmailAttachment> attachmentList)
    {
        if (FileUtils.getTotalSizeMb(pathList) > 5D)
        {
            AlertDialog.Builder fileSizeWarning = new AlertDialog.Builder(this);
            fileSizeWarning.setTitle("提示").setMessage("上传附件不能大于5M，请删除部分附件。").setPositiveButton("确定", new DialogDismissListener(this)).create().show();
        } else
        {
            try
            {
                com.a.a.a.i requestParams = new com.a.a.a.i();
                StringBuffer requestBuffer = new StringBuffer();
                AttachmentUpdateRequest request = new AttachmentUpdateRequest();
                // The detail carries emailId as its subject, the user's id as its id, requestBox
                // as its content and the server-side attachment list.
                EmailDetail detail = new EmailDetail();
                detail.setSubject(emailId);
                detail.setId(userInfo.getUserId());
                detail.setContent(requestBox);
                detail.setAttachments(attachmentList);
                request.setDetail(detail);
                // The JSON part has the form {"iq":…}, with the Gson form of the request in place
                // of the dots.
                requestBuffer.append("{\"iq\":");
                requestBuffer.append(gson.toJson(request)).append("}");
                int s1 = pathList.size();
                for (int i = 0; i < s1; i++) {
                	// The keys are numbered by position; for example, two paths give file[0] and
                	// file[1].
                	requestParams.a((new StringBuilder("file[")).append(i).append("]").toString(), new File(pathList.get(i)));
                }
                String url = (new StringBuilder()).append(ServerRequestUtils.getBaseUrl()).append("/servlet/uploadAttachmentServlet?type=mail").toString();
                String jsonParam = requestBuffer.toString();
                requestParams.a("json", jsonParam);
                Log.d("dd", (new StringBuilder("上传邮件附件的协议--> ")).append(requestParams.toString()).toString());
                // The hint opens only once everything is built; AttachmentUploadCallback closes it
                // on failure and leaves it open for sendEmail on success.
                LoadingHint.show(this);
                ServerRequestUtils.postToServer(url, requestParams, uploadCallback);
            }
            catch (Exception uploadError)
            {
                uploadError.printStackTrace();
                ToastManager.show("附件上传失败");
            }
        }
    }

    /**
     * sendCallback is a SendEmailCallback and uploadCallback an AttachmentUploadCallback, both
     * bound to this activity in the constructor.
     */
    ResponseHandler<BaseResponse> sendCallback;
    BaseHandler uploadCallback;

    /**
     * Looks up every view the other methods use, so it must run before initData and initListeners.
     */
    @Override
    public final void initViews()
    {
        super.initViews();
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleText = (TextView)findViewById(R.id.textview_head);
        attachmentButton = (ImageAndTextButton)findViewById(R.id.button_attachment);
        receiverButton = (Button)findViewById(R.id.button_receiver);
        ccButton = (Button)findViewById(R.id.button_cc);
        bccButton = (Button)findViewById(R.id.button_bcc);
        titleEdit = (EditText)findViewById(R.id.edit_Title);
        contentEdit = (EditText)findViewById(R.id.edit_content);
    }

    /**
     * Loads the user, sets the sender to the user's id and fills the form from whichever extras
     * are present. requestType is read before title and content, so a forward ("1") gets the title
     * prefix and the quoted template.
     */
    @Override
    public final void initData()
    {
        super.initData();
        userInfo = ((FEApplication)getApplication()).getUserInfo();
        titleBar.setTitle("新建邮件");
        // The attachment count starts at 0 and is replaced if an attachment list arrives in the
        // intent.
        attachmentButton.setButtonText((new StringBuilder("附件（")).append(0).append("）").toString());
        FEApplication appContext = (FEApplication)getApplication();
        titleText.setText(appContext.getUserInfo().getUserName());
        sendUser = appContext.getUserInfo().getUserId();
        cacheMap = CacheManager.getInstance();
        Intent intent = getIntent();
        if (intent != null)
        {
            if (intent.getStringExtra("emailID") != null)
            {
                emailId = intent.getStringExtra("emailID");
            }
            if (intent.getStringExtra("requestBox") != null)
            {
                requestBox = intent.getStringExtra("requestBox");
            }
            if (intent.getStringExtra("requestType") != null)
            {
                requestType = intent.getStringExtra("requestType");
            }
            if (intent.getStringExtra("title") != null)
            {
                title = intent.getStringExtra("title");
                if ("1".equals(requestType))
                {
                    // For example, the title "Report" becomes "Fw:Report".
                    title = (new StringBuilder("Fw:")).append(title).toString();
                }
                titleEdit.setText(title);
            }
            if (intent.getStringExtra("content") != null)
            {
                content = intent.getStringExtra("content");
                if ("1".equals(requestType))
                {
                    // A forward places the original content between separator lines and then adds
                    // a signature with the user's name and the construction timestamp.
                    content = (new StringBuilder("你好！<BR><BR><BR><BR>================下面是转发邮件==================<BR>")).append(content).append("<BR><BR>================================================<BR><BR>\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000致<BR>礼！<BR>\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000").append(userInfo.getUserName()).append("<BR>\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000").append(timestamp).toString();
                }
                // The stored content is HTML, so it is parsed into styled text before being
                // appended.
                contentEdit.append(Html.fromHtml(content));
            }
            if (intent.getSerializableExtra("attachmentDatalist") != null)
            {
                attachmentData = (AttachmentData)intent.getSerializableExtra("attachmentDatalist");
                attachmentButton.setButtonText((new StringBuilder("附件（")).append(attachmentData.getItems().size()).append("）").toString());
            }
            if (intent.getSerializableExtra("addresseelist") != null)
            {
                // Each User becomes an AddressBookItem with the same id and name, appended to
                // receivers.
                ArrayList<User> users = (ArrayList<User>)intent.getSerializableExtra("addresseelist");
                for (int i = 0; i < users.size(); i++)
                {
                    AddressBookItem receiver = new AddressBookItem();
                    receiver.setId(users.get(i).getId());
                    receiver.setName(users.get(i).getName());
                    receivers.add(receiver);
                }

                receiverButton.setText(joinNames(receivers));
            }
            if (intent.getSerializableExtra("copyUserlist") != null)
            {
                ArrayList<User> copiedUsers = (ArrayList<User>)intent.getSerializableExtra("copyUserlist");
                for (int i = 0; i < copiedUsers.size(); i++)
                {
                    // Cc entries with an empty id are skipped; receiver and bcc entries are not
                    // filtered.
                    if (!"".equals(copiedUsers.get(i).getId()))
                    {
                        AddressBookItem copiedUser = new AddressBookItem();
                        copiedUser.setId(copiedUsers.get(i).getId());
                        copiedUser.setName(copiedUsers.get(i).getName());
                        ccList.add(copiedUser);
                    }
                }

                ccButton.setText(joinNames(ccList));
            }
            if (intent.getSerializableExtra("gentlySendUserlist") != null)
            {
                ArrayList<User> gentlySendUsers = (ArrayList<User>)intent.getSerializableExtra("gentlySendUserlist");
                for (int i = 0; i < gentlySendUsers.size(); i++)
                {
                    AddressBookItem gentlySendUser = new AddressBookItem();
                    gentlySendUser.setId(gentlySendUsers.get(i).getId());
                    gentlySendUser.setName(gentlySendUsers.get(i).getName());
                    bccList.add(gentlySendUser);
                }

                bccButton.setText(joinNames(bccList));
            }
        }
        // For a new mail the greeting template is appended after any "content" extra already
        // added, so both appear in the editor.
        if ("0".equals(requestType))
        {
            content = (new StringBuilder("你好！<BR><BR><BR><BR><BR><BR>\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000致<BR>礼！<BR>\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000")).append(userInfo.getUserName()).append("<BR>\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000").append(timestamp).toString();
            contentEdit.append(Html.fromHtml(content));
        }
    }

    /**
     * Attaches the package listeners to the buttons. Send is always shown. Save draft is shown
     * only when requestType is "0" at the moment this runs, so initData must already have read the
     * requestType extra.
     */
    @Override
    public final void initListeners()
    {
        super.initListeners();
        attachmentButton.setOnClickListener(new AttachmentClickListener(this));
        receiverButton.setOnClickListener(new ReceiverClickListener(this));
        ccButton.setOnClickListener(new CcClickListener(this));
        bccButton.setOnClickListener(new BccClickListener(this));
        titleBar.showRightButton(new SendClickListener(this), "发送");
        if ("0".equals(requestType))
        {
            titleBar.showTextButton(new DraftSaveClickListener(this), "存草稿");
        }
    }

    /**
     * resultCode is not checked, so any result carrying data replaces the matching list.
     * PersonSelectActivity returns result 2 with PERSON_LIST both on confirm and on back, so
     * backing out of the picker also applies its selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        default:
            break;

        case 100: // 'd'
            if (data != null)
            {
                // The attachment picker returns its data through the cache rather than the intent;
                // the intent only has to be non-null.
                attachmentData = (AttachmentData)cacheMap.get("attachmentData");
                attachmentButton.setButtonText((new StringBuilder("附件（")).append(attachmentData.getItems().size()).append("）").toString());
            }
            break;

        case 99: // 'c'
            if (data != null)
            {
                receivers = (ArrayList<AddressBookItem>)data.getSerializableExtra("PERSON_LIST");
                receiverButton.setText(joinNames(receivers));
            }
            break;

        case 98: // 'b'
            if (data != null)
            {
                ccList = (ArrayList<AddressBookItem>)data.getSerializableExtra("PERSON_LIST");
                ccButton.setText(joinNames(ccList));
            }
            break;

        case 97: // 'a'
            if (data != null)
            {
                bccList = (ArrayList<AddressBookItem>)data.getSerializableExtra("PERSON_LIST");
                bccButton.setText(joinNames(bccList));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews looks up its views in this layout.
        setContentView(R.layout.activity_new_email);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends the "NewEmail" analytics page that onResume starts, so the two must stay paired.
        MobclickAgent.onPageEnd("NewEmail");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("NewEmail");
        MobclickAgent.onResume(this);
    }
}
