/*
 * Lists Search entries as text rows, showing each entry's key in textview2 of lh_history_listitem
 * and reusing rows through a ViewHolder kept in the view's tag. A selected position, -1 by
 * default, can be set from outside. Rows other than it get black text, while the selected row
 * keeps whatever colour its layout or an earlier bind gave it.
 */
package com.bellerel.bystage.mainselectgoods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.mainselectgoods.model.Search;
import com.bellerel.lehua.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	Context context;
	List<Search> list;
	LayoutInflater layoutInflater;
	/**
	 * -1 matches no row, so until setSelectedPosition is called every row is painted black.
	 */
	private int selectedPosition = -1;
	
	public HistoryAdapter(Context context,List<Search> list){
		this.context=context;
		this.list=list;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Nothing is redrawn here; the new value takes effect as each row next passes through getView.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int postion) {		
		return list.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}
	
	 public static class ViewHolder{
		 public TextView textView;
		 public LinearLayout layout;
	 }

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		
		ViewHolder viewHolder =null;
          if (view == null) {
            view = layoutInflater.inflate(R.layout.lh_history_listitem, null);

            viewHolder = new ViewHolder();
            viewHolder.textView=(TextView)view.findViewById(R.id.textview2);
            viewHolder.layout=(LinearLayout)view.findViewById(R.id.liner);
            view.setTag(viewHolder);
        } else {
              viewHolder = (ViewHolder) view.getTag();
        }
          // Black is only ever set, never reset, so a recycled row that was black stays black even
          // when it becomes the selected row.
          if(selectedPosition != position){
        	  viewHolder.textView.setTextColor(Color.BLACK);
          }
          viewHolder.textView.setText(list.get(position).getKey());
		return view;
	}

}
