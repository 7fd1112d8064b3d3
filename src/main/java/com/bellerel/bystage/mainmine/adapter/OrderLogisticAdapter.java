/*
 * Draws one logistics tracking step per row: its description and time, plus an icon with a
 * connector line above and below. The lines are shown or hidden by position so that the steps read
 * as one continuous track from the first row to the last.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.model.LogisticsDetailItem;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * <b>物流页面适配器</b><br/>
 *
 */
public class OrderLogisticAdapter extends TBaseAdapter<LogisticsDetailItem> {
	private Intent intent;
    public OrderLogisticAdapter(Context context, List<LogisticsDetailItem> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView,ViewGroup arg2) {
        final LogisticsDetailItem logisticsDetailItem = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.logistic_item, null);
        	holder = new ViewHolder();
            holder.iv_logistic_icon_line_upon= (ImageView) convertView.findViewById(R.id.iv_logistic_icon_line_upon);
            holder.iv_logistic_icon= (ImageView) convertView.findViewById(R.id.iv_logistic_icon);
            holder.iv_order_logistic_line_down= (ImageView) convertView.findViewById(R.id.iv_order_logistic_line_down);
            holder.tv_logistic_state = (TextView) convertView.findViewById(R.id.tv_logistic_state);
            holder.tv_logistic_time = (TextView) convertView.findViewById(R.id.tv_logistic_time);

            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_logistic_state.setText(logisticsDetailItem.getOperateDetail());
        holder.tv_logistic_time.setText(logisticsDetailItem.getOperateTime());

        // The first row hides its upper line and the last row hides its lower line. With three
        // steps, row 0 shows only the lower line, row 1 shows both and row 2 shows only the upper
        // one, while a single step hides both. Each branch sets visibility explicitly because a
        // recycled row may carry the other state.
        if (position == 0) {
            holder.iv_logistic_icon_line_upon.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_logistic_icon_line_upon.setVisibility(View.VISIBLE);
        }
        if(position == list.size()-1){
            holder.iv_order_logistic_line_down.setVisibility(View.INVISIBLE);
        }else{
            holder.iv_order_logistic_line_down.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_logistic_icon_line_upon,iv_logistic_icon,iv_order_logistic_line_down;
        TextView tv_logistic_state,tv_logistic_time;
    }
}
