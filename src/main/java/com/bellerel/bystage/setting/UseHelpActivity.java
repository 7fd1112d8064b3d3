/*
 * Help screen that shows the liucheng drawable through ViewUtil.setBigImage inside a TextView
 * under the about_help title, and closes through Utils.toRightAnim on the left title button.
 */
package com.bellerel.bystage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.command.ViewUtil;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class UseHelpActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_help);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViewAfterOnCreate() {
		tv_pic=(TextView) findViewById(R.id.tv_pic);
		setTitle(R.string.about_help);
		getLeftBtn().setOnClickListener(this);
	}
	@Override
	public void initDataAfterOnCreate() {
		ViewUtil.setBigImage(mContext, tv_pic, R.drawable.liucheng);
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
		// Only delegates to the base class; this screen releases nothing of its own here.
		super.onDestroy();
	}
}
