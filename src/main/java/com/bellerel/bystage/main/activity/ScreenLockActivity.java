/*
 * Shows a gesture-pattern lock screen that either records a new pattern or checks an entered one
 * against the stored pattern. The pattern view's listener passes each finished pattern to
 * Settings.checkPattern, and the result picks a branch. The setting branch needs two matching
 * entries of at least four cells before it saves; the verify branch counts failures. Both branches
 * end in setPasswordSuccess, which chooses where to go from the intent flags read in
 * initDataAfterOnCreate. The counters and staged pattern strings are shared across successive
 * listener calls, and five failures or the forget link lead to a dialog that returns the user to
 * login.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.dialogs.SingleBtnDialog;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.views.LockPatternView;
import com.bellerel.lehua.R;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * 手势密码锁屏界面
 */
public class ScreenLockActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTVTip,tv_forget_pwd;
	private LockPatternView mLockPatternView;
	/**
	 * Counts accepted entries in the setting flow; it goes back to 0 whenever the entries
	 * disagree.
	 */
	private int mSettingCount = 0;
	/**
	 * These three values are compared against the result of Settings.checkPattern to choose the
	 * listener branch.
	 */
	private static final int NOT_SETTING = -1;
	private static final int CHECK_PASSWORD_FAIL = 0;
	private static final int CHECK_PASSWORD_OK = 1;
	private String mPSWFirstSetting;
	private String mPSWSecondSetting;
	private String mPSWThirdSetting;
	private Intent intent;
	/**
	 * Failed checks in verify mode; failures while fromSetting is true are not counted.
	 */
	private int mCheckFailCount = 0;
	private Global global;
	/**
	 * Flags from the launching intent that pick the first tip and the route taken by
	 * setPasswordSuccess.
	 */
	private boolean forgetPassword=false,fromSetting=false,fromLogin=false,fromGuide=false;
	private ImageView user_icon;
	private DisplayImageOptions options;
	private int toPage;
	private Tencent mTencent;
	private ConfirmDialog confirmDialog;
	private SingleBtnDialog singleBtnDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.screen_lock_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		mTVTip = (TextView) findViewById(R.id.tv_tip);
		mLockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
		user_icon=(ImageView)findViewById(R.id.iv_head);
		tv_forget_pwd=(TextView)findViewById(R.id.tv_forget_pwd);
		tv_forget_pwd.setOnClickListener(this);

		String iconUri=Settings.getString("user_head_icon","", false);
		options= Global.getOptionsRound(mContext);
		imageLoader.displayImage(iconUri, user_icon, options);
	}

	@Override
	public void initDataAfterOnCreate() {
		//获取腾讯授权对象
		mTencent=Tencent.createInstance(getString(R.string.QQ_APP_ID), getApplicationContext());
		confirmDialog=new ConfirmDialog(mContext,confirmInterface);
		singleBtnDialog=new SingleBtnDialog(mContext);

		intent=getIntent();
		if (intent!=null){
			forgetPassword=intent.getBooleanExtra("forgetPwd", false);
			fromSetting=intent.getBooleanExtra("fromSetting", false);
			fromLogin=intent.getBooleanExtra("fromLogin", false);
			fromGuide=intent.getBooleanExtra("fromGuide",false);
			toPage=intent.getIntExtra("toPage", 0);
		}

		// Clearing the stored pattern here makes the check below find it empty, so the screen
		// opens in setting mode.
		if (forgetPassword){
			Settings.clearLock();
		}

		// No stored pattern means setting mode, and the forget link is hidden because there is
		// nothing to forget yet.
		if (TextUtils.isEmpty(Settings.getLockPaternString())) {
			mTVTip.setText(getString(R.string.set_password));
			tv_forget_pwd.setVisibility(View.GONE);
			singleBtnDialog.showDialog(getString(R.string.please_input_password),getString(R.string.confirm),null);
		}else {
			if (fromSetting) {
				mTVTip.setText(getString(R.string.input_old_password));
			}else
				mTVTip.setText(getString(R.string.input_password));
 		}
		mLockPatternView.setOnPatternListener(onPatternListener);
		// Makes a square of 90% of the screen width, e.g. 1080 - 1080/10 = 972 pixels per side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screen_width - screen_width / 10,
				screen_width - screen_width / 10);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mLockPatternView.setLayoutParams(params);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event returns true, so none reaches default handling; back only plays the
		// slide animation when changing a password from settings.
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (fromSetting) {
					Utils.toRightAnim(mContext);
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * 处理正确密码输入结果，根据业务逻辑跳转
	 */
	private void setPasswordSuccess() {
		// The flags are tested in a fixed order: forgetPassword, then fromSetting, then fromLogin,
		// then fromGuide, and finally a plain finish.
		if (forgetPassword){
			intent=new Intent(mContext,MainActivity.class);
			Utils.toLeftAnim(mContext,intent,true );
			// The refresh broadcast carries data 1 and is sent after MainActivity has been
			// started.
			Intent broadIntent=new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
			broadIntent.putExtra("data", 1);
			mContext.sendBroadcast(broadIntent);
		}else if (fromSetting) {
			// After the old pattern is verified, the lock is cleared and fromSetting is dropped.
			// The next pattern then checks as NOT_SETTING and enters the setting flow under the
			// new-password tip.
			mTVTip.setText(getString(R.string.input_new_password));
			Settings.clearLock();
			fromSetting=false;
		} else {
			if(fromLogin){
				intent=new Intent(mContext,MainActivity.class);
				intent.putExtra("toPage",toPage);
				Utils.toLeftAnim(mContext, intent,true);
				Intent broadIntent=new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
				broadIntent.putExtra("data", 1);
				mContext.sendBroadcast(broadIntent);
			}else if (fromGuide){
				intent=new Intent(mContext,MainActivity.class);
				intent.putExtra("toPage",1);
				Utils.toLeftAnim(mContext,intent,true );
			}else{
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
	}

	//确认对话框
	private ConfirmInterface confirmInterface =new ConfirmInterface() {
		@Override
		public void operation(boolean isConfirm) {
			// Clears the login flag and the stored lock, then opens LoginActivity. With NEW_TASK
			// plus CLEAR_TASK, the existing activities are removed from the back stack.
			if (isConfirm){
				Intent intent=new Intent(mContext,LoginActivity.class);
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Settings.setBoolean("user_is_login", false, true);
				Settings.clearLock();
				intent.putExtra("forgetPwd",true );
				Utils.toLeftAnim(mContext, intent, true);
				Settings.setBoolean("user_is_login", false, true);

				if (mTencent.isSessionValid()){//QQ退出登录
					mTencent.logout(mContext);
				}
			}
		}
	};

	//通用提示单按钮对话框回调接口
	private CallbackInterface sinleConfirm=new CallbackInterface() {
		@Override
		public void operation(boolean result) {
			// Shown after five failures; unlike confirmInterface, this path leaves the stored lock
			// in place and only passes forgetPwd along.
			if (result){
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("forgetPwd", true);
				Utils.toLeftAnim(mContext, intent,true);
				Settings.setBoolean("user_is_login", false, true);//重置用户的登录状态

				if (mTencent.isSessionValid()){//QQ退出登录
					mTencent.logout(mContext);
				}
			}
		}
	};

	//手势密码处理监听
	private LockPatternView.OnPatternListener onPatternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {

		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			// Settings.checkPattern may be called up to three times for one pattern, once per
			// branch test.
			if (NOT_SETTING == Settings.checkPattern(pattern)) { // 进入设置流程
				// A pattern shorter than four cells is rejected without advancing mSettingCount.
				// It also returns before the final clearPattern, so the short pattern stays drawn.
				if (pattern.size() < 4) {
					mTVTip.setText(getString(R.string.four_point_at_least));
					shakeView(mLockPatternView);
					return;
				} else {
					mSettingCount++;
					if (mSettingCount == 1) {
						mPSWFirstSetting = Settings.patternToString(pattern)
								.toString();
						mTVTip.setText(getString((R.string.input_password_again))+"(1/2)");
					} else if (mSettingCount == 2) {
						mPSWSecondSetting = Settings.patternToString(pattern)
								.toString();
						mTVTip.setText(getString((R.string.input_password_again))+"(2/2)");
					}else if (mSettingCount == 3){
						mPSWThirdSetting=Settings.patternToString(pattern).toString();
						mTVTip.setText(getString((R.string.input_password_again))+"(3/3)");
					}

					// A second entry that differs from the first discards both and resets the
					// count to 0, so the next entry becomes the first again.
					if (!TextUtils.isEmpty(mPSWFirstSetting)
							&& !TextUtils.isEmpty(mPSWSecondSetting)
							&& !mPSWFirstSetting.equals(mPSWSecondSetting)) {
						mTVTip.setText(getString(R.string.twice_password_different));
						mPSWFirstSetting=null;
						mPSWSecondSetting=null;
						mSettingCount=0;
						mLockPatternView.clearPattern();
						shakeView(mLockPatternView);
						return;
					}else if (!TextUtils.isEmpty(mPSWFirstSetting)
							&& !TextUtils.isEmpty(mPSWSecondSetting)
							&& !TextUtils.isEmpty(mPSWThirdSetting)
							&&mPSWFirstSetting.equals(mPSWSecondSetting)
							&&!mPSWSecondSetting.equals(mPSWThirdSetting)) {
						mTVTip.setText(getString(R.string.three_password_different));
						mPSWFirstSetting=null;
						mPSWSecondSetting=null;
						mPSWThirdSetting=null;
						mSettingCount=0;
						shakeView(mLockPatternView);
						mLockPatternView.clearPattern();
						return;
					}

					// The count reaches 2 here only when the two entries matched, because a
					// mismatch returned above; the second entry is then saved as the lock.
					if (mSettingCount == 2) {
						Settings.saveLockPattern(pattern);
						mTVTip.setText(getString((R.string.set_password_success)));
						setPasswordSuccess();
					}
				}
			} else if (Settings.checkPattern(pattern) == CHECK_PASSWORD_FAIL) {
				mTVTip.setText(getString(R.string.set_password_fail));
				shakeView(mLockPatternView);
				// While changing a password, a wrong old pattern only shakes the view; it is not
				// counted and never opens the dialog.
				if (fromSetting) return;
				mCheckFailCount++;
				// For example, after the second failure the tip shows 5 - 2 = 3 remaining; the
				// fifth failure shows the relogin dialog instead.
				if (mCheckFailCount==5){
					toShow(getString(R.string.five_password_fail));
					singleBtnDialog.showDialog(getString(R.string.forget_gesture_password),
							getString(R.string.login_again), sinleConfirm);
				}else {
					mTVTip.setText(getString(R.string.tip_password_fail,(5-mCheckFailCount)));
				}
			} else if (CHECK_PASSWORD_OK == Settings.checkPattern(pattern)) {
				mTVTip.setText(getString(R.string.verify_success));
				setPasswordSuccess();
			}
			// Reached after every branch except the early returns, which clear or keep the pattern
			// themselves.
			mLockPatternView.clearPattern();
		}

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The forget link opens the confirm dialog, whose answer is handled by
			// confirmInterface.
			case R.id.tv_forget_pwd:
				confirmDialog.showDialog(getString(R.string.forget_gesture_password));
				break;
		}
	}

	/**
	 * 晃动
	 */
	private void shakeView(View view) {
		// Plays the shake animation on the given view; it is used whenever a pattern is rejected.
		Animation cycleAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.shake_anim);
		view.startAnimation(cycleAnim);
	}
}
