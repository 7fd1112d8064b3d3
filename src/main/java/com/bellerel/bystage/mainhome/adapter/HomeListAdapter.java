/*
 * Wraps the home goods in plain TextViews that show their product names.
 */
package com.bellerel.bystage.mainhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainhome.model.HomeGoodsListEntity;
import com.bellerel.bystage.system.TBaseAdapter;

import java.util.List;

/**
 * The goods of a home section, one name each, for a HorizontalListView. A new view is made for
 * every item, since the list adds each view it gets.
 */
public class HomeListAdapter extends TBaseAdapter<HomeGoodsListEntity> {

	public HomeListAdapter(Context context, List<HomeGoodsListEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name = new TextView(mContext);
		// The padding is in pixels, so it looks smaller on denser screens.
		name.setPadding(16, 16, 16, 16);
		name.setText(list.get(position).getProdName());
		return name;
	}
}
