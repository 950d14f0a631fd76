/*
 * Backs a user list that can be narrowed by a search key. setUsers stores the full list and a
 * displayed copy, and filterUsers rebuilds that copy. The BaseAdapter methods read only the
 * displayed copy, and each row shows just the user's name.
 */
package cn.telvobex.feoa.workplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.utility.PinyinUtil;
import cn.telvobex.android.protocol.model.User;
import cn.telvobex.feoa.R;

import java.util.ArrayList;

public final class UserListAdapter extends BaseAdapter {
	/**
	 * The list given to setUsers, held by reference; nothing here changes it.
	 */
	private ArrayList<User> allUsers;
	private Context context;
	/**
	 * What the list shows; it is replaced or rebuilt on each filter, so row positions index this
	 * list.
	 */
	private ArrayList<User> filteredUsers;

	public UserListAdapter(Context context) {
		filteredUsers = new ArrayList<User>();
		allUsers = new ArrayList<User>();
		this.context = context;
	}

	/**
	 * A user matches when the name contains the key as typed, or else when its pinyin contains the
	 * key in lower case; for key "ZH" the pinyin is searched for "zh".
	 */
	public final void filterUsers(String key) {
		if (key != null && key != "") {
			filteredUsers.clear();

			int count = allUsers.size();
			for (int i = 0; i < count; i++) {
				User user = allUsers.get(i);
				if (user.getName().contains(key)) {
					filteredUsers.add(user);
				} else {
					String pyUserName = PinyinUtil.toPinyin(user.getName());
					if (pyUserName.contains(key.toLowerCase())) {
						filteredUsers.add(user);
					}
				}
			}
		}
		else
		{
			// A null key restores a shallow copy of all users.
			filteredUsers = (ArrayList<User>) allUsers.clone();
		}

		notifyDataSetInvalidated();
	}

	public final void setUsers(ArrayList<User> users) {
		allUsers = users;
		// Cloning keeps later clear calls in filterUsers from emptying the caller's list.
		filteredUsers = (ArrayList<User>) allUsers.clone();
		notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		return filteredUsers.size();
	}

	@Override
	public final Object getItem(int position) {
		return filteredUsers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;

		if (convertView == null) { // 当listview上的一行可见时，convertview=null
			holder = new UserViewHolder();

			convertView = LayoutInflater.from(context).inflate( R.layout.im_grid_user_item, null); // 根据layou.xml填充convertView
			holder.nameView =  (TextView) convertView.findViewById(R.id.collborate_im_item_name_view); // 为holder的属性取值（从布局中）
			holder.subtitleView =  (TextView) convertView.findViewById(R.id.collborate_im_item_subtitle_view);
			holder.detailView =  (TextView) convertView.findViewById(R.id.collborate_im_item_detail_view);
			holder.iconView = (ImageView) convertView.findViewById(R.id.collborate_im_item_icon_view);
			convertView.setTag(holder); // 设holder为该convertView的Tag
		} 
		else { // 复用回收的convertView
			 holder = (UserViewHolder) convertView.getTag(); //获取一行上的Tag（全部属性）
		}

		// Every user row uses the unread background and hides the subtitle, detail and icon views.
		convertView.setBackgroundResource(R.drawable.fe_feoa_item_unread);

		holder.nameView.setText(filteredUsers.get(position).getName());
		
		holder.subtitleView.setVisibility(View.GONE);
		holder.detailView.setVisibility(View.GONE);
		holder.iconView.setVisibility(View.GONE);

		return convertView;
	}
}
