/*
 * Shows a list of TextValueObj items in a dialog and copies the tapped item into a TextView
 * supplied by the caller: its text becomes the label and its value becomes an Integer tag. After
 * each pick it calls an optional CallbackInterface with true, sends a refresh broadcast and
 * dismisses itself.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.comm.adapter.TextValueAdapter;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.model.TextValueObj;
import com.bellerel.lehua.R;

import java.util.List;

public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
	private ListView lisView;
	private TextView tv_select_title;
	private TextValueAdapter adapter;
	/**
	 * Target view for the pick. It is cast to TextView in onItemClick, so the View passed to the
	 * first showDialog variant must be a TextView.
	 */
	private View transferView;
	private List<TextValueObj> lists;
	private Context mContext;
	private CallbackInterface callbackInterface;

	public ListDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
	}

	/**
	 * This variant sets no callback, so a callback stored by an earlier call to the other variant
	 * on the same instance stays in place.
	 */
	public void showDialog(Context mContext, List<TextValueObj> list,
			View view, String title) {
		this.setContentView(R.layout.dialog_list_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_select_title = (TextView) findViewById(R.id.tv_select_title);
		lisView = (ListView) findViewById(R.id.lv_listview);
		adapter = new TextValueAdapter(mContext, list);
		lisView.setAdapter(adapter);
		lisView.setOnItemClickListener(this);
		transferView = view;
		lists = list;
		if (!TextUtils.isEmpty(title)) {
			tv_select_title.setText(title);
		}
		show();
	}

	public void showDialog(Context mContext, List<TextValueObj> list,
			TextView tv, String title, CallbackInterface callbackInterface) {
		this.setContentView(R.layout.dialog_list_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_select_title = (TextView) findViewById(R.id.tv_select_title);
		lisView = (ListView) findViewById(R.id.lv_listview);
		adapter = new TextValueAdapter(mContext, list);
		lisView.setAdapter(adapter);
		lisView.setOnItemClickListener(this);
		transferView = tv;
		lists = list;
		this.callbackInterface = callbackInterface;
		if (!TextUtils.isEmpty(title)) {
			tv_select_title.setText(title);
		}
		show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down that reaches the dialog's own handler, meaning it was not taken by the
		// list, closes the dialog with nothing selected.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
			dismiss();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		TextValueObj textValueObj = lists.get(position);
		TextView tv1 = (TextView) transferView;
		tv1.setText(textValueObj.getText());
		// The tag carries the item's value so later code can read it back from the view, while the
		// text is what the user sees.
		tv1.setTag(Integer.valueOf(textValueObj.getValue()));
		if (callbackInterface != null) {
			callbackInterface.operation(true);
		}
		// Sent on every pick, whether or not a callback was set.
		mContext.sendBroadcast(new Intent("com.bellerel.fenqi.comm.util.ACTION_WHITE_REFRESH_VIEW"));
		dismiss();
	}

}
