/*
 * Shows four tab labels inflated from a layout and keeps one of them selected: a tap resets the
 * previously selected label, highlights the new one and passes its index to the registered
 * listener. The fourth tab is selected only when a user name is stored for the current user;
 * otherwise the tap opens the login screen and the selection stays. lastItem links setNormalState
 * and setSelectedState, and selection does nothing until a listener is set.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Each tag equals the label's index in itemList, so onClick uses the tag value directly as a
	 * list index.
	 */
	private static final int TAG_ONE = 0;
	private static final int TAG_TWO = 1;
	private static final int TAG_THREE = 2;
	private static final int TAG_FOUR = 3;
	
	private List<TextView> itemList = null;
	
	private OnItemChangedListener onItemChangedListener;
	
	private Context mContext = null;
	
	/**
	 * -1 means no label is selected yet; both state methods return early on -1.
	 */
	private int lastItem = -1;
	
	public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

	public BottomBar(Context context) {
		super(context);
		mContext = context;
		init();
	}
    
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.bottom_bar, null);
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(lp);
        
        TextView tvOne = (TextView) mView.findViewById(R.id.tv_item_one);
        TextView tvTwo = (TextView) mView.findViewById(R.id.tv_item_two);
        TextView tvThree = (TextView) mView.findViewById(R.id.tv_item_three);
        TextView tvFour = (TextView) mView.findViewById(R.id.tv_item_four);  
        
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        
        tvOne.setText(mContext.getResources().getString(R.string.bottom_title_home));
        tvTwo.setText(mContext.getResources().getString(R.string.bottom_title_select_goods));
        tvThree.setText(mContext.getResources().getString(R.string.bottom_title_white));
        tvFour.setText(mContext.getResources().getString(R.string.bottom_title_mine));

        tvOne.setTag(TAG_ONE);
        tvTwo.setTag(TAG_TWO);
        tvThree.setTag(TAG_THREE);
        tvFour.setTag(TAG_FOUR);
        
        itemList = new ArrayList<TextView>();
        itemList.add(tvOne);
        itemList.add(tvTwo);
        itemList.add(tvThree);
        itemList.add(tvFour);
        
        addView(mView);
    }

	@Override
	public void onClick(View v) {
		int nowItem = (Integer)v.getTag();
		// The first three tabs behave alike; only the fourth adds the login check.
		switch (nowItem) {
		case TAG_ONE:
			setNormalState(lastItem);
			setSelectedState(nowItem);
			break;
		case TAG_TWO:
			setNormalState(lastItem);
			setSelectedState(nowItem);
			break;	
		case TAG_THREE:
			setNormalState(lastItem);
			setSelectedState(nowItem);
			break;
		case TAG_FOUR:
			if (!checkLogin()) {
				toLogin(1);
			} else {
				setNormalState(lastItem);
				setSelectedState(nowItem);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Reads USER_NAME under the current user's prefix; a null or empty value counts as logged out.
	 */
	private boolean checkLogin(){
		String User_Name = Settings.getString(Settings.PrivateProperty.USER_NAME, null, false);
		boolean isLogin = TextUtils.isEmpty(User_Name);
		return !isLogin;
	}
	
	private void toLogin(int type) {
		Intent intent = new Intent(mContext, LoginActivity.class);
		Utils.toLeftAnim(mContext, intent, false);
	}
	
	/**
	 * Selects a tab from code, and it fires the listener just as a tap does.
	 */
	public void refreshToItem(int position) {
		setNormalState(lastItem);
		setSelectedState(position);
	}
	
	public void setSelectedState(int itemNum) {
		if (itemNum == -1) {
			return;
		}
		// Without a listener the call has no effect: nothing is highlighted and lastItem keeps its
		// old value.
		if (onItemChangedListener != null) {
			if (itemNum > itemList.size()) {
				throw new RuntimeException("the value of default bar item can not bigger than string array's length");
			}
			itemList.get(itemNum).setSelected(true);
			itemList.get(itemNum).setTextColor(mContext.getResources().getColor(R.color.read_title));
			// Recorded before notifying, so a listener that calls refreshToItem resets this label.
			lastItem = itemNum;
			onItemChangedListener.onItemChanged(itemNum);
		}
	}
	
	/**
	 * Clears the selected flag and restores the normal text color; it leaves lastItem and the
	 * listener untouched.
	 */
	public void setNormalState(int itemNum) {
		if (itemNum == -1) {
			return;
		}
		
		if (itemNum > itemList.size()) {
			throw new RuntimeException("the value of default bar item can not bigger than string array's length");
		}
		itemList.get(itemNum).setSelected(false);
		itemList.get(itemNum).setTextColor(mContext.getResources().getColor(R.color.black_bar));
	}
	
	public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
		this.onItemChangedListener = onItemChangedListener;
	}
	
	public interface OnItemChangedListener {
		public void onItemChanged(int item);
	}

}
