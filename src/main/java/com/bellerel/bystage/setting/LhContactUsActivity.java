/*
 * Shows a static screen titled 联系我们 from a layout resource, and the only interaction wired up is
 * the title bar's left button, which leaves through Utils.toRightAnim.
 */
package com.bellerel.bystage.setting;

import android.os.Bundle;
import android.view.View;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.system.BaseActivity;

/**
 *     联系我们
 */
public class LhContactUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_ui_setting_contactus_more);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitleText("联系我们");
		getLeftButton().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
	
	}
	
	/**
	 * Only btn_left is handled, and clicks from any other view fall through the switch and do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;

	}
	}

}
