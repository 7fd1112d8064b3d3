/*
 * Fills mine_account_item rows for account orders with time, number, goods name and a three-part
 * day line made of a leading label, a value and a trailing unit. The day line is decided by three
 * checks that run in order, each overwriting the one before. Repayment status therefore wins over
 * overdue days, which in turn win over days until repayment.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.model.MineAccountEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

public class MineAccountAdapter extends TBaseAdapter<MineAccountEntity> {
	private Intent intent;

	public MineAccountAdapter(Context context, List<MineAccountEntity> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup arg2) {
		final MineAccountEntity orderEntity = list.get(position);
        ViewHolder holder;
		if (convertView == null) {		
        	convertView = inflater.inflate(R.layout.mine_account_item, null);
        	holder = new ViewHolder();
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_info);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_day_text1 = (TextView) convertView.findViewById(R.id.tv_day_text1);
            holder.tv_day_text2 = (TextView) convertView.findViewById(R.id.tv_day_text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		holder.tv_order_time.setText(orderEntity.orderTime);
		holder.tv_order_number.setText(orderEntity.orderNum);
		String orderGoodsInfo=orderEntity.goodsName.toString();
		holder.tv_goods_name.setText(orderGoodsInfo);
		// All three day views are blanked first because a recycled row may still show the previous
		// order's text and none of the checks below need to match.
		holder.tv_day_text1.setText("");
		holder.tv_day.setText("");
		holder.tv_day_text2.setText("");
		if(!TextUtils.isEmpty(orderEntity.repayDay)){	//距离还款日天数
			holder.tv_day_text1.setText(mContext.getString(R.string.mineaccount_time));
			holder.tv_day.setText(orderEntity.repayDay);
			holder.tv_day_text2.setText(mContext.getString(R.string.order_day));
		}
		// This check runs after the repayDay check, so an entity with both values shows the
		// overdue label. For example, repayDay "3" with overdueDay "2" ends as
		// mineaccount_time_out, "2", order_day.
		if(!TextUtils.isEmpty(orderEntity.overdueDay)){	//逾期天数
			holder.tv_day_text1.setText(mContext.getString(R.string.mineaccount_time_out));
			holder.tv_day.setText(orderEntity.overdueDay);
			holder.tv_day_text2.setText(mContext.getString(R.string.order_day));
		}
		// When repayStatus is set, the labels are cleared and the middle view alone shows a status
		// text. "0" gives mineaccount_never_complete, and "1" or "2" gives mineaccount_repayment.
		// Any other value leaves the earlier day text in place.
		if(!TextUtils.isEmpty(orderEntity.repayStatus)){	//订单还款状态 0：未还款完成 1，2：分期全部还完
			if("0".equals(orderEntity.repayStatus)){
				holder.tv_day_text1.setText("");
				holder.tv_day.setText(mContext.getString(R.string.mineaccount_never_complete));
				holder.tv_day_text2.setText("");
			}else{
				if("1".equals(orderEntity.repayStatus) || "2".equals(orderEntity.repayStatus)){
					holder.tv_day_text1.setText("");
					holder.tv_day.setText(mContext.getString(R.string.mineaccount_repayment));
					holder.tv_day_text2.setText("");
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_order_time,tv_order_number,tv_goods_name,tv_day,tv_day_text1,tv_day_text2;
	}
}
