/*
 * Shows a pull-to-refresh list of either paid or pending repayment records, chosen by the "phase"
 * intent extra ("-1" selects paid records). On setup, one request object is built with that phase
 * and started. Each pull reruns the same request, and this activity, registered as its listener,
 * fills the adapter on success or shows the failure text.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.MineAccountNeedRepayAdapter;
import com.bellerel.bystage.mainmine.http.ReqMineAccoutNeedRepayInfo;
import com.bellerel.bystage.mainmine.model.MineAccountNeedRepayEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.List;

/**
 * 待还款 &金额记录
 *
 */
public class MineAccountNeedRepayActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ReqListener {

	// 标记 -1 已还款记录，其他值 待还款记录
	private String phase="-1";
	private ReqMineAccoutNeedRepayInfo repayInfo;

	private MineAccountNeedRepayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_account_needrepayment_layout);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		getLeftBtn().setOnClickListener(this);

	}

	@Override
	public void initDataAfterOnCreate() {
		// The adapter starts with no data; rows arrive only through refreshData on a successful
		// response.
		adapter = new MineAccountNeedRepayAdapter(mContext, null);
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is absent, getStringExtra gives null, so the pending title is shown and
			// null is passed to the request.
			phase = intent.getStringExtra("phase");
		}
		if("-1".equals(phase)){
			setTitle(R.string.mine_text_payback);
		}else{
			setTitle(R.string.mine_text_needpay);
		}
		
		// The phase is fixed into this single request instance, so every refresh reloads the same
		// record type.
		repayInfo = new ReqMineAccoutNeedRepayInfo(mContext, phase);
		repayInfo.addListener(this);
		repayInfo.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the left button is handled; clicks on other ids do nothing.
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;

		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		repayInfo.doWork();
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_MINE_ACCOUNT_NEEDREPAY_SUCCESS:
			List<MineAccountNeedRepayEntity> list = repayInfo.getList();
			adapter.refreshData(list);
			// Success and failure both post the same empty message 0 to the inherited handler.
			handler.sendEmptyMessage(0);
			break;

		case EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL:
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
			break;

		}
	}
}
