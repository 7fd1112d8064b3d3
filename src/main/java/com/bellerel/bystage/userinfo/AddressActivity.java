/*
 * Shows the signed-in user's list of goods-receiving addresses and lets the user go on to manage
 * them. The address list is fetched with a ReqUserInfo request for the "Address" data code and the
 * stored user name. This activity listens to that request, and when it succeeds onUpdate hands the
 * returned list to SaveGoodsAddressAdapter. A broadcast receiver, registered while data is set up
 * and unregistered in onDestroy, reruns the same request whenever the refresh action is broadcast.
 */
package com.bellerel.bystage.userinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.SaveGoodsAddressAdapter;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.Address;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener, ReqListener, PullToRefreshBase.OnPullRefreshListener<View>{

	private TextView tv_save_addr;
	private PullToRefreshListView listView;
	private List<Address> list = new ArrayList<Address>();
	private SaveGoodsAddressAdapter adapter;
	private Intent intent;
	private ReqUserInfo reqUserInfo;
	private String username;
	/**
	 * Data code sent with every address request, both the first load and each broadcast-triggered
	 * reload.
	 */
	private String datacode = "Address";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address);
		// The result defaults to canceled; only the left button's path changes it to RESULT_OK.
		setResult(Activity.RESULT_CANCELED);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_no_data, null);
		tv_save_addr = (TextView) findViewById(R.id.tv_save_addr);
		setTitle(R.string.mine_text_shouhuo);
		getLeftBtn().setOnClickListener(this);
		tv_save_addr.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Pairs with the unregisterReceiver call in onDestroy; the receiver checks this same
		// action string again.
		mContext.registerReceiver(receiver, new IntentFilter("com.bellerel.fenqi.comm.util.ACTION_REFRESH_DATA"));
		// Falls back to an empty name when none is stored; the same name goes to both the request
		// and the adapter.
		username = Settings.getString("user_name", "", false);
		reqUserInfo = new ReqUserInfo(mContext, datacode, username);
		reqUserInfo.addListener(this);
		reqUserInfo.doWork();
		// The adapter starts on the still-empty list; rows appear only once onUpdate gets
		// EVENT_ALL_USERINFO_SUCCESS.
		adapter = new SaveGoodsAddressAdapter(mContext, list, username);
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save_addr:
			intent = new Intent(mContext, ManageAddressActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			// Closes this screen after launching ManageAddressActivity, so it is not left
			// underneath.
			finish();
			break;
		case R.id.btn_left:
			setResult(Activity.RESULT_OK);
			Utils.toRightAnim(mContext);
			break;
		default:
			break;
		}		
	}
	
	// Reloads the address list when a refresh broadcast arrives
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context content, Intent intent) {
			if (intent.getAction().equals("com.bellerel.fenqi.comm.util.ACTION_REFRESH_DATA")){
				// Replaces the reqUserInfo field with a new request, so that onUpdate reads the
				// list from the most recent request.
				reqUserInfo = new ReqUserInfo(mContext, datacode, username);
				reqUserInfo.addListener(AddressActivity.this);
				reqUserInfo.doWork();
			}
		}
	};

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_ALL_USERINFO_SUCCESS:
			// Replaces the whole list with the request's result instead of merging, so a reload
			// shows only the new addresses.
			list = reqUserInfo.getList_addr();
			adapter.refreshData(list);
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onDestroy() {
		mContext.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Pull gestures do nothing here; the list reloads only on the refresh broadcast.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {}
}
