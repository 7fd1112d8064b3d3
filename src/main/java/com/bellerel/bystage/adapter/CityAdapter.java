/*
 * List adapter that shows each DistrictObj's name as one text row, reusing inflated rows through a
 * ViewHolder kept in the view tag.
 */
package com.bellerel.bystage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.model.DistrictObj;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

public class CityAdapter extends TBaseAdapter<DistrictObj> {
	/**
	 * Kept alongside the list handed to the base class, and getView reads its items from this
	 * reference.
	 */
	private List<DistrictObj> list = null;

	public CityAdapter(Context mContext, List<DistrictObj> list, final boolean isDistrict) {
		super(mContext, list);
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DistrictObj city = list.get(position);
		ViewHolder holder;
		// A new row is inflated only when no recycled view is given, and both text views are
		// looked up once and stored in the holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item_dialog, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.textName = (TextView) convertView.findViewById(R.id.tv_cityname);
			holder.textNameNoIcon = (TextView) convertView.findViewById(R.id.tv_cityname_noicon);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind, so a recycled row always shows the no-icon label and
		// hides the other one, whatever state it had before.
		holder.textNameNoIcon.setVisibility(View.VISIBLE);
		holder.textName.setVisibility(View.GONE);
		holder.textNameNoIcon.setText(city.name);
		return convertView;
	}

	class ViewHolder {
		TextView textName;
		TextView textNameNoIcon;
	}

}
