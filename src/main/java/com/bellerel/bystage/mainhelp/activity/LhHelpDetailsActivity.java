/*
 * Shows one help entry, taking its title and body from the launching intent's "titleName" and
 * "titleDetails" string extras and putting them into two text views; the back button leaves
 * through Utils.toRightAnim, and the data and request callbacks do nothing.
 */
package com.bellerel.bystage.mainhelp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class LhHelpDetailsActivity extends BaseActivity implements
		ReqListener, View.OnClickListener {
	private Intent intent;
	private TextView tv_title,tv_details;
	private String titleName, titleDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups made during the base
		// class's onCreate find this layout's views.
		setContentView(R.layout.lh_help_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_details = (TextView) findViewById(R.id.tv_details);
		
		getLeftBtn().setOnClickListener(this);
		
		intent = getIntent();
		// With no intent, or an extra that was not supplied, the title fields stay null and the
		// text views below show empty text.
		if (intent != null) {
			titleName = intent.getStringExtra("titleName");
			titleDetails = intent.getStringExtra("titleDetails");
		}

		tv_title.setText(titleName);
		tv_details.setText(titleDetails);
	}

	@Override
	public void initDataAfterOnCreate() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the left button is given this listener, so this is the only case that fires in
		// practice.
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
		
	}

}
