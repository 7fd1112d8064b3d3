/*
 * Renders each order as a two-line TextView and wires a per-row click that opens
 * OrderStatusActivity with the order number, the user name and the current yeepay flag as extras.
 * setYeepay and setOrderList let the screen change the shared flag and the rows after
 * construction.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.OrderStatusActivity;
import com.bellerel.bystage.mainmine.model.MineOrderEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * The user's orders: goods, time and status; a tap opens the order's flow.
 */
public class OrderListAdapter extends TBaseAdapter<MineOrderEntity> {

	private final String userName;
	private final String[] statusNames;
	/**
	 * Defaults to "0" so clicks made before setYeepay still send a value.
	 */
	private String yeepay = "0";

	public OrderListAdapter(Context context, List<MineOrderEntity> list, String userName) {
		super(context, list);
		this.userName = userName;
		this.statusNames = context.getResources().getStringArray(R.array.order_status_names);
	}

	/** "1" when the orders are paid through the bank-card quick pay. */
	public void setYeepay(String yeepay) {
		this.yeepay = yeepay;
	}

	public void setOrderList(List<MineOrderEntity> orders) {
		refreshData(orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(mContext) : (TextView) convertView;
		final MineOrderEntity order = list.get(position);
		String status = order.getOrderStatus();
		// Only a single-digit status parses: "3" gives index 3, while null, "12" or "a" give -1
		// and an empty label.
		int index = status != null && status.matches("\\d") ? Integer.parseInt(status) : -1;
		row.setPadding(24, 24, 24, 24);
		row.setText(order.getProdName() + "\n" + order.getOrderTime() + "  "
				+ (index >= 0 && index < statusNames.length ? statusNames[index] : ""));
		// The listener is replaced on every bind, so a recycled row always opens the order it now
		// shows; yeepay is read at click time, not at bind time.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderStatusActivity.class);
				intent.putExtra("orderNum", order.getOrderNum());
				intent.putExtra("userName", userName);
				intent.putExtra("yeepay", yeepay);
				Utils.toLeftAnim(mContext, intent, false);
			}
		});
		return row;
	}
}
