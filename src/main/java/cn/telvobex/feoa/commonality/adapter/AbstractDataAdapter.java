/*
 * Declares the adapter contract in which rows are replaced as a whole by handing a ListBean to
 * setData.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.widget.BaseAdapter;

import cn.telvobex.feoa.commonality.bean.ListBean;

public abstract class AbstractDataAdapter
	extends BaseAdapter
{
	public abstract void setData(ListBean beans);
}
