/*
 * Fills a list of DistrictSchoolObj rows into single-line dialog items, choosing which field to
 * show from the flag given at construction: province name for 0, city name for 1, school name for
 * 2, zone name for 6, and datavalue for 3 to 5, 7 to 11 and 16. Rows come from the list passed in,
 * looked up by position, and each inflated item keeps a ViewHolder in its tag so recycled views
 * skip the findViewById call. Flag values outside these cases set no text.
 */
package com.bellerel.bystage.mainhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

public class ProvinceCityAdapter extends TBaseAdapter<DistrictSchoolObj> {
	/**
	 * The same list handed to the superclass, kept here so getView can read rows by position.
	 */
	private List<DistrictSchoolObj> list = null;

	private Context mContext;

	/**
	 * Fixed for the adapter's life; every row shows the same kind of field.
	 */
	private int flag;

	public ProvinceCityAdapter(Context mContext,
			List<DistrictSchoolObj> list, boolean isDistrict, int flag) {
		super(mContext, list);
		this.list = list;
		this.flag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		DistrictSchoolObj city = list.get(position);
		// A fresh view gets a new holder stored in its tag; a recycled view returns that same
		// holder, so the text view is found once per inflated item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item_noicon_dialog,
					null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.textName = (TextView) convertView
					.findViewById(R.id.tv_cityname);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, with flag 1 and a row whose cityName is "A", the item shows "A" whatever
		// its provinceName or datavalue hold.
		switch (flag) {
		case 0:
			holder.textName.setText(city.provinceName);
			break;
		case 1:
			holder.textName.setText(city.cityName);
			break;
		case 2:
			holder.textName.setText(city.schoolName);
			break;
		case 3:
			holder.textName.setText(city.datavalue);
			break;
		case 4:
			holder.textName.setText(city.datavalue);
			break;
		case 5:
			holder.textName.setText(city.datavalue);
			break;
		case 6:
			holder.textName.setText(city.cityzonename);
			break;
		case 7:
			holder.textName.setText(city.datavalue);
			break;
		case 8:
			holder.textName.setText(city.datavalue);
			break;
		case 9:
			holder.textName.setText(city.datavalue);
			break;
		case 10:
			holder.textName.setText(city.datavalue);
			break;
		case 11:
		case 16:
			holder.textName.setText(city.datavalue);
			break;
		}

		return convertView;
	}

	class ViewHolder {
		TextView textName;
	}

}
