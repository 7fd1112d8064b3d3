/*
 * Loads a list of account entries through ReqMineAccountInfo, shows them in a pull-to-refresh
 * list, and opens MineAccountDetailActivity for a tapped entry. A fetch runs on first data setup,
 * on pull-down, and on resume when the Global return-back flag is set. Each fetch builds a new
 * request with this activity as its listener. onUpdate puts the request's list into listmoney and
 * the adapter and posts message 0 to handler on both success and failure. listmoney is shared by
 * onUpdate, onResume and the item click handler, which reads it by list position.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.MineAccountAdapter;
import com.bellerel.bystage.mainmine.http.ReqMineAccountInfo;
import com.bellerel.bystage.mainmine.model.MineAccountEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MineAccountActivity extends BaseActivity implements
		PullToRefreshBase.OnPullRefreshListener<ListView>, ReqListener, View.OnClickListener {

	private MineAccountAdapter adapter;
	private ReqMineAccountInfo reqMineAccountInfo;
	private Intent intent;
	private List<MineAccountEntity> listmoney = new ArrayList<MineAccountEntity>();

	private Global global;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView) findViewById(R.id.list);

		setTitle(R.string.mine_text_zhangdan);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		global = Global.getInstance(this);
		// The adapter starts with no data and is filled by refreshData once the first request
		// reports back.
		adapter = new MineAccountAdapter(mContext, null);
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				intent = new Intent(mContext, MineAccountDetailActivity.class);
				// the list has a pull-to-refresh header row, so positions are offset by one
				MineAccountEntity mineAccountEntity = listmoney
						.get(position - 1);
				intent.putExtra("mineAccountEntity", mineAccountEntity);
				intent.putExtra("orderNum", mineAccountEntity.orderNum);
				intent.putExtra("goodsName", mineAccountEntity.goodsName);
				intent.putExtra("orderAmount", mineAccountEntity.orderAmount);
				// The repay day keys are added only when the field is non-empty and not the
				// literal text "null"; otherwise both keys are absent from the intent.
				if(!TextUtils.isEmpty(mineAccountEntity.repayDay) && !"null".equals(mineAccountEntity.repayDay)){
					intent.putExtra("repayDayText", getString(R.string.mineaccount_time));
					intent.putExtra("repayDay", mineAccountEntity.repayDay);			
				}
				if(!TextUtils.isEmpty(mineAccountEntity.overdueDay) && !"null".equals(mineAccountEntity.overdueDay)){
					
					intent.putExtra("overdueDayText", getString(R.string.mineaccount_time_out));
					intent.putExtra("overdueDay", mineAccountEntity.overdueDay);
				}
				// Status "0" maps to the never-complete string and "2" to the repayment string;
				// any other value, such as "1", adds no repayStatus extra.
				if(!TextUtils.isEmpty(mineAccountEntity.repayStatus) && !"null".equals(mineAccountEntity.repayStatus)){
					if("0".equals(mineAccountEntity.repayStatus)){
						intent.putExtra("repayStatus", getString(R.string.mineaccount_never_complete));
					}else if("2".equals(mineAccountEntity.repayStatus)){
						intent.putExtra("repayStatus", getString(R.string.mineaccount_repayment));
					}
					
				}
				
				Utils.toLeftAnim(mContext, intent, false);

			}
		});
		reqMineAccountInfo = new ReqMineAccountInfo(mContext);
		reqMineAccountInfo.addListener(this);
		reqMineAccountInfo.doWork();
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This replaces reqMineAccountInfo with a new request, so onUpdate reads its list from the
		// latest request, not the earlier one.
		reqMineAccountInfo = new ReqMineAccountInfo(mContext);
		reqMineAccountInfo.addListener(this);
		reqMineAccountInfo.doWork();
	}

	/**
	 * Pull-up does nothing, so the list never loads further pages.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onResume() {
		// The flag is cleared right after the reload starts, so later resumes do not refetch until
		// it is set again. The list is emptied and pushed to the adapter at once, so old rows are
		// not shown while the request runs.
		if (global.isReturnBack()) {
			reqMineAccountInfo = new ReqMineAccountInfo(mContext);
			reqMineAccountInfo.addListener(this);
			reqMineAccountInfo.doWork();
			global.setNoReturnBack();
			listmoney.clear();
			adapter.refreshData(listmoney);
		}
		super.onResume();
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_MINE_ACCOUNT_SUCCESS:
			// The list is replaced rather than appended to, so click positions index into the
			// newest result.
			listmoney = reqMineAccountInfo.getList();
			adapter.refreshData(listmoney);
			handler.sendEmptyMessage(0);
			break;
		case EVENT_MINE_ACCOUNT_FAIL:
			// On failure the message from the request is shown and listmoney keeps its previous
			// contents.
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
