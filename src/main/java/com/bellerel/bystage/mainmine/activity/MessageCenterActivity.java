/*
 * Shows the user's messages as a list that loads one page at a time and opens a detail screen for
 * a chosen message. initDataAfterOnCreate starts a MessageLoader with an empty id. Each successful
 * page is appended to the shared messages list, which the adapter displays, and its last id is
 * kept for onLoadMore to send with the next loader. When a message-state request succeeds, the
 * selected row is marked read before the detail screen opens. Closing the screen sends a
 * broadcast.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.MessageAdapter;
import com.bellerel.bystage.mainmine.model.MessageEntity;
import com.bellerel.bystage.mainmine.request.MessageLoader;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.OnLoadListener;
import com.bellerel.bystage.views.PullPushXListView;

import java.util.ArrayList;
import java.util.List;

//消息中心
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, ReqListener,OnLoadListener{
	
	private PullPushXListView listView;
	
	private MessageAdapter adapter;
	
	private TextView emptyView;
	
	/**
	 * Used with selectedIndex to build the detail screen when the message-state request succeeds.
	 */
	MessageEntity selectedMessage;
	
	int selectedIndex;
	
	private MessageLoader messageLoader ;
	
	private String lastId;
	
	/**
	 * The adapter shows this list, and it grows as each page is appended.
	 */
	List<MessageEntity> messages = new ArrayList<MessageEntity>();
	
	/**
	 * Stays true only until the first success, so an empty first page shows the empty view without
	 * the "no more messages" toast.
	 */
	private boolean firstLoad = true;
	
	@Override
	protected void onCreate(Bundle bundle) {
		setContentView(R.layout.activity_message);
		super.onCreate(bundle);
	}
	
	@Override
	public void onUpdate(Event eventType, Request result) {
		switch (eventType) {
			case EVENT_MESSAGE_CENTER_SUCCESS:
				MessageLoader messageLoader = (MessageLoader) result;
				if(messageLoader.getMessages().size()>0){
					emptyView.setVisibility(View.GONE);
					// A page of fewer than 10 items is treated as the last one. For example, 7
					// items turns off load-more, but lastId is still stored.
					if(messageLoader.getMessages().size()<10){
						listView.setCanLoadMore(false);
						listView.setShowFooterView(false);
					}
					// lastId is updated only for non-empty pages, so an empty page never
					// overwrites it.
					lastId = messageLoader.getLastId();
				}else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setCanLoadMore(false);
					listView.setShowFooterView(false);
					if(!firstLoad){
						showToast("没有更多的消息了");
					}
				}
				firstLoad = false;
				messages.addAll(this.messageLoader.getMessages());
				adapter.setData(messages);
				listView.stopLoad();
				break;
			case EVENT_MESSAGE_CENTER_FAIL:
				listView.setCanLoadMore(false);
				listView.setShowFooterView(false);
				listView.stopLoad();
				if(messages.size() == 0){
					emptyView.setVisibility(View.GONE);
				}
				break;
			case EVENT_MESSAGE_STATE_INFO_SUCCESS:
				// selectedIndex indexes messages, the list the adapter shows, so setting status 1
				// and notifying redraws that row.
				messages.get(selectedIndex).status = 1;
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(this, MessageMoreInfoActivity.class);
				intent.putExtra("title", selectedMessage.title);
				intent.putExtra("time", selectedMessage.time);
				intent.putExtra("content", selectedMessage.content);
				Utils.toLeftAnim(context, intent, false);
				break;
			case EVENT_MESSAGE_STATE_INFO_FAIL:
				showToast("网络异常!!");
				break;
			default:
				break;
		}
	}

	@Override
	public void initViewAfterOnCreate() {
		setHeaderTitle("消息");
		getBackButton().setOnClickListener(this);
		listView = (PullPushXListView) findViewById(R.id.list);
		adapter = new MessageAdapter(context, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		
		listView.setOnLoadListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// An empty id asks for the first page. Later pages pass lastId from onLoadMore.
		messageLoader = new MessageLoader(context, "");
		messageLoader.addListener(this);
		messageLoader.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				Utils.toRightAnim(context);
				break;
			
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {//通知MineFragment
		Intent intent=new Intent("com.bellerel.bystage.frag.MineFragment");
		sendBroadcast(intent);
			
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		// Each page uses a new loader that is registered as its own listener, and
		// this.messageLoader points to the newest one.
		messageLoader = new MessageLoader(context, lastId);
		messageLoader.addListener(this);
		messageLoader.doWork();
	}
	
}
