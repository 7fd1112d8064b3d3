/*
 * Lays out every item of a HomeListAdapter side by side in one horizontal LinearLayout inside this
 * scroll view, and reports taps with the item's position. setAdapter builds all item views at
 * once; onClick reads the position back from the tag set on each view.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bellerel.bystage.mainhome.adapter.HomeListAdapter;

public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener{

	private HomeListAdapter adapter;
	private OnItemClickListener itemClickListener;
	private LinearLayout container;
	private View recycledView = null; // 用于内存复用计算的view
	
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.container = new LinearLayout(context);
	}
	
	public void setAdapter(HomeListAdapter adapter) {
		this.adapter = adapter;
		// Both this view and the container are cleared, so a second setAdapter call rebuilds the
		// row instead of adding another container.
		this.removeAllViews();
		container.removeAllViews();
		container.setOrientation(LinearLayout.HORIZONTAL);
		System.out.println("adapter is ==null:"+(adapter==null));
		// A null adapter is printed on the line above, then throws on getCount here.
		for(int i=0; i<adapter.getCount(); i++){		
			recycledView = adapter.getView(i, recycledView, null);
			// The position is stored as an Integer tag so onClick can cast it back.
			recycledView.setTag(Integer.valueOf(i));
			recycledView.setOnClickListener(this);
			container.addView(recycledView);
		}	
		this.addView(container);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if(itemClickListener != null)
			itemClickListener.onItemClick(v, (Integer)v.getTag());
	}
	
	
}
