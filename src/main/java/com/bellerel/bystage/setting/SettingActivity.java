/*
 * Settings menu that routes taps to help, about, feedback, version checking and logout.
 * initViewAfterOnCreate binds the rows and registers this activity as their click handler.
 * initDataAfterOnCreate sizes the logo, creates the dialogs and shows the installed version name.
 * Logout takes two steps: the confirm dialog is built with confirmInterface, whose operation
 * clears the stored login data, sends a logout request, broadcasts and closes the screen.
 */
package com.bellerel.bystage.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.dialogs.LoadingDialog;
import com.bellerel.bystage.dialogs.SingleBtnDialog;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.main.http.ReqLoginOut;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.UpateVersion;
import com.umeng.fb.ConversationActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relative_check_update;
	private TextView tv_logo, tv_help, tv_about, tv_feed_back, tv_check_update, tv_log_out;
	private PackageInfo info = null;
	private LoadingDialog loadingDialog;
	private ConfirmDialog confirmDialog;
	private PackageManager manager;
	private ReqLoginOut reqLoginOut;
	private Intent intent;
	private SingleBtnDialog singleBtnDialog;
	private Global global;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_activity);
		setTitle(R.string.settings);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		relative_check_update = (RelativeLayout) findViewById(R.id.relative_check_update);
		tv_logo = (TextView) findViewById(R.id.tv_logo);
		tv_help = (TextView) findViewById(R.id.tv_help);
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_feed_back = (TextView) findViewById(R.id.tv_feed_back);
		tv_check_update = (TextView) findViewById(R.id.tv_check_update);
		tv_log_out = (TextView) findViewById(R.id.tv_log_out);

		tv_help.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		tv_feed_back.setOnClickListener(this);
		relative_check_update.setOnClickListener(this);
		tv_log_out.setOnClickListener(this);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		tv_logo.setLayoutParams(Utils.getParamLiner(tv_logo, screen_width, 1.0, 0.385416));
		loadingDialog = new LoadingDialog(mContext);
		// confirmInterface is an instance field initializer, so it is already assigned here even
		// though it is declared further down.
		confirmDialog = new ConfirmDialog(this, confirmInterface);
		singleBtnDialog = new SingleBtnDialog(this);
		manager = getPackageManager();
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version name is inserted into the hint_version_code format string; concatenating ""
		// turns it into a String.
		tv_check_update.setText(mContext.getString(R.string.hint_version_code,info.versionName+""));
	}

	@Override
	public void onClick(View v) {
		// Clicks from views not listed in the cases are ignored, since the switch has no default.
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.relative_check_update:
			// The loading dialog is shown first and then passed to updateVersion, so the check
			// works with that same dialog instance.
			loadingDialog.showDialog(getString(R.string.check_update), null, null);
			UpateVersion uv = new UpateVersion(mContext);
			uv.updateVersion(loadingDialog);
			break;

		case R.id.tv_log_out:
			// Only shows the dialog; nothing is cleared here, because the logout steps live in
			// confirmInterface.
			confirmDialog.showDialog(getString(R.string.logout_confirm));
			break;
		case R.id.tv_about:
			intent = new Intent(mContext, AboutActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			break;
		case R.id.tv_help:
			intent = new Intent(mContext, UseHelpActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			break;
		case R.id.tv_feed_back:
			intent=new Intent(mContext,ConversationActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			break;
		}
	}

	private ConfirmInterface confirmInterface = new ConfirmInterface() {

		@Override
		public void operation(boolean result) {
			// When result is false nothing is changed.
			if (result) {
				// Local login state is cleared before the logout request is sent, so the stored
				// names and email are empty and user_is_login is false whatever the request does.
				Settings.setString("user_name", "", false);
				Settings.setString("really_user_name","",false);
				Settings.setBoolean("user_is_login", false, true);

				Settings.setString("user_email", "", false);
				reqLoginOut = new ReqLoginOut(mContext);
				reqLoginOut.doWork();
				// Receivers registered for this action get the extra data 0 before this screen
				// closes.
				Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
				intent.putExtra("data", 0);
				mContext.sendBroadcast(intent);
				Utils.toRightAnim(mContext);
			}
		}
	};

}
