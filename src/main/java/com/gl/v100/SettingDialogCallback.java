/*
 * Confirms logout from LhSettingActivity.
 */
package com.gl.v100;

import android.content.Context;
import android.content.Intent;

import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.main.http.ReqLoginOut;
import com.bellerel.bystage.setting.LhSettingActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;

/**
 * The logout question of LhSettingActivity: on yes the stored user is cleared, the server told,
 * the main tabs go back to the home page and the settings close.
 */
public class SettingDialogCallback implements ConfirmInterface {

	private final LhSettingActivity activity;

	public SettingDialogCallback(LhSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void operation(boolean flag) {
		// Cancelling the dialog leaves everything as it was.
		if (!flag) {
			return;
		}
		Context context = LhSettingActivity.getContext(activity);
		// The stored user is cleared before the request and the broadcast, so anything that reacts
		// to them already reads the logged-out values. Only the login flag is written with true as
		// the last argument.
		Settings.setString("user_name", "", false);
		Settings.setString("really_user_name", "", false);
		Settings.setBoolean("user_is_login", false, true);
		Settings.setString("user_email", "", false);
		new ReqLoginOut(context).doWork();
		Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
		// An extra of 0 selects the first tab; the account test expects HomePageFragment there
		// afterwards.
		intent.putExtra("data", 0);
		context.sendBroadcast(intent);
		// Runs last, after the broadcast has gone out; the account test expects the settings
		// activity to be finishing at that point.
		Utils.toRightAnim(context);
	}
}
