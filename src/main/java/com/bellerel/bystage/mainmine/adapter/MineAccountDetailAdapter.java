/*
 * Shows the instalments of one order as rows with period, due date, principal, service fee,
 * overdue and total amounts, and a state button. The order number and goods name come from the
 * constructor. When a payable button is tapped, they are passed with the row's monthIndex to
 * MineAccountRepayConfirmActivity. Which unpaid row is payable depends on index, a field updated
 * while rows are drawn, so it carries state from one getView call to the next.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.MineAccountRepayConfirmActivity;
import com.bellerel.bystage.mainmine.model.MineAccountDetailEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * 
 * <b><font color="green">账户中心-分期列表</font></b><br/>
 * 
 */

public class MineAccountDetailAdapter extends TBaseAdapter<MineAccountDetailEntity> {
	private Intent intent;
	private String orderNum="";
	private String goodsName="";
	/**
	 * Holds the position of the most recently drawn row whose paymentStatus is "2". It starts at
	 * -1 so that position 0 counts as the row after it when no settled row has been drawn yet.
	 */
	private int index = -1;
	
	public MineAccountDetailAdapter(Context pContext, List<MineAccountDetailEntity> pList,String orderNum,String goodsName) {
		super(pContext, pList);
		mContext = pContext;
		this.orderNum = orderNum;
		this.goodsName = goodsName;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup arg2) {
		final MineAccountDetailEntity orderEntity = list.get(position);
        ViewHolder holder;
		if (convertView == null) {		
        	convertView = inflater.inflate(R.layout.mine_account_repayment_item, null);
        	holder = new ViewHolder();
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
		if(orderEntity!=null){
			// monthIndex "0" gets its own first-period string. Any other value is formatted into
			// mineaccount_repayment_time.
			if("0".equals(orderEntity.monthIndex)){
				holder.tv_repayment_qishu.setText(R.string.mineaccount_repayment_first_time);
			}else{
				holder.tv_repayment_qishu.setText(mContext.getString(R.string.mineaccount_repayment_time,orderEntity.monthIndex));
			}
			holder.tv_repayment_time.setText(mContext.getString(R.string.mineaccount_date,orderEntity.deadLine.toString()));
			holder.tv_repayment_month_money.setText(mContext.getString(R.string.mineaccount_benjin,orderEntity.capital));
			holder.tv_repayment_yuqi_money.setText(mContext.getString(R.string.mineaccount_yuqi,orderEntity.doneAmount));
			holder.tv_repayment_all_money.setText(mContext.getString(R.string.mineaccount_benqi,orderEntity.totalAmount));
			holder.tv_repayment_service_money.setText(mContext.getString(R.string.mineaccount_fuwu,orderEntity.serviceMoney));
			String state = orderEntity.paymentStatus;
			// Status "2" renders a black label on a blank background and clears any listener left
			// on a recycled view. It also records this position in index.
			if(state.equals("2")){
				holder.tv_repayment_state.setText(mContext.getString(R.string.mineaccount_repayment));
				holder.tv_repayment_state.setTextColor(Color.BLACK);
				holder.tv_repayment_state.setBackgroundResource(R.drawable._blank);
				holder.tv_repayment_state.setOnClickListener(null);
				index = position;
			}else if(state.equals("0")||state.equals("1")){
				// 0未还款  1:还款中  未还款和还款中可以还款
				holder.tv_repayment_state.setText(mContext.getString(R.string.mineaccount_repayment_rightnow));
				holder.tv_repayment_state.setTextColor(Color.WHITE);
				holder.tv_repayment_state.setBackgroundResource(R.drawable.huankuan_icon03);
				// Only the unpaid row right after index gets a listener. For example, drawing
				// statuses 2, 2, 0, 0 from the top sets index to 1, so position 2 is tappable
				// while position 3 gets the huankuan_icon01 background and no listener. Since
				// index is not reset in this class, the outcome follows the order in which getView
				// has visited rows.
				if(position == index+1){
					holder.tv_repayment_state.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							// 跳转还款确认页面
							intent = new Intent(mContext,MineAccountRepayConfirmActivity.class);
							intent.putExtra("orderNum", orderNum);
							intent.putExtra("position", orderEntity.monthIndex);
							intent.putExtra("goodsName", goodsName);
							Utils.toLeftAnim(mContext, intent,false);
						}
					});
				}else{
					holder.tv_repayment_state.setOnClickListener(null);
					holder.tv_repayment_state.setBackgroundResource(R.drawable.huankuan_icon01);
				}
			}
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_repayment_time, tv_repayment_qishu, tv_repayment_month_money,
				tv_repayment_service_money, tv_repayment_yuqi_money,
				tv_repayment_all_money, tv_repayment_state;
	}
}
