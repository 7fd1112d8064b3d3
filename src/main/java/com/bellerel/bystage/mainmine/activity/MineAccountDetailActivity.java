/*
 * Shows one order's repayment screen. It reads the order and its day or status values from the
 * launching intent into the header views. It then either hides the plan list, when a repay status
 * text was passed, or requests the repayment plan for the order number. Success and failure events
 * come back through onUpdate, which fills the adapter. Pulling the list down sends the same
 * request again. The views must be looked up before the data step runs, because that step writes
 * into them straight away.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.MineAccountDetailAdapter;
import com.bellerel.bystage.mainmine.http.ReqMineAccountInfoDetail;
import com.bellerel.bystage.mainmine.model.MineAccountDetailEntity;
import com.bellerel.bystage.mainmine.model.MineAccountEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询还款计划
 */
public class MineAccountDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnPullRefreshListener<ListView>, ReqListener, View.OnClickListener {
	private Intent intent;
	/**
	 * A new request object is built for each load, and onUpdate reads its result from whichever
	 * one is stored here last.
	 */
	private ReqMineAccountInfoDetail reqMineAccountRepayment;
	private MineAccountDetailAdapter adapter;
	/**
	 * Replaced by the request's list on each successful load.
	 */
	private List<MineAccountDetailEntity> list = new ArrayList<MineAccountDetailEntity>();
	private String orderNum = "";
	private String goodsName = "";
	private String orderAmount = "";
	private String repayDay = "";
	private String repayDayText = "";
	private String overdueDay = "";
	private String overdueDayText = "";
	private String repayStatus = "";
	private String repayStatusText = "";
	MineAccountEntity mineAccountEntity;
	/** 显示剩余还款天数 或者逾期天数 */
	private TextView tvDay, tvDayText1, tvDayText2, tvGoodsName, tvOrderAmount,
			tv_plan_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_account_repayment_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tvDayText1 = (TextView) findViewById(R.id.tv_day_text1);
		tvDay = (TextView) findViewById(R.id.tv_day);
		tvDayText2 = (TextView) findViewById(R.id.tv_day_text2);
		tvGoodsName = (TextView) findViewById(R.id.tv_order_goods);
		tvOrderAmount = (TextView) findViewById(R.id.tv_order_money);
		tv_plan_title = (TextView) findViewById(R.id.tv_plan_title);
		// 填充listView
		listView = (PullToRefreshListView) findViewById(R.id.list);
		setTitle(R.string.mine_text_zhangdan_repayment);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		intent = getIntent();
		if (intent != null) {
			mineAccountEntity = (MineAccountEntity) intent
					.getSerializableExtra("mineAccountEntity");
			// 获取orderNum
			orderNum = intent.getStringExtra("orderNum");
			goodsName = intent.getStringExtra("goodsName");
			orderAmount = intent.getStringExtra("orderAmount");
			tvGoodsName.setText(goodsName);
			// String.valueOf turns a missing amount into the text null followed by the currency
			// unit, rather than throwing.
			tvOrderAmount.setText(new StringBuilder(String.valueOf(orderAmount))
					.append(getString(R.string.relative_yuan)).toString());

			// The three blocks below run in order and write the same three views, so the last
			// extra present wins. For example, with both repayDay and repayStatus set, tvDay shows
			// the status and both labels are empty.
			if (intent.getStringExtra("repayDay") != null) {
				// 距离最后一期还款日天数
				repayDay = intent.getStringExtra("repayDay");
				repayDayText = intent.getStringExtra("repayDayText");
				tvDayText1.setText(repayDayText);
				tvDay.setText(repayDay);
				tvDayText2.setText(getString(R.string.relative_day));
			}
			if (intent.getStringExtra("overdueDay") != null) {
				// 逾期天数
				overdueDay = intent.getStringExtra("overdueDay");
				overdueDayText = intent.getStringExtra("overdueDayText");
				tvDayText1.setText(overdueDayText);
				tvDay.setText(overdueDay);
				tvDayText2.setText(getString(R.string.mineaccount_day));
			}
			// A status blanks the two label views and shows only the status value in tvDay.
			if (intent.getStringExtra("repayStatus") != null) {
				// 还款状态
				repayStatus = intent.getStringExtra("repayStatus");
				repayStatusText = intent
						.getStringExtra("repayStatusText");
				tvDayText1.setText("");
				tvDay.setText(repayStatus);
				tvDayText2.setText("");
			}
		}
		tv_plan_title.setText(getString(R.string.mineaccount_repayment_play));
		adapter = new MineAccountDetailAdapter(mContext, null, orderNum,
				goodsName);
		// The list is reassigned to what initListView returns, so the adapter and listener are set
		// on that returned view.
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Only a non-empty repayStatusText hides the list and skips the request. A repayStatus
		// passed without its text still loads the plan.
		if (!TextUtils.isEmpty(repayStatusText)) {
			tv_plan_title.setText(getString(R.string.mineaccount_day));
			listView.setVisibility(View.GONE);
		} else {
			// 查询还款计划
			listView.setVisibility(View.VISIBLE);
			reqMineAccountRepayment = new ReqMineAccountInfoDetail(mContext,
					orderNum);
			reqMineAccountRepayment.addListener(this);
			reqMineAccountRepayment.doWork();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The back button only runs the right-slide transition helper.
			Utils.toRightAnim(mContext);
			break;
		default:
			break;
		}

	}

	@Override
	public void onUpdate(Event event, Request req) {
		// Events other than the two repayment outcomes are ignored.
		switch (event) {
		case EVENT_MINE_ACCOUNT_REPAYMENT_SUCCESS:
			// The result is read from the request stored in the field, so it must be the request
			// that raised this event.
			list = reqMineAccountRepayment.getList();
			adapter.refreshData(list);
			// Both outcomes send the same empty message 0, so whatever the handler does runs after
			// success or failure alike.
			handler.sendEmptyMessage(0);
			break;
		case EVENT_MINE_ACCOUNT_REPAYMENT_FAIL:
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down builds a fresh request with the same order number and registers this
		// activity on it again.
		reqMineAccountRepayment = new ReqMineAccountInfoDetail(mContext,
				orderNum);
		reqMineAccountRepayment.addListener(this);
		reqMineAccountRepayment.doWork();
	}

	/**
	 * Pulling up triggers no load.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
