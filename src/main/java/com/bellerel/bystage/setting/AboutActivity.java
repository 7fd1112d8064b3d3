/*
 * Static about screen: it shows the lh_about_us layout under the about title and closes through
 * Utils.toRightAnim when the title bar's left button is clicked; other click sources fall through
 * to the empty default.
 */
package com.bellerel.bystage.setting;

import android.os.Bundle;
import android.view.View;

import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_about_us);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.about_title);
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
