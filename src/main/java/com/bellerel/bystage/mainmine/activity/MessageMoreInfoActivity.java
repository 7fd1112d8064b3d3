/*
 * Displays one message's title, time and content, read from intent extras, under a fixed screen
 * title. The activity is its own click listener and is registered only on the left button.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.system.BaseActivity;

public class MessageMoreInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message_details);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void initViewAfterOnCreate() {
		
		
		
		setTitleText("消息详情");
		getLeftButton().setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleTextView);
		timeView = (TextView) findViewById(R.id.timeTextView);
		contentView = (TextView) findViewById(R.id.contentTextView);
	}

	@Override
	public void initDataAfterOnCreate() {
		Intent intent = getIntent();
		if(intent != null) {
			// All three values come from the same extras bundle. A key missing from it yields
			// null, which TextView.setText shows as empty text.
			String title = intent.getExtras().getString("title");
			String time = intent.getExtras().getString("time");
			String content = intent.getExtras().getString("content");
			
			titleView.setText(title);
			timeView.setText(time);
			contentView.setText(content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only a view with id btn_left triggers Utils.toRightAnim. Any other id falls to default
		// and does nothing.
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;

		default:
			break;
		}
	}

}
