/*
 * Builds an alert dialog that lists reference entries, either as a plain list or as a swipeable
 * list with add and edit controls. show() displays the dialog and uses items cached on the
 * application; without them, requestItems sends a server request, and ReferenceItemsCallback
 * caches the result and calls showItems. The static swipeEnabled flag, cleared when the server
 * answers with error code -98, picks the list type for every dialog instance.
 * ReferenceMaintainCallback and ReferenceHandler both end in requestItems to reload after changes.
 */
package cn.telvobex.android.library.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.SwipeListView.FeSwipeListView;
import cn.telvobex.android.protocol.entity.ReferenceItemsRequest;
import cn.telvobex.android.protocol.entity.ReferenceItemsResponse;
import cn.telvobex.android.protocol.entity.ReferenceMaintainResponse;
import cn.telvobex.android.shared.utility.ResponseHandler;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.adapter.ReferenceSwipeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReferenceDialog {
    AlertDialog dialog;
    private View rootView;
    private ListView listView;
    private FeSwipeListView swipeListView;
    List<String> items;
    SimpleAdapter simpleAdapter;
    Context context;
    SelectionListener listener;
    FEApplication app;
    /**
     * Static, so once ReferenceItemsCallback clears it, it stays off for all later dialogs in the
     * process. The constructor and showItems both read it.
     */
    public static boolean swipeEnabled = true;
    /**
     * Set in showItems to the screen width minus 400 pixels, and half of it becomes the swipe
     * offset. On a 1080-pixel screen it is 680, and the offset is 340.
     */
    public static int itemWidth;
    ReferenceSwipeAdapter swipeAdapter;
    /**
     * The callbacks and the handler hold this dialog so server responses and adapter messages can
     * reach its views and items.
     */
    ResponseHandler<ReferenceMaintainResponse> addCallback = new ReferenceMaintainCallback(this);
    public Handler handler = new ReferenceHandler(this);
    private Button searchButton;
    ResponseHandler<ReferenceItemsResponse> loadCallback = new ReferenceItemsCallback(this);
    Button firstButton;

    Button secondButton;
    EditText inputEdit;
    LinearLayout inputLayout;

    public ReferenceDialog(Context cx) {
        this.context = cx;
        // The context must be an Activity, because both this cast and the application lookup rely
        // on it.
        this.app = (FEApplication) ((Activity) this.context).getApplication();
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.reference_list, null);
        this.listView = (ListView) this.rootView.findViewById(R.id.referenceList);
        this.swipeListView = (FeSwipeListView) this.rootView.findViewById(R.id.referenceListSwipe);
        this.firstButton = (Button) this.rootView.findViewById(R.id.swipeEnabled);
        this.secondButton = (Button) this.rootView.findViewById(R.id.addReference);
        this.searchButton = (Button) this.rootView.findViewById(R.id.addReferenceButton);
        this.inputEdit = (EditText) this.rootView.findViewById(R.id.addReferenceEdit);
        this.inputEdit.clearFocus();
        this.inputLayout = (LinearLayout) this.rootView.findViewById(R.id.addReferenceLayout);
        // When swipe mode is off, hides the two buttons that work on the swipe list.
        if (!ReferenceDialog.swipeEnabled) {
            this.firstButton.setVisibility(View.GONE);
            this.secondButton.setVisibility(View.GONE);
        }

        this.firstButton.setOnClickListener(new PanelClickListener(this));
        this.secondButton.setOnClickListener(new VisibilityToggleListener(this));
        this.searchButton.setOnClickListener(new ReferenceSubmitListener(this));
    }

    /**
     * Fills one of the two list views from the given strings and hides the other. The swipe branch
     * keeps a mutable copy in items so ReferenceMaintainCallback can insert at the front.
     */
    void showItems(String[] items) {
        if (!ReferenceDialog.swipeEnabled) {
            this.swipeListView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            // Each string becomes a one-entry map under the key item, which SimpleAdapter binds to
            // the referenceListItem text view.
            ArrayList<Map<String, String>> list = new ArrayList<>();

            Map<String, String> map;
            for (int i = 0; i < items.length; ++i) {
                map = new HashMap<>();
                map.put("item", items[i]);
                list.add(map);
            }

            this.simpleAdapter = new SimpleAdapter(this.context, list, R.layout.reference_list_item,
                    new String[]{"item"}, new int[]{R.id.referenceListItem});
            if (this.simpleAdapter != null) {
                this.listView.setAdapter(this.simpleAdapter);
                this.listView.setOnItemClickListener(new MapItemClickListener(this));
            }
        } else {
            this.listView.setVisibility(View.GONE);
            this.swipeListView.setVisibility(View.VISIBLE);
            // Arrays.asList alone returns a fixed-size list; wrapping it in an ArrayList allows
            // the insert at index 0 made after a successful add.
            this.items = new ArrayList<>(Arrays.asList(items));
            this.swipeAdapter = new ReferenceSwipeAdapter(this.context, this.items, this.swipeListView);
            // The adapter gets this handler so a refresh message from it reaches ReferenceHandler
            // and reloads the items.
            this.swipeAdapter.setHandler(this.handler);
            ReferenceDialog.itemWidth = this.context.getResources().getDisplayMetrics().widthPixels - 400;
            this.swipeListView.setAdapter(this.swipeAdapter);
            this.swipeListView.setSwipeListener(new SwipeDismissCallback(this));
            this.swipeListView.setOnItemClickListener(new PopupItemClickListener(this));
            if (!ReferenceDialog.swipeEnabled) {
                this.swipeListView.setSwipeMode(0);
            } else {
                this.swipeListView.setSwipeMode(1);
            }

            // Resets scrolling, applies the half-width offset and closes open rows, so a reloaded
            // list starts without a row left open.
            this.swipeListView.resetScrolling();
            this.swipeListView.setSwipeOffset((float) (ReferenceDialog.itemWidth / 2));
            this.swipeListView.applyOffset();
            this.swipeListView.closeOpenedItems();
        }
    }

    /**
     * Shows the loading hint and asks the server for items with request type 1.
     * ReferenceItemsCallback closes the hint and redraws the list when the response arrives.
     */
    final void requestItems() {
        LoadingHint.show(this.context);
        ReferenceItemsRequest request = new ReferenceItemsRequest();
        request.setRequestType("1");
        ServerRequestUtils.sendRequest(request, loadCallback);
    }

    public final void show() {
        // The dialog is shown before the items are known; with no cached items, the list fills in
        // later from the response.
        this.dialog = new AlertDialog.Builder(this.context).setNegativeButton(
                R.string.cancel, null).setView(this.rootView).show();
        // Items cached on the application are reused across dialogs, so the server is asked only
        // when none are cached yet.
        if (this.app.getReferenceItems() != null) {
            this.showItems(this.app.getReferenceItems());
        } else {
            this.requestItems();
        }
    }

    /**
     * Stored in a package-visible field so the item click listeners built in showItems can reach
     * it through this dialog.
     */
    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
