/*
 * List adapter showing each TextValueObj's text in a single TextView row, using the base class's
 * list and inflater and reusing rows through a ViewHolder stored in the view tag.
 */
package com.bellerel.bystage.comm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.model.TextValueObj;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.lehua.R;

import java.util.List;

public class TextValueAdapter extends TBaseAdapter<TextValueObj> {
	public TextValueAdapter(Context mContext, List<TextValueObj> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextValueObj bank = list.get(position);
		ViewHolder holder;
		// A row is inflated and its TextView found only when no recycled view is given.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.text_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.textName = (TextView) convertView.findViewById(R.id.text_name);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind, so a recycled row never keeps an earlier item's label.
		holder.textName.setText(bank.getText());
		return convertView;
	}

	class ViewHolder {
		TextView textName;
	}
}
