/*
 * Inflates repay_record_item rows and fills in period, amount, paid state and coupon text from
 * each AccountRepayEntity, shading the row when its isSelect flag is set.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.model.AccountRepayEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * 还款记录：每期的期数、金额、状态和可用麦券，选中的一期高亮
 */
public class RepayRecordAdapter extends TBaseAdapter<AccountRepayEntity> {

	public RepayRecordAdapter(Context context, List<AccountRepayEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field is rewritten on each bind; status "2" shows as paid, and any other value,
		// including null, shows as unpaid.
		AccountRepayEntity record = list.get(position);
		if (convertView == null) {
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.repay_record_item, null);
		}
		((TextView) convertView.findViewById(R.id.record_periods)).setText(
				mContext.getString(R.string.record_periods, record.getPeriods()));
		((TextView) convertView.findViewById(R.id.record_money)).setText(record.getTatalMoney());
		((TextView) convertView.findViewById(R.id.record_status)).setText(
				"2".equals(record.getStatus()) ? R.string.record_paid : R.string.record_unpaid);
		((TextView) convertView.findViewById(R.id.record_coupon)).setText(record.getCouponInfo());
		// Set in both cases so a recycled row does not keep an earlier row's highlight.
		convertView.setBackgroundResource(record.isSelect() ? R.color.tune_title_bg : R.color.white);
		return convertView;
	}
}
