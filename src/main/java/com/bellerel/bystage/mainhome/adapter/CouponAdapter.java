/*
 * Shows each coupon's name, amount and end date. The check mark appears only for a selected
 * coupon, and only when type is not 1.
 */
package com.bellerel.bystage.mainhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainselectgoods.model.Coupon;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * 麦券列表：type 1 只列出，其余（选券）标出选中的券
 */
public class CouponAdapter extends TBaseAdapter<Coupon> {

	/**
	 * Starts at 0, so the check marks show until setType is called.
	 */
	private int type;

	public CouponAdapter(Context context, List<Coupon> list) {
		super(context, list);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coupon coupon = list.get(position);
		if (convertView == null) {
			// A recycled row is reused as it is, so every field below is set again for each
			// position.
			convertView = inflater.inflate(R.layout.coupon_item, null);
		}
		((TextView) convertView.findViewById(R.id.coupon_name)).setText(coupon.getName());
		((TextView) convertView.findViewById(R.id.coupon_amount)).setText(
				mContext.getString(R.string.coupon_amount, coupon.getAmount()));
		((TextView) convertView.findViewById(R.id.coupon_end_date)).setText(coupon.getEndDate());
		// INVISIBLE keeps the mark's space, so rows line up whether or not it shows.
		convertView.findViewById(R.id.coupon_check).setVisibility(
				type != 1 && coupon.isSelected() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
