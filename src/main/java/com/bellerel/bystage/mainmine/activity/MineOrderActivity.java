/*
 * Shows orders in a pull-to-refresh list, loaded by a ReqAllOrderInfo request built from the
 * stored user name and a status read from the launch intent. The request reports through onUpdate,
 * which switches between the list and an empty view and passes the orders and yeepay value to the
 * adapter. Loading runs on each resume and on each pull. A receiver is registered while the screen
 * lives, and closing the screen broadcasts the MineFragment action.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.OrderListAdapter;
import com.bellerel.bystage.mainmine.http.ReqAllOrderInfo;
import com.bellerel.bystage.mainmine.model.MineOrderDataEntity;
import com.bellerel.bystage.mainmine.model.MineOrderEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;
import com.soft.pullToRefresh.libray.k;
import com.soft.pullToRefresh.libray.o;

import java.util.List;

public class MineOrderActivity extends BaseActivity implements ReqListener,
		o<ListView> {
	private OrderListAdapter orderAdapter;
	private List<MineOrderEntity> orderList;
	private LinearLayout emptyView;
	ReqAllOrderInfo orderLoader;
	/**
	 * Default status, replaced by the intent's "status" extra whenever an intent is present.
	 */
	private String orderStatus="-1";
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitleText(getString(R.string.mine_order_title));
		this.listView = (PullToRefreshListView) findViewById(R.id.orderlist_listview);
		emptyView = (LinearLayout) findViewById(R.id.order_empty_view);
		getTitleButton().setOnClickListener(new EmptyClickListener(this));
		listView.setMode(k.f);
		listView.setOnRefreshListener(this);
		userName=Settings.getString("user_name", "", false);
		// The adapter starts with no orders and only gets a list from a successful response with a
		// non-empty one.
		orderAdapter = new OrderListAdapter(mContext, null,userName);
		listView.setAdapter(orderAdapter);
		// Unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.bellerel.bystage.mainmine.activity.MineOrderActivity"));
		Intent intent=getIntent();
		if(intent!=null){
			orderStatus=intent.getStringExtra("status");
		}
	}

	@Override
	public void initDataAfterOnCreate() {
		orderLoader = new ReqAllOrderInfo(mContext,orderStatus ,userName);
		orderLoader.addListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here refreshes the list each time the screen comes back into view, including
		// when it is first shown.
		orderLoader.doWork();
	}

	@Override
	protected void onDestroy() {
		sendBroadcast(new Intent(
				"com.bellerel.bystage.frag.MineFragment"));
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	public void onUpdate(Event eventType, Request eventResult) {
		switch (eventType) {
		case EVENT_ALL_ORDER_SUCCESS:
			mHandler.sendEmptyMessage(0);
			MineOrderDataEntity orderDataEntity = orderLoader
					.getOrderData();
			// A null response or null list is handled like an empty one: the list is hidden and
			// the empty view shown.
			if (orderDataEntity != null
					&& orderDataEntity.getOrderList() != null) {
				if (orderDataEntity.getOrderList().size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					orderList = orderDataEntity.getOrderList();
					// a missing yeepay value is passed on as "0"
					String yeepay = orderDataEntity.getYeepay();
					if (Utils.isEmptyString(yeepay)) {
						yeepay = "0";
					}
					orderAdapter.setYeepay(yeepay);
					orderAdapter.setOrderList(orderList);

				}

			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			break;

		// On failure only a message is shown, and the previous list and visibility stay as they
		// were.
		case EVENT_ALL_ORDER_FAIL:
			mHandler.sendEmptyMessage(0);
			showMessage(orderLoader.getFailInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// The pull reruns the same request, so its result arrives through onUpdate just as on
		// resume.
		orderLoader.doWork();
	}
}
