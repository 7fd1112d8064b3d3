/*
 * Shows the user's messages in a pull-to-refresh list. On creation it sets up the list and fires a
 * message request, and each pull-down fires a fresh one. Results arrive through onUpdate, which
 * pushes the request's list into the adapter on success or shows the failure text, then sends an
 * empty message to the shared handler either way.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.MessageAdapter;
import com.bellerel.bystage.mainmine.http.ReqMessageInfo;
import com.bellerel.bystage.mainmine.model.MessageEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements PullToRefreshBase.OnPullRefreshListener<ListView>,ReqListener,View.OnClickListener  {
	private MessageAdapter adapter;
	private List<MessageEntity> list=new ArrayList<MessageEntity>();
	private ReqMessageInfo reqMessageInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view_layout);
		// The layout is set before the base create step runs, so the content view is already in
		// place when it does.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		setTitle(R.string.mine_text_message);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// The adapter starts with no data; rows appear only after a successful request calls
		// refreshData.
		adapter = new MessageAdapter(mContext, null);
		listView = Utils.initListView(listView, mContext, screen_width);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		reqMessageInfo=new ReqMessageInfo(mContext);
		reqMessageInfo.addListener(this);
		reqMessageInfo.doWork();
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
		case EVENT_MESSAGE_INFO_SUCCESS:
			// The field is replaced with the request's list rather than appended to, so each
			// success shows only the latest result.
			list=reqMessageInfo.getList();
			adapter.refreshData(list);
			handler.sendEmptyMessage(0);
			break;
		case EVENT_MESSAGE_INFO_FAIL:
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
		default:
			break;

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A new request object is built for each pull, so onUpdate reads its list from the latest
		// request.
		reqMessageInfo=new ReqMessageInfo(mContext);
		reqMessageInfo.addListener(this);
		reqMessageInfo.doWork();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
}
