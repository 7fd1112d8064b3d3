/*
 * Shows the current user's orders with status "1" in a pull-to-refresh list. Data is requested
 * once at setup and again on every pull-down; each result arrives in onUpdate, which fills the
 * adapter on success or shows the failure text.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.AllOrderAdapter;
import com.bellerel.bystage.mainmine.http.ReqAllOrderInfo;
import com.bellerel.bystage.mainmine.model.AllOrderEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已出库
 */
public class WaitGoodsActivity extends BaseActivity implements PullToRefreshBase.OnPullRefreshListener<ListView>,ReqListener,View.OnClickListener{
	private AllOrderAdapter adapter;
	private ReqAllOrderInfo reqAllOrderInfo;
	private List<AllOrderEntity> list = new ArrayList<AllOrderEntity>();
	/**
	 * Sent unchanged with every request, so setup and pull-down refresh ask for the same order
	 * status.
	 */
	private String orderStatus ="1";
	private String username = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView)findViewById(R.id.list);
		setTitle(R.string.mine_text_received_goods);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Starts with no data; rows appear only when onUpdate passes the loaded list to
		// refreshData.
		adapter = new AllOrderAdapter(mContext, null);
		// The list view returned by initListView replaces the field, so the listener and adapter
		// below are attached to that returned instance.
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		// Read once here; an empty string is used when no name is stored, and the same value is
		// reused on every refresh.
		username = Settings.getString("user_name", "", false).toString();
		reqAllOrderInfo = new ReqAllOrderInfo(mContext, orderStatus, username);
		// The listener is registered before doWork so the result is delivered to onUpdate.
		reqAllOrderInfo.addListener(this);
		reqAllOrderInfo.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_ALL_ORDER_SUCCESS:
			// 加载成功
			list = reqAllOrderInfo.getList();
			adapter.refreshData(list);
			// Sent on both success and failure, so whatever message 0 triggers runs after every
			// finished request.
			handler.sendEmptyMessage(0);
			break;
		case EVENT_ALL_ORDER_FAIL:// 数据错误
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A new request replaces the field, so getList in onUpdate reads from the latest request.
		reqAllOrderInfo = new ReqAllOrderInfo(mContext, orderStatus, username);
		reqAllOrderInfo.addListener(this);
		reqAllOrderInfo.doWork();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

}
