/*
 * A ScrollView that passes each scroll position change to one optional ScrollViewListener, sending
 * itself along with the new and old offsets.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView{
	private ScrollViewListener scrollListener = null;//滑动监听，对外提供的接口
	
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
  
    }  
  
    public ObservableScrollView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public ObservableScrollView(Context context) {  
        super(context);  
    }  
    
    /*设置滚动接口*/  
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {  
        // A later call replaces the earlier listener; passing null stops notifications.
        this.scrollListener = scrollViewListener;  
    } 
    
    @Override  
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
        // The superclass handles the scroll first; afterwards the listener receives this view plus
        // the new and old x and y offsets, and nothing is sent when no listener is set.
        super.onScrollChanged(l, t, oldl, oldt);  
        if (scrollListener != null) {  
        	scrollListener.onScrollChanged(this, l, t, oldl, oldt);  
        }  
    }  
}
