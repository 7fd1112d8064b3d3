/*
 * Shows the my_basic layout and reacts only to the title bar's left button, which calls
 * Utils.toRightAnim; the request callback and the data setup hook are empty.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.view.View;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class LhMyBasicActivity extends BaseActivity implements View.OnClickListener,ReqListener{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.my_basic);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		getLeftButton().setOnClickListener(this);
	}

	@Override
	public void onUpdate(Event event, Request data) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the left button is given this listener here, so this is the only id to handle.
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		}
	}

	@Override
	public void initDataAfterOnCreate() {
		
	}
}
