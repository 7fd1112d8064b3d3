/*
 * Lists due instalments across several goods. Each row shows goods name, period, due date, amounts
 * and a state button, and each entity carries its own order number and goods name for the confirm
 * screen. Whether a row is payable is decided from its neighbours in the list, not from state kept
 * between calls. The constructor stores nothing itself, so mContext, list and inflater come from
 * TBaseAdapter.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.MineAccountRepayConfirmActivity;
import com.bellerel.bystage.mainmine.model.MineAccountNeedRepayEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

import org.apache.http.util.TextUtils;

public class MineAccountNeedRepayAdapter extends TBaseAdapter<MineAccountNeedRepayEntity> {

	public MineAccountNeedRepayAdapter(Context pContext,List<MineAccountNeedRepayEntity> pList) {
		super(pContext, pList);
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup arg2) {
		final MineAccountNeedRepayEntity repayEntity = list.get(position);
        ViewHolder holder;
		if (convertView == null) {		
        	convertView = inflater.inflate(R.layout.activity_account_needrepayment_item, null);
        	holder = new ViewHolder();
            holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tv_repayment_qishu = (TextView) convertView.findViewById(R.id.tv_repayment_qishu);
            holder.tv_repayment_time = (TextView) convertView.findViewById(R.id.tv_repayment_time);
            holder.tv_repayment_month_money = (TextView) convertView.findViewById(R.id.tv_repayment_month_money);
            holder.tv_repayment_service_money = (TextView) convertView.findViewById(R.id.tv_repayment_service_money);
            holder.tv_repayment_yuqi_money = (TextView) convertView.findViewById(R.id.tv_repayment_yuqi_money);
            holder.tv_repayment_all_money = (TextView) convertView.findViewById(R.id.tv_repayment_all_money);
            holder.tv_repayment_state = (TextView) convertView.findViewById(R.id.tv_repayment_state);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

		if(repayEntity!=null){
			holder.tv_goodsname.setText(repayEntity.goodsName);
			if("0".equals(repayEntity.monthIndex)){
				holder.tv_repayment_qishu.setText(R.string.mineaccount_repayment_first_time);
			}else{
				holder.tv_repayment_qishu.setText(mContext.getString(R.string.mineaccount_repayment_time,
						repayEntity.monthIndex));
			}

			holder.tv_repayment_time.setText(mContext.getString(R.string.mineaccount_date,
					repayEntity.deadLine.toString()));
			// Each amount falls back to "0.00" when it is null or empty, as checked by
			// org.apache.http.util.TextUtils.isEmpty. This way the format string always receives a
			// value.
			holder.tv_repayment_month_money.setText(mContext.getString(R.string.mineaccount_benjin,
					TextUtils.isEmpty(repayEntity.capital)?"0.00":repayEntity.capital));
			holder.tv_repayment_yuqi_money.setText(mContext.getString(R.string.mineaccount_yuqi,
					TextUtils.isEmpty(repayEntity.doneAmount)?"0.00":repayEntity.doneAmount));
			holder.tv_repayment_all_money.setText(mContext.getString(R.string.mineaccount_benqi,
					TextUtils.isEmpty(repayEntity.totalAmount)?"0.00":repayEntity.totalAmount));
			holder.tv_repayment_service_money.setText(mContext.getString(R.string.mineaccount_fuwu,
					TextUtils.isEmpty(repayEntity.serviceMoney)?"0.00":repayEntity.serviceMoney));
			String state = repayEntity.paymentStatus;
			// The listener is cleared before the status branches because the view may be recycled
			// from a payable row. Only the "0" branch can set a new one.
			holder.tv_repayment_state.setOnClickListener(null);
			if(state.equals("2")){
				holder.tv_repayment_state.setText(mContext.getString(R.string.mineaccount_repayment));
				holder.tv_repayment_state.setTextColor(Color.BLACK);
				holder.tv_repayment_state.setBackgroundResource(R.drawable._blank);
			}else if(state.equals("0")){
				// 0:未还款
				holder.tv_repayment_state.setText(mContext.getString(R.string.mineaccount_repayment_rightnow));
				holder.tv_repayment_state.setTextColor(Color.WHITE);
				holder.tv_repayment_state.setBackgroundResource(R.drawable.huankuan_icon03);
				// An unpaid row is tappable when it is the first row, when the row above is paid
				// ("2"), or when the row above belongs to other goods. For rows A:2, A:0, A:0,
				// B:0, rows 1 and 3 are tappable, while row 2 gets huankuan_icon01 and no
				// listener. At position 0 the first clause is already true, so the clauses that
				// read position-1 are not evaluated.
				if (("0".equals(list.get(position).paymentStatus) && position == 0)
						|| (position!=0&&"2".equals(list.get(position-1).paymentStatus)&&"0".equals(list.get(position).paymentStatus))
						|| (!list.get(position-1).goodsName.equals(list.get(position).goodsName)&&"0".equals(list.get(position).paymentStatus))){
					holder.tv_repayment_state.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							// 跳转还款确认页面
							Intent intent = new Intent(mContext,MineAccountRepayConfirmActivity.class);
							// The order number and goods name are taken from this row's entity
							// because rows in this list may belong to different orders.
							intent.putExtra("orderNum", repayEntity.orderNum);
							intent.putExtra("position", repayEntity.monthIndex);
							intent.putExtra("goodsName", repayEntity.goodsName);
							Utils.toLeftAnim(mContext, intent,false);
						}
					});
				}else{
					holder.tv_repayment_state.setOnClickListener(null);
					holder.tv_repayment_state.setBackgroundResource(R.drawable.huankuan_icon01);
				}
			}else if(state.equals("1")){
				// Status "1" shows mineaccount_not_repayment as plain black text on a blank
				// background, with no action attached.
				holder.tv_repayment_state.setText(mContext.getString(R.string.mineaccount_not_repayment));
				holder.tv_repayment_state.setTextColor(Color.BLACK);
				holder.tv_repayment_state.setBackgroundResource(R.drawable._blank);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_repayment_time, tv_repayment_qishu, tv_repayment_month_money,
				tv_repayment_service_money, tv_repayment_yuqi_money,
				tv_repayment_all_money, tv_repayment_state, tv_goodsname;
	}
}
