/*
 * Shows a titled list of DistrictObj entries in a dialog. When one is tapped, it writes the
 * entry's name into a TextView supplied by the caller and saves the entry's id in Settings. The
 * level being picked (province, city or district) is chosen by comparing the title passed to
 * showDialog with three string resources, so the caller sets the level through that title.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.adapter.CityAdapter;
import com.bellerel.bystage.db.DistrictDBService;
import com.bellerel.bystage.model.DistrictObj;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import java.util.List;

public class CityDialog extends Dialog implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private ListView lisView;
	private TextView tv_select_title, tv_cancel, textview;
	private CityAdapter adapter;
	private List<DistrictObj> lists;
	private Context mContext;
	private DistrictDBService districtDBService;
	private String strTitle, strProvince, strCity, strDistrict;
	/**
	 * Ids of the last picked province, city and district; each one is also persisted through
	 * Settings under its own key.
	 */
	private long PROVINCEID, CITYID, CITYZONEID;

	public CityDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
	}

	/**
	 * Must be called before the dialog can be used, because the views, the adapter and the list
	 * listener are all created here rather than in the constructor.
	 */
	public void showDialog(Context mContext, List<DistrictObj> list,
			TextView tv, String title, DistrictDBService districtDBService) {
		this.setContentView(R.layout.city_dialog);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_select_title = (TextView) findViewById(R.id.tv_select_title);
		tv_cancel = (TextView) findViewById(R.id.tv_select_cancle);
		lisView = (ListView) findViewById(R.id.lv_listview);
		adapter = new CityAdapter(mContext, list, false);
		lisView.setAdapter(adapter);
		lists = list;
		strTitle = title;
		textview = tv;
		this.districtDBService = districtDBService;
		tv_cancel.setOnClickListener(this);
		lisView.setOnItemClickListener(this);
		if (!TextUtils.isEmpty(title)) {
			tv_select_title.setText(title);
		}
		show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_cancle:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		DistrictObj districtObj = lists.get(position);
		// Each branch puts the name in the TextView, saves the id under province_id, city_id or
		// cityzone_id, and closes the dialog. A non-null title that matches none of the three
		// resources saves nothing and leaves the dialog open.
		if (strTitle.equals(mContext.getString(R.string.province_title))) {
			strProvince = districtObj.name;
			PROVINCEID = districtObj.id;
			strTitle = mContext.getString(R.string.province_title);
			textview.setText(strProvince);
			Settings.setString("province_id", String.valueOf(PROVINCEID), true);
			dismiss();
		} else if (strTitle.equals(mContext.getString(R.string.city_title))) {
			strCity = districtObj.name;
			CITYID = districtObj.id;
			strTitle = mContext.getString(R.string.city_title);
			textview.setText(strCity);
			Settings.setString("city_id", String.valueOf(CITYID), true);
			dismiss();
		} else if (strTitle.equals(mContext.getString(R.string.district_title))) {
			strDistrict = districtObj.name;
			CITYZONEID = districtObj.id;
			strTitle = mContext.getString(R.string.district_title);
			textview.setText(strDistrict);
			Settings.setString("cityzone_id", String.valueOf(CITYZONEID), true);
			dismiss();
		}
		// Runs after the dismiss in every branch, reapplying the current title and handing the
		// same list back to the adapter.
		tv_select_title.setText(strTitle);
		adapter.refreshData(lists);
	}
}
