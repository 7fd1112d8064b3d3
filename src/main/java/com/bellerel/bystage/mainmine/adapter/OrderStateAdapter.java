/*
 * Shows an order's status history as a vertical timeline in a list, one row per status entry. The
 * constructor fills two lookup tables keyed by the numeric order status: one gives the label text
 * and the other gives the icon. getView reads each status from the inherited list, picks its label
 * and icon from those tables, and shows the handling time. It also hides the connector line above
 * the first row and below the last row, so the timeline has open ends.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.model.OrderState;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStateAdapter extends TBaseAdapter<OrderState> {
	private Intent intent;
	/**
	 * Status code to label text, for codes 0 through 8; a code outside that range has no label.
	 */
	private Map<Integer, String> mapState = new HashMap<Integer, String>();
	/**
	 * Status code to icon resource; code 7 has no entry here, so it takes the fallback icon in
	 * getView.
	 */
	private Map<Integer, Integer> mapIcon = new HashMap<Integer, Integer>();

	public OrderStateAdapter(Context context, List<OrderState> orderStates) {
		super(context, orderStates);
		// Kept because getView needs it to load drawables from resources.
		mContext = context;
		mapState.put(0, "订单已提交");
		mapState.put(1, "订单已取消");
		mapState.put(2, "审核通过");
		mapState.put(3, "审核拒绝");
		mapState.put(4, "等待收货");
		mapState.put(5, "已收货");
		mapState.put(6, "已放款");
		mapState.put(7, "已退货");
		mapState.put(8, "等待发货");

		mapIcon.put(0, R.drawable.gooddetail_order_submited);
		mapIcon.put(1, R.drawable.gooddetail_order_canceled);
		mapIcon.put(2, R.drawable.gooddetail_order_approval_passed);
		mapIcon.put(3, R.drawable.gooddetail_order_approval_denied);
		mapIcon.put(4, R.drawable.gooddetail_order_waited_take);
		mapIcon.put(5, R.drawable.gooddetail_order_has_token);
		mapIcon.put(6, R.drawable.gooddetail_order_sent_money);
		mapIcon.put(8, R.drawable.gooddetail_order_waited_goods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderState tv = list.get(position);
		final ViewHolder holder;
		// Reuses a recycled row and its cached holder when there is one, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.good_state_page_item, null);
			holder = new ViewHolder();
			holder.iv_order_icon_line_upon = (ImageView)convertView.findViewById(R.id.iv_order_icon_line_upon);
			holder.iv_order_icon = (ImageView) convertView.findViewById(R.id.iv_order_icon);
			holder.iv_order_icon_line_down = (ImageView)convertView.findViewById(R.id.iv_order_icon_line_down);
			holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any status without an icon falls back to the "submitted" drawable; for example, status 7
		// (returned) shows the same icon as status 0.
		if (mapIcon.get(tv.getOrderStatus()) != null) {
			holder.iv_order_icon.setImageDrawable(mContext.getResources().getDrawable(
					mapIcon.get(tv.getOrderStatus())));
		} else {
			holder.iv_order_icon.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.gooddetail_order_submited));
		}
		holder.tv_order_state.setText(mapState.get((tv.getOrderStatus())));
		holder.tv_order_time.setText(tv.getHandlerTime());
		
		// Hides the upper connector only on the first row; the else branch matters because
		// recycled rows keep their earlier visibility.
		if (position == 0) {
			holder.iv_order_icon_line_upon.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_order_icon_line_upon.setVisibility(View.VISIBLE);
		}
		
		// Hides the lower connector on the last row; with a single-entry list, both connectors end
		// up hidden.
		if (position == list.size()-1) {
			holder.iv_order_icon_line_down.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_order_icon_line_down.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the row's five views so rebinding a recycled row does not look them up again.
	 */
	private class ViewHolder {
		ImageView iv_order_icon_line_upon;// 间隔线——上
		ImageView iv_order_icon;// 订单状态图标
		ImageView iv_order_icon_line_down;// 间隔线——下
		TextView tv_order_state;// 订单状态
		TextView tv_order_time;// 订单时间
	}
}
