/*
 * Shows the goods of one classification, passed in through the launching Intent, in a
 * pull-to-refresh list that can be re-sorted by tab. Each tab click that changes the sort, and
 * each pull-down, builds a new ReqGoodsMorePage from classifyId, type and order and registers this
 * activity as its listener. onUpdate then hands the request's list to GoodsMoreAdapter and sends
 * message 0 to the handler inherited from BaseActivity. The order field is the state these paths
 * share: tab clicks set it and pull-down reuses it.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainselectgoods.adapter.GoodsMoreAdapter;
import com.bellerel.bystage.mainselectgoods.http.ReqGoodsMorePage;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsMoreActivity extends BaseActivity implements PullToRefreshBase.OnPullRefreshListener<ListView>,
		View.OnClickListener, ReqListener {

	private Intent intent;
	private String classifyId;
	private String classfyName;
	private LinearLayout rl_goods_ll_default, rl_goods_ll_price, rl_goods_ll_sale;
	private ReqGoodsMorePage reqGoodsClassMorePage;
	private GoodsMoreAdapter adapter;
	private List<GoodsMoreEntity> list = new ArrayList<GoodsMoreEntity>();
	private TextView txt_goods_detail_jiage;
	/**
	 * True means the next price click sorts descending. It flips on every click: the first click
	 * gives price_desc with the down icon, the second gives price_asc with the up icon.
	 */
	private boolean isPrice_down = true;
	private int type = 0;
	/**
	 * Sort key sent with every request, one of default, price_desc or price_asc. The sale tab
	 * never changes it.
	 */
	private String order = "default";

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_goods_more);
		super.onCreate(arg0);
	}

	@Override
	public void initViewAfterOnCreate() {
		rl_goods_ll_default = (LinearLayout) findViewById(R.id.goods_ll_default);
		rl_goods_ll_price = (LinearLayout) findViewById(R.id.goods_ll_price);
		rl_goods_ll_sale = (LinearLayout) findViewById(R.id.goods_ll_sale);
		txt_goods_detail_jiage = (TextView) findViewById(R.id.goods_detail_jiage_img);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		intent = getIntent();
		if (intent != null) {
			classifyId = intent.getStringExtra("classifyId");
			classfyName = intent.getStringExtra("classfyName");
			// type falls back to 0 when the extra is absent. If the Intent is null, classifyId and
			// classfyName stay null and are passed on as such.
			type = intent.getIntExtra("type", 0);
		}
		setTitle(classfyName);
		getLeftBtn().setOnClickListener(this);
		rl_goods_ll_default.setOnClickListener(this);
		rl_goods_ll_price.setOnClickListener(this);
		rl_goods_ll_sale.setOnClickListener(this);
		// Highlights the default tab so it matches the initial order value.
		changeColor(0);
	}

	/**
	 * Index 0, 1 or 2 gives the default, price or sale tab the background colour and the other two
	 * white; any other index changes nothing.
	 */
	public void changeColor(int index) {
		if (index == 0) {
			rl_goods_ll_default.setBackgroundResource(R.color.backgroud_color);
			rl_goods_ll_price.setBackgroundResource(R.color.white);
			rl_goods_ll_sale.setBackgroundResource(R.color.white);
		} else if (index == 1) {
			rl_goods_ll_default.setBackgroundResource(R.color.white);
			rl_goods_ll_price.setBackgroundResource(R.color.backgroud_color);
			rl_goods_ll_sale.setBackgroundResource(R.color.white);
		} else if (index == 2) {
			rl_goods_ll_default.setBackgroundResource(R.color.white);
			rl_goods_ll_price.setBackgroundResource(R.color.white);
			rl_goods_ll_sale.setBackgroundResource(R.color.backgroud_color);
		}
	}

	@Override
	public void initDataAfterOnCreate() {
		// The adapter starts with no data and is filled only in onUpdate.
		adapter = new GoodsMoreAdapter(mContext, null, imageLoader, false);
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		reqGoodsClassMorePage = new ReqGoodsMorePage(mContext, classifyId, type, order);
		reqGoodsClassMorePage.addListener(this);
		reqGoodsClassMorePage.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.goods_ll_default:
			order = "default";
			reqGoodsClassMorePage = new ReqGoodsMorePage(mContext, classifyId, type, order);
			reqGoodsClassMorePage.addListener(this);
			reqGoodsClassMorePage.doWork();
			changeColor(0);
			break;
		case R.id.goods_ll_price:
			if (isPrice_down) {
				txt_goods_detail_jiage.setBackgroundResource(R.drawable.lh_icon_filter_jiage_down);
				isPrice_down = false;
				order = "price_desc";
				reqGoodsClassMorePage = new ReqGoodsMorePage(mContext, classifyId, type, order);
				reqGoodsClassMorePage.addListener(this);
				reqGoodsClassMorePage.doWork();
			} else {
				txt_goods_detail_jiage.setBackgroundResource(R.drawable.lh_icon_filter_jiage_up);
				isPrice_down = true;
				order = "price_asc";
				reqGoodsClassMorePage = new ReqGoodsMorePage(mContext, classifyId, type, order);
				reqGoodsClassMorePage.addListener(this);
				reqGoodsClassMorePage.doWork();
			}
			changeColor(1);
			break;
		case R.id.goods_ll_sale:
			// Only the highlight moves here; no request is made, so the shown list and order stay
			// as they were.
			changeColor(2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_GOODS_MORE_PAGE_SUCCESS:
			// Empties the previously shown list, then points the field at the request's list. The
			// list is read from whichever request the field holds now, not from req.
			list.clear();
			list = reqGoodsClassMorePage.getList();
			adapter.refreshData(list);
			// Message 0 is sent on both success and failure, so the handler's work for it runs
			// either way.
			handler.sendEmptyMessage(0);
			break;
		case EVENT_GOODS_MORE_PAGE_FAIL:
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Re-runs the query with the current order, so a refresh keeps the chosen sort.
		reqGoodsClassMorePage = new ReqGoodsMorePage(mContext, classifyId, type, order);
		reqGoodsClassMorePage.addListener(this);
		reqGoodsClassMorePage.doWork();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
