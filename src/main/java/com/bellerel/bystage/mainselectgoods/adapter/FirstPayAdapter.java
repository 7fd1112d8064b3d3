/*
 * Supplies a grid or list with one text cell per FirstPay entry from a list the caller owns. Cells
 * are inflated from lh_pay_gridview_item only when no recycled view is offered, and a ViewHolder
 * kept in the view's tag saves the child lookups on later binds. Each cell shows the entry's name,
 * black when attr is "0" and orange otherwise, and the cell at position 0 also gets the bg_chx_s
 * background.
 */
package com.bellerel.bystage.mainselectgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.mainselectgoods.model.FirstPay;
import com.bellerel.lehua.R;

import java.util.List;

public class FirstPayAdapter extends BaseAdapter {

	Context context;
	List<FirstPay> list;
	LayoutInflater layoutInflater;
	
	public FirstPayAdapter(Context context,List<FirstPay> list){
		this.context=context;
		this.list=list;
		// The inflater is fetched once here and reused for every new cell built in getView.
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so ids follow list order rather than the entries
		// themselves.
		return postion;
	}
	
	 public static class ViewHolder{
		 public TextView txt_name;
		 public LinearLayout layout;
	 }

	@Override
	public View getView(  int position, View view, ViewGroup arg2) {
		
		FirstPay data = list.get(position);
		
		ViewHolder viewHolder =null;
          // A null view means there is no recycled cell, so the layout is inflated and its
          // children looked up once; otherwise the holder saved in the tag is reused.
          if (view == null) {
            view = layoutInflater.inflate(R.layout.lh_pay_gridview_item, null);

            viewHolder = new ViewHolder();
            viewHolder.txt_name=(TextView)view.findViewById(R.id.txt_name);
            viewHolder.layout=(LinearLayout)view.findViewById(R.id.liner);
            view.setTag(viewHolder);
        } else {
              viewHolder = (ViewHolder) view.getTag();
        }
          // A null entry leaves the cell exactly as it was, so a recycled cell keeps its old text.
          if(data!=null){
      		if(position==0){
      			view.setBackgroundResource(R.drawable.bg_chx_s);
      		}
              viewHolder.txt_name.setText(data.name);
              // Any attr other than "0", null included, selects orange.
              if("0".equals(data.attr)){
  				
  				viewHolder.txt_name.setTextColor(context.getResources().getColor(R.color.black_color_class));
  			}else{
  				viewHolder.txt_name.setTextColor(context.getResources().getColor(R.color.orange_color_class));
  			}
          }
		return view;
	}

}
