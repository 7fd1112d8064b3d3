/*
 * Writes the name line of LhMineFragment from Settings. The broadcast path and
 * MinePresenterListener both end in showName.
 */
package com.gl.v100;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.bellerel.bystage.frag.LhMineFragment;
import com.bellerel.bystage.utils.Settings;

/**
 * On ACTION_MINE_VIEW, sent after a login, shows the user's name on LhMineFragment: the real name,
 * or else the phone number.
 */
public class RefreshReceiver extends BroadcastReceiver {

	private final LhMineFragment fragment;

	public RefreshReceiver(LhMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		showName(fragment);
	}

	/**
	 * Static and package-private so MinePresenterListener can reuse it without a receiver.
	 */
	static void showName(LhMineFragment fragment) {
		TextView name = LhMineFragment.getUserNameView(fragment);
		String realName = Settings.getString("really_user_name", "", false);
		// A stored literal "null" counts as no name, and then user_code is shown instead. If that
		// is also missing, the view is cleared to "".
		name.setText(!TextUtils.isEmpty(realName) && !"null".equals(realName) ? realName
				: Settings.getString("user_code", "", false));
	}
}
