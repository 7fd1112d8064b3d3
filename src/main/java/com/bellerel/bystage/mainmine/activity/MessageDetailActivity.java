/*
 * Shows one system message whose id, title, time, content and source arrive as intent extras, then
 * sends a request that reports that message's state. Data flows from the intent into the fields
 * and then into the four text views, and the same id is passed to the request. The activity
 * listens for the request's events and shows the failure text if it fails; the left title button
 * runs the back action.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqMessageStateInfo;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class MessageDetailActivity extends BaseActivity implements ReqListener, View.OnClickListener{

	private TextView message_info_title;
	private TextView message_info_time;
	private TextView message_info_context;
	private TextView message_info_source;
	
	private Intent intent;
	/**
	 * These empty defaults stay only when there is no intent; getStringExtra returns null for a
	 * missing extra and replaces them.
	 */
	private String mId ="";
	private String title ="";
	private String content ="";
	private String createTime ="";
	private String mSource ="";
	
	private ReqMessageStateInfo messageStateInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message_item_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		message_info_title = (TextView) findViewById(R.id.message_info_title);
		message_info_time = (TextView) findViewById(R.id.message_info_time);
		message_info_context = (TextView) findViewById(R.id.message_info_context);
		message_info_source =  (TextView) findViewById(R.id.message_info_source);

		setTitle(R.string.system_message_info);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		intent = getIntent();
		if(intent!=null){
			mId =intent.getStringExtra("mId");
			title =intent.getStringExtra("title");
			createTime =intent.getStringExtra("createTime");
			content =intent.getStringExtra("content");
			mSource =intent.getStringExtra("mSource");
		}
		message_info_title.setText(title);
		message_info_time.setText(createTime);
		// The content is placed into a format string resource rather than shown as it is.
		message_info_context.setText(getString(R.string.system_message_context,content));
		message_info_source.setText(mSource);
		
		// Report the message state for this message id
		messageStateInfo =new ReqMessageStateInfo(mContext,mId);
		// The listener is added before doWork so that a failure event reaches onUpdate.
		messageStateInfo.addListener(this);
		messageStateInfo.doWork();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the left title button is handled; clicks from any other view do nothing.
		case R.id.btn_left:
		      Utils.toRightAnim(mContext);
		      break;
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		// Only the failure event is handled; success and all other events are ignored.
		case EVENT_MESSAGE_STATE_INFO_FAIL:
		      toShow(req.getFailInfo());
		      break;

		}
	}
}
