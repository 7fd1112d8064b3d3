/*
 * Shows the status flow of one order as an icon list: the order number comes from the launching
 * intent and the user name from Settings, both are passed to ReqOrderState, and its result arrives
 * in onUpdate, which hands the step list to IconListAdapter.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.dialogs.LoadingDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.IconListAdapter;
import com.bellerel.bystage.mainmine.http.ReqOrderState;
import com.bellerel.bystage.mainmine.model.OrderState;
import com.bellerel.bystage.mainmine.model.OrderStatusDataInfo;
import com.bellerel.bystage.system.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单状态
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, ReqListener{

	//订单编号
	private String orderNum;
	private String userName;
	
	private ListView listView;
	//订单流程
	private List<OrderState> orderFlowList = new ArrayList<OrderState>();
	//图标Map
	private Map<String, Integer> iconMap = new HashMap<String, Integer>();
	private IconListAdapter adapter;
	
	private ReqOrderState loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_status);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (ListView) findViewById(R.id.lv_status_list);
		userName = Settings.getString("user_name", "", false);
		// 设置标题监听
		getLeftBtn().setOnClickListener(this);
		// 获取传来的值
		Intent intent = getIntent();
		if (intent != null) {
			// orderNum stays null if there is no intent or no "orderNum" extra, and it is passed
			// on to the request as is.
			orderNum = intent.getStringExtra("orderNum");
		}
		
		// Keys "0" to "9" each pick one of ten flow icons; the adapter receives this map to choose
		// icons.
		iconMap.put("0",R.drawable.img_flow_icon_01);
		iconMap.put("1",R.drawable.img_flow_icon_02);
		iconMap.put("2",R.drawable.img_flow_icon_03);
		iconMap.put("3",R.drawable.img_flow_icon_04);
		iconMap.put("4",R.drawable.img_flow_icon_05);
		iconMap.put("5",R.drawable.img_flow_icon_06);
		iconMap.put("6",R.drawable.img_flow_icon_07);
		iconMap.put("7",R.drawable.img_flow_icon_08);
		iconMap.put("8",R.drawable.img_flow_icon_09);
		iconMap.put("9",R.drawable.img_flow_icon_10);
		
		// The adapter starts with no data; rows appear only after a successful load.
		adapter = new IconListAdapter(context, null, iconMap);
		
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				Utils.dip2px(context, 16.0F));
		// A 16dp blank footer in white_f5 gives spacing below the last step; it is added before
		// setAdapter, which older ListView versions require for footers.
		View view = new View(this);
		view.setLayoutParams(lp);
		view.setBackgroundResource(R.color.white_f5);
		//添加footview
		listView.addFooterView(view);
		//设置适配器
		listView.setAdapter(adapter);
	}

	@Override
	public void initDataAfterOnCreate() {
		new LoadingDialog(context).showDialog(getString(R.string.info_loading), null, null);
		// 创建加载刷新类
		loader = new ReqOrderState(context, orderNum, userName);
		// The listener is registered before doWork so the success or failure event reaches
		// onUpdate.
		loader.addListener(this);
		loader.doWork();
	}

	@Override
	public void onUpdate(Event event, Request result) {
		switch (event) {
		case EVENT_GET_ORDER_STATE_SUCCESS:
			// The old list is cleared first, but if the data or its flow list is null, the
			// adapter's data is not replaced.
			orderFlowList.clear();
			OrderStatusDataInfo dataInfo = loader.getOrderStatusData();
			if (dataInfo != null) {
				orderFlowList = dataInfo.getOrderFlowInfo();
				if (orderFlowList != null) {
					adapter.setData(orderFlowList);
				}
			}
			break;
		case EVENT_GET_ORDER_STATE_FAIL:
			// On failure only the loader's message is shown and the list is left unchanged.
			showMessage(loader.getFailInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头部左按钮
		case R.id.btn_left:
			// The left title button runs the exit animation helper.
			Utils.toRightAnim(context);
			break;
		default:
			break;
		}
	}

}
