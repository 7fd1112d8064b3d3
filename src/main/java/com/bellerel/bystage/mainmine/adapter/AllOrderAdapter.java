/*
 * Turns each AllOrderEntity into a list row showing order time, number, goods text and a state
 * label, and makes the whole row open AllOrderDetailActivity for that order. getView either
 * inflates all_order_item and caches its four TextViews in a ViewHolder stored as the view's tag,
 * or reads that holder back from a recycled row. The list, inflater and mContext it uses come from
 * TBaseAdapter.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.AllOrderDetailActivity;
import com.bellerel.bystage.mainmine.model.AllOrderEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * 全部订单列表页适配器
 * 
 */
public class AllOrderAdapter extends TBaseAdapter<AllOrderEntity> {
	private Intent intent;

	public AllOrderAdapter(Context context, List<AllOrderEntity> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup arg2) {
		// The entity is final so the anonymous click listener below can read it. A new listener is
		// set on every call, so a recycled row always opens the order it currently shows.
		final AllOrderEntity orderEntity = list.get(position);
        ViewHolder holder;
		// A null convertView means there is no recycled row to reuse. The layout is then inflated
		// and its views are looked up once. Later calls skip findViewById by reading the holder
		// from the tag.
		if (convertView == null) {		
        	convertView = inflater.inflate(R.layout.all_order_item, null);
        	holder = new ViewHolder();
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_goods_info = (TextView) convertView.findViewById(R.id.tv_goods_info);
            holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		holder.tv_order_time.setText(orderEntity.orderTime);
		holder.tv_order_number.setText(orderEntity.orderNum);
		String orderGoodsInfo=orderEntity.goodsName.toString();
		holder.tv_goods_info.setText(orderGoodsInfo);

		// orderStatus is a numeric code string compared one value at a time. For example, "4"
		// shows R.string.wait_goods and "8" shows R.string.wait_deliver_goods.
		if(orderEntity.orderStatus.equals("0")){
			holder.tv_order_state.setText(mContext.getString(R.string.order_submit));
		}else if(orderEntity.orderStatus.equals("1")){
			holder.tv_order_state.setText(mContext.getString(R.string.order_cancel));
		}else if(orderEntity.orderStatus.equals("2")){
			holder.tv_order_state.setText(mContext.getString(R.string.shenhe_pass));
		}else if(orderEntity.orderStatus.equals("3")){
			holder.tv_order_state.setText(mContext.getString(R.string.shenhe_refuse));
		}else if(orderEntity.orderStatus.equals("4")){
			holder.tv_order_state.setText(mContext.getString(R.string.wait_goods));
		}else if(orderEntity.orderStatus.equals("5")){
			holder.tv_order_state.setText(mContext.getString(R.string.save_goods));
		}else if(orderEntity.orderStatus.equals("6")){
			holder.tv_order_state.setText(mContext.getString(R.string.produce_order));
		}else if(orderEntity.orderStatus.equals("7")){
			holder.tv_order_state.setText(mContext.getString(R.string.return_goods));
		}else if(orderEntity.orderStatus.equals("8")){
			holder.tv_order_state.setText(mContext.getString(R.string.wait_deliver_goods));
		}

		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The extras carry the order's type, id, number and status, plus a fromAllOrder
				// flag set to true. Utils.toLeftAnim receives the finished intent.
				intent = new Intent(mContext,AllOrderDetailActivity.class);
				intent.putExtra("fromAllOrder",true);
				intent.putExtra("orderType", orderEntity.orderType);
				intent.putExtra("orderId", orderEntity.orderId);
				intent.putExtra("orderNum", orderEntity.orderNum);
				intent.putExtra("orderStatus", orderEntity.orderStatus);
				Utils.toLeftAnim(mContext, intent,false);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tv_order_time,tv_order_number,tv_goods_info,tv_order_state;
	}
}
