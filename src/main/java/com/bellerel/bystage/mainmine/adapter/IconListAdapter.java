/*
 * Renders order steps as bare TextViews: the status code picks an icon from the supplied map and a
 * label from order_status_names, and the handling time follows.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.model.OrderState;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;
import java.util.Map;

/**
 * The steps of an order's flow, each with its status's icon, name and time.
 */
public class IconListAdapter extends TBaseAdapter<OrderState> {

	private final Map<String, Integer> icons;
	private final String[] names;

	public IconListAdapter(Context context, List<OrderState> list, Map<String, Integer> icons) {
		super(context, list);
		this.icons = icons;
		this.names = context.getResources().getStringArray(R.array.order_status_names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only because this adapter never creates anything but TextViews.
		TextView step = convertView == null ? new TextView(mContext) : (TextView) convertView;
		OrderState state = list.get(position);
		Integer icon = icons.get(String.valueOf(state.getOrderStatus()));
		// A status with no icon in the map gets 0, which clears the left drawable instead of
		// failing.
		step.setCompoundDrawablesWithIntrinsicBounds(icon == null ? 0 : icon, 0, 0, 0);
		step.setCompoundDrawablePadding(24);
		step.setPadding(24, 24, 24, 24);
		int status = state.getOrderStatus();
		// Status 2 shows names[2], two spaces and the time; a status outside the array, such as
		// -1, shows only the spaces and the time.
		step.setText((status >= 0 && status < names.length ? names[status] : "") + "  " + state.getHandlerTime());
		return step;
	}
}
