/*
 * Launch screen that routes to one of two screens. On the first run, tracked by a "flag" boolean
 * in the "checkInfo" preferences, it clears the flag and goes straight to WelcomeActivity. On
 * later runs it shows the guide layout, and a delayed handler message then opens MainActivity.
 * status links the two paths: onCreate sets it to 1 on the first run so the handler skips its
 * jump. It also refreshes the online configuration and rebuilds the global force-upgrade version
 * set from it.
 */
package com.bellerel.bystage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.Set;

import org.json.JSONObject;

/**
 * 应用启动欢迎界面
 */
public class GuideActivity extends BaseActivity {

	private SharedPreferences sp;
	private Intent intent;
	private boolean flag = true;
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = sp.edit();
		// Defaults to true, so a missing key counts as a first run; committing false right after
		// means only one launch takes this branch.
		boolean flag = sp.getBoolean("flag", true);
		if (flag) {
			status = 1;
			editor2.putBoolean("flag", false);
			editor2.commit();
			intent = new Intent(mContext, WelcomeActivity.class);
			Utils.toLeftAnim(mContext, intent, true);
		} else {
			setContentView(R.layout.guide_layout);
		}

	}

	@Override
	public void initViewAfterOnCreate() {
		// Message 1 arrives about 2000 ms later; the handler does not look at the message's what
		// value.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Skipped when status is 1, so a first run that has already been sent to
			// WelcomeActivity is not also sent to MainActivity.
			if (status != 1) {
				intent = new Intent(mContext, MainActivity.class);
				Utils.toLeftAnim(mContext, intent, true);
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public void initDataAfterOnCreate() {
		// 设置强制更新功能
		MobclickAgent.updateOnlineConfig(mContext);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				if (data != null) {
					String value = MobclickAgent.getConfigParams(mContext, "force_upgrade");
					Set<String> set = global.getUpgradeVersion();
					// The parameter is a comma-separated list; "2.1,2.2" replaces all earlier
					// entries and leaves the set holding exactly "2.1" and "2.2".
					String[] sd = value.split(",");
					if (sd != null && sd.length > 0) {
						set.clear();
						for (String string : sd) {
							set.add(string);
						}
					}
				}
			}
		});
	}

}
