/*
 * A BaseAdapter over a List<T>: count and item come from the list, and subclasses draw the rows
 * using the stored Context and LayoutInflater. The list is never null, because both the
 * constructor and refreshData replace null with an empty list.
 */
package com.bellerel.bystage.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T; subclasses draw the rows.
 */
public abstract class TBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater inflater;
	protected List<T> list;

	public TBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		// The caller's list is stored as given, not copied, so changes made to it elsewhere show
		// only after notifyDataSetChanged or refreshData.
		this.list = list == null ? new ArrayList<T>() : list;
	}

	/** Shows the given list; null shows an empty one. */
	public void refreshData(List<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	/**
	 * Behaves the same as refreshData.
	 */
	public void setData(List<T> list) {
		refreshData(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row's position rather than the item
		// when rows are inserted or removed.
		return position;
	}
}
