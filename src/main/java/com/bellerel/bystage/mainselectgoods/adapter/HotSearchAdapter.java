/*
 * Fills a grid with hot search tags, one text cell per HotSearch from the caller's list, showing
 * tagName and reusing inflated lh_good_hot_gridview_item cells through a ViewHolder kept in the
 * view tag. The text is black when attr is "0" and orange for any other value, null included.
 */
package com.bellerel.bystage.mainselectgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.mainselectgoods.model.HotSearch;
import com.bellerel.lehua.R;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

	Context context;
	List<HotSearch> list;
	LayoutInflater layoutInflater;
	
	public HotSearchAdapter(Context context,List<HotSearch> list){
		this.context=context;
		this.list=list;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		 public TextView txt_name;
		 public LinearLayout layout;
	 }

	@Override
	public View getView(  int position, View view, ViewGroup arg2) {
		
		HotSearch data = list.get(position);
		
		ViewHolder viewHolder =null;
          // Only a null view is inflated; a recycled view brings its holder with it, so
          // findViewById runs once per cell.
          if (view == null) {
            view = layoutInflater.inflate(R.layout.lh_good_hot_gridview_item, null);

            viewHolder = new ViewHolder();
            viewHolder.txt_name=(TextView)view.findViewById(R.id.txt_name);
            viewHolder.layout=(LinearLayout)view.findViewById(R.id.liner);
            view.setTag(viewHolder);
        } else {
              viewHolder = (ViewHolder) view.getTag();
        }
          // A null entry returns the cell untouched, so a recycled cell keeps the text and colour
          // of the entry it showed last.
          if(data!=null){
              viewHolder.txt_name.setText(data.tagName);
              if("0".equals(data.attr)){
  				
  				viewHolder.txt_name.setTextColor(context.getResources().getColor(R.color.black_color_class));
  			}else{
  				viewHolder.txt_name.setTextColor(context.getResources().getColor(R.color.orange_color_class));
  			}
          }
		return view;
	}

}
