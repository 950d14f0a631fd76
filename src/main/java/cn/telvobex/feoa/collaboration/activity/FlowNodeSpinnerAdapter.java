/*
 * String spinner adapter that takes a list of names, using the platform's simple item and dropdown
 * layouts.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 重要程度下拉列表, 名称由服务器的参考项填入
 */
final class FlowNodeSpinnerAdapter extends ArrayAdapter<String> {

    FlowNodeSpinnerAdapter(Context context, NewCollaborationActivity activity, List<String> names) {
        super(context, android.R.layout.simple_spinner_item, names);
        // The dropdown rows use a separate platform layout from the collapsed spinner.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
