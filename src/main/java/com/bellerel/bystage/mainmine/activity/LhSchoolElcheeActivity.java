/*
 * Shows an application intro screen whose "apply now" text opens LhSchoolApplyActivity and then
 * finishes this screen; the back button leaves through Utils.toRightAnim, and the request callback
 * does nothing.
 */
package com.bellerel.bystage.mainmine.activity;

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

public class LhSchoolElcheeActivity extends BaseActivity implements ReqListener, View.OnClickListener {
	private TextView tv_at_once_apply;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_elchee_apply);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_at_once_apply = (TextView) findViewById(R.id.tv_at_once_apply);
		
		getLeftBtn().setOnClickListener(this);
		tv_at_once_apply.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.tv_at_once_apply:
			// The intent goes into a field, but it is only used within this case.
			intent = new Intent(this, LhSchoolApplyActivity.class);
			Utils.toLeftAnim(this, intent,false);
			// Finishing here removes this screen from the back stack, so pressing back on the form
			// does not return to it.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
	
	}
}
