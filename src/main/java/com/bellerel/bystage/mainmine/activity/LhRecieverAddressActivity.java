/*
 * Shows the receipt-address layout without loading any data; its only wired action is the back
 * button, which leaves through Utils.toRightAnim.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.view.View;

import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class LhRecieverAddressActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mine_receipt);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		// The left button is the only view given this listener, so onClick sees just that id.
		getLeftBtn().setOnClickListener(this);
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

		default:
			break;
		}
	}

}
