/*
 * Shows the welcome layout and opens MainActivity when the start text is tapped.
 */
package com.bellerel.bystage.activity;

import android.content.Intent;
import android.view.View;

import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * First-launch welcome page; its button opens the main tabs.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViewAfterOnCreate() {
		// The layout must be set before findViewById, or tv_start would not be found.
		setContentView(R.layout.welcome_layout);
		findViewById(R.id.tv_start).setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
	}

	@Override
	public void onClick(View v) {
		// Only tv_start is wired to this listener, so any click here means start.
		Utils.toLeftAnim(mContext, new Intent(mContext, MainActivity.class), true);
	}
}
