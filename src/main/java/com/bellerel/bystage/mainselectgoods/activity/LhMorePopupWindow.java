/*
 * Popup menu shown over the goods detail screen, offering collect, share and copy entries from
 * lh_more_toolbar_button. The constructor inflates the layout and sizes the window to its content.
 * It makes the window focusable with a transparent background, then wires a touch listener and the
 * shared ButtonListener. Every menu click dismisses the window, and so does any release above the
 * pop_layout panel. go2Activity and getScreenWH are helpers that work through the hosting
 * activity.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.lehua.R;

@SuppressWarnings("all")
public class LhMorePopupWindow extends PopupWindow {

	private GoodsDetailsActivity context;
	private View mMenuView;
	private TextView tv_name;
	private TextView tv_phone;
	
	
	
	public LhMorePopupWindow( GoodsDetailsActivity context,View.OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		mMenuView = inflater.inflate(R.layout.lh_more_toolbar_button, null);

		int[] wh = getScreenWH(context);
		int nheight = 0;
		setContentView(mMenuView);
		// 按屏幕高度算出的高度，当前未使用
		if (wh[1] < 1200)
			nheight = 50 + (wh[1] * 31 / 50);
		else
			nheight = (wh[1] * 31 / 50);
		// 设置弹出窗体的高
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的宽
		this.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// 如果触摸位置在窗口外面则销毁

				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Coordinates are relative to mMenuView: with pop_layout's top at 120 px, a
					// release at y=80 dismisses the window, while one at y=200 keeps it.
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those that do
				// not dismiss.
				return true;
			}
		});

		initAndOclick(mMenuView);

	}

	// 为弹出窗口实现监听类
	private View.OnClickListener ButtonListener = new View.OnClickListener() {
		@Override
		@SuppressLint("ShowToast")
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ll_collect:

				dismiss();
				break;
			case R.id.ll_share:
				dismiss();
				break;

			case R.id.ll_copy:
				dismiss();
				break;

			default:
				dismiss();
				// 关闭popwindow
				break;

			}

		}

	};

	/**
	 * The view must contain ll_collect, ll_share and ll_copy; if an id is missing, findViewById
	 * returns null and setOnClickListener throws.
	 */
	public void initAndOclick(View view) {
		view.findViewById(R.id.ll_collect).setOnClickListener(ButtonListener);

		view.findViewById(R.id.ll_share).setOnClickListener(ButtonListener);
		view.findViewById(R.id.ll_copy).setOnClickListener(ButtonListener);

	}

	public void go2Activity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(context, pClass);
		// Extras are copied only when a bundle is given; with null, the activity starts without
		// extras.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		context.startActivity(intent);
	}

	public static int[] getScreenWH(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
