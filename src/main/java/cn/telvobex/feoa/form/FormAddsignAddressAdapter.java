/*
 * Backs an address-book list whose rows are built in code as RelativeLayouts, either as browse
 * rows with a skip icon (viewType 1) or as selected rows with a delete button (viewType 2). Rows
 * come from the items list: setEntries replaces it from the address-book loader and notifies the
 * list, while addItem and addItems append without notifying. getView builds a row the first time;
 * on reuse it only rebinds the name, the icon's visibility and padding, or the delete button's
 * listener. Reuse relies on the name TextView being child 0 and the icon or button being child 1.
 * Delete buttons remove the same index from items and from FormAddsignActivity.selectedItems.
 */
package cn.telvobex.feoa.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.telvobex.android.library.component.ResourceUtil;
import cn.telvobex.android.library.utility.StringUtil;
import cn.telvobex.android.library.view.DeleteButton;
import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookAdapter;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

import java.util.ArrayList;
import java.util.List;

final class FormAddsignAddressAdapter extends
		AddressBookAdapter {
	/**
	 * Owning screen: when a browse load comes back empty, setEntries uses its personListView and
	 * its resources.
	 */
	final FormAddsignActivity activity;
	/**
	 * 1 selects the browse layout and 2 the delete layout; the default of 1 is always overwritten
	 * by the constructor argument.
	 */
	private int viewType = 1;
	/**
	 * Row data, package-visible so the remove callbacks can drop an entry by index; that index
	 * must line up with FormAddsignActivity.selectedItems.
	 */
	List<AddressBookEntry> items = new ArrayList<AddressBookEntry>();
	private List<AddressBookItem> addressItems = new ArrayList<AddressBookItem>();
	private Context context;

	public FormAddsignAddressAdapter(
			final FormAddsignActivity activity,
			final Context context, final int viewType) {
		this.activity = activity;
		this.context = context;
		this.viewType = viewType;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.getEntry(position);
	}

	/**
	 * The position doubles as the id, so every later row's id shifts down by one when an entry is
	 * removed.
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * Throws IndexOutOfBoundsException for a location outside 0 to getCount()-1, as ArrayList.get
	 * does.
	 */
	@Override
	public final AddressBookEntry getEntry(final int location) {
		return this.items.get(location);
	}

	/**
	 * Wraps the item in a new entry and appends it; nothing is notified here, so the list redraws
	 * only after a later notifyDataSetChanged.
	 */
	public final void addItem(final AddressBookItem item) {
		final AddressBookEntry entry = new AddressBookEntry();
		entry.setAddressBookItem(item);
		this.items.add(entry);
	}

	/**
	 * Delegates to StringUtil.format; getView passes every row name through it, on both new and
	 * reused rows.
	 */
	private static String formatName(final String name) {
		String result = StringUtil.format(name);

		return result;
	}

	@Override
	public final void setEntries(final ArrayList<AddressBookEntry> entrys) {
		// A null list is ignored entirely, with no redraw.
		if (entrys != null) {
			// In browse mode an empty result keeps the current rows, steps personListView back and
			// shows a toast. For example, a load returning 0 entries leaves the previous level's
			// rows on screen.
			if (entrys.size() == 0 && this.viewType == 1) {
				this.activity.personListView.goBack();
				ToastManager.show(this.activity.getResources().getString(R.string.notification_no_person_loaded));
			} else {
				// Otherwise every row is replaced; the loop copies the entry references, so later
				// changes to the passed list don't change items.
				items.clear();
				for (final AddressBookEntry entry : entrys) {
					this.items.add(entry);
				}
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Appends one new entry per item, in list order; a null list throws NullPointerException, and
	 * no notify is sent.
	 */
	public final void addItems(final List<AddressBookItem> addItems) {
		for (final AddressBookItem item : addItems) {
			final AddressBookEntry entry = new AddressBookEntry();
			entry.setAddressBookItem(item);
			this.items.add(entry);
		}
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		TextView nameText;
		
		// 新建或复用view
		if (convertView == null) {
			// Browse row: the name sits at the left and the skip icon at the right, both
			// vertically centred.
			if (this.viewType == 1) {
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				view = new RelativeLayout(context);
				nameText = new TextView(context);

				nameText.setText(formatName(items.get(position).getAddressBookItem()
						.getName()));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// Margins are in pixels: 6 on the left and 3 on the right of the name.
				layoutParams.setMargins(6, 0, 3, 0);
				nameText.setLayoutParams(layoutParams);
				nameText.setTextSize(15);
				nameText.setTextColor(0xFF333333);

				final ImageView imageView = new ImageView(context);
				imageView.setImageDrawable(ResourceUtil.getDrawable2(
						R.drawable.skip_icon));
				layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// The 50-pixel top and bottom margins on the icon also set the row's minimum
				// height.
				layoutParams.setMargins(0, 50, 5, 50);
				imageView.setLayoutParams(layoutParams);

				// The skip icon shows only for person and position items. For any other type it is
				// made INVISIBLE, which still keeps its space in the layout.
				if (items
						.get(position)
						.getAddressBookItem()
						.getType() != AddressBookItemType.AddressBookItemTypePerson
						&& items.get(position).getAddressBookItem().getType() != AddressBookItemType.AddressBookItemTypePosition) {
					imageView.setVisibility(View.INVISIBLE);
				} else {
					// A right padding of 50 stops a long name from running under the visible icon.
					nameText.setPadding(0, 0, 50, 0);
				}

				((RelativeLayout) view).addView(nameText);
				((RelativeLayout) view).addView(imageView);
			} else {
				// Selected-item row: name on the left, delete button on the right, with 20 pixels
				// of right padding on the whole row.
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				view = new RelativeLayout(context);
				view.setPadding(0, 0, 20, 0);

				nameText = new TextView(context);
				final DeleteButton deleteItem = new DeleteButton(
						context);
				// The LEFT_OF rule below refers to this id, which keeps the name to the left of
				// the button.
				deleteItem.setId(184618345);

				nameText.setTextSize(15);
				nameText.setTextColor(0xFF333333);
				nameText.setText(formatName(items.get(position).getAddressBookItem()
						.getName()));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				layoutParams.setMargins(20, 25, 10, 30);
				layoutParams.addRule(RelativeLayout.LEFT_OF, 184618345);
				nameText.setLayoutParams(layoutParams);

				layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				layoutParams.setMargins(0, 20, 0, 20);
				deleteItem.setLayoutParams(layoutParams);
				// The listener keeps the position it was given at creation, so a tap removes
				// whatever entry sits at that index at that time.
				deleteItem
						.setOnDeleteListener(new FormAddsignRemoveItemListener(
								this, position));

				((RelativeLayout) view).addView(nameText);
				((RelativeLayout) view).addView(deleteItem);
			}
		} else {
			((TextView) ((RelativeLayout) view).getChildAt(0))
					.setText(formatName(items.get(position).getAddressBookItem()
							.getName()));

			// Reuse path. Child 0 is the name and child 1 is the icon or the delete button,
			// matching the addView order. Browse rows reset both the visibility and the padding,
			// because a recycled row may have shown another item type. Delete rows reset the
			// button, then rebind it to the new position.
			if (this.viewType == 1
					&& (items.get(position).getAddressBookItem().getType() == AddressBookItemType.AddressBookItemTypePerson || items
							.get(position).getAddressBookItem().getType() == AddressBookItemType.AddressBookItemTypePosition)) {
				((RelativeLayout) view).getChildAt(1).setVisibility(
						View.VISIBLE);
				((RelativeLayout) view).getChildAt(0).setPadding(0, 0, 50, 0);
			} else if (this.viewType == 1) {
				((RelativeLayout) view).getChildAt(1).setVisibility(
						View.INVISIBLE);
				((RelativeLayout) view).getChildAt(0).setPadding(0, 0, 0, 0);
			} else if (this.viewType == 2) {
				((DeleteButton) ((RelativeLayout) view)
						.getChildAt(1))
						.reset();
				((DeleteButton) ((RelativeLayout) view)
						.getChildAt(1))
						.setOnDeleteListener(new FormAddsignRemoveItemCallback(
								this, position));
			}
		}

		// 设置背景样式
		view.setBackgroundResource(R.drawable.bg_address_list_item);

		return view;
	}

}
