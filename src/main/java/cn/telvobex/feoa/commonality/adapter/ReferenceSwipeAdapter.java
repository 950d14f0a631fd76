/*
 * Shows the common opinions in a swipe list, one string per row in the form "id<>text". Every bind
 * inflates a fresh row and attaches new delete, edit and save listeners that capture the row's
 * position. Those listeners then send requests and the callbacks write back through the package
 * fields items, handler and openStates. openStates decides which row shows its edit layout and
 * must stay in step with items: one entry per row.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用意见的Adapter
 */
public final class ReferenceSwipeAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    SwipeListView swipeListView;
    /**
     * The same list that was passed to the ArrayAdapter constructor; SaveCallback rewrites entries
     * in it after a save.
     */
    List<String> items;
    /**
     * Posted to the handler after a delete or save reply so the outer page can reload its data.
     */
    public static int refreshMessage = 1;

    Handler handler;

    /**
     * One flag per row, all false at first; ShowEditClickListener sets exactly one of them to
     * true.
     */
    ArrayList<Boolean> openStates;

    public ReferenceSwipeAdapter(Context context, List<String> objects, SwipeListView swipeListView) {
        super(context, R.layout.item_swipe, objects);

        this.items = objects;
        openStates = new ArrayList<Boolean>();
        for (int i = 0; i < objects.size(); i++) {
            openStates.add(false);
        }
        this.swipeListView = swipeListView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called each time a row is added to the list, so that openStates grows with it and
     * the new row starts closed.
     */
    public void addItem() {
        openStates.add(false);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No convertView reuse: a new row and holder are made on every call, so listeners and edit
        // state always belong to this position.
        ReferenceViewHolder holder = new ReferenceViewHolder();//创建viewHolder对象
        View view = inflater.inflate(R.layout.item_swipe, parent, false);//得到需要处理的view
        holder.titleView = (TextView) view.findViewById(R.id.textView);//得到标题控件
        holder.deleteButton = (Button) view.findViewById(R.id.delete);//得到删除按钮
        holder.editButton = (Button) view.findViewById(R.id.edit);//得到编辑按钮
        holder.editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);//得到编辑按钮所在的布局
        holder.editText = (EditText) view.findViewById(R.id.editText);//得到编辑框
        holder.saveButton = (Button) view.findViewById(R.id.save);//得到保存按钮
        holder.emptyText = (TextView) view.findViewById(R.id.empty_text);//ID不大于0时显示的提示文字
        view.setTag(holder);

        // A position without a flag counts as open; with 3 flags, row 3 shows its edit layout
        // until addItem gives it one.
        if (position >= openStates.size() || openStates.get(position)) {
            holder.editLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }

        // flag stays null for items without "<>", and those rows keep their delete and edit
        // buttons.
        String flag = null;
        if (getItem(position).contains("<>")) {
            flag = getItem(position).substring(0, getItem(position).indexOf("<>"));
        }

        // Ids of zero or below mark default opinions: their buttons are hidden and the hint text
        // is shown instead.
        if (flag != null && Integer.parseInt(flag) <= 0) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
        }

        // Each listener captures this position and holder, so a click acts on the row as it was
        // bound.
        holder.deleteButton.setOnClickListener(new ReferenceDeleteClickListener(this, position));
        holder.editButton.setOnClickListener(new ShowEditClickListener(this, holder, position));
        holder.saveButton.setOnClickListener(new SaveClickListener(this, position, holder));

        // The text after "<>" is shown, so "12<>Agree" shows "Agree"; an item without an id is
        // shown whole.
        String value = flag == null ? getItem(position) : getItem(position).substring(getItem(position).indexOf("<>") + 2);//得到每个item的标题
        holder.titleView.setText(value);//设置标题
        holder.editText.setText(value);//设置编辑框内容

        if (holder.editLayout.isShown()) {
            // 让编辑框获取焦点
            holder.editText.requestFocus();
        }
        return view;
    }
}
