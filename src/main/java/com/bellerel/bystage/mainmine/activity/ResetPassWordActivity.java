/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password. The phone field is prefilled from the saved user name, and this activity registers as
 * listener on both the reset controller and each SMS-code request, so all results come back
 * through onUpdate. Tapping "get code" validates the phone and the network, then sends a code
 * request. A successful request starts a 120-second countdown and disables the button, while a
 * failure re-enables it. Submitting validates all three fields and runs the controller, whose
 * outcome shows a confirm dialog or a toast.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.command.LhNetWorkTools;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.main.activity.SelectionCallback;
import com.bellerel.bystage.main.http.ReqPhoneCode;
import com.bellerel.bystage.mainmine.controller.ResetPwdController;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.LimitEditText;

/**
 * Handles its own clicks and receives request results as a ReqListener.
 */
public class ResetPassWordActivity extends BaseActivity implements android.view.View.OnClickListener,ReqListener{

	private LimitEditText phoneEdit = null;
	private LimitEditText passwordEdit = null;
	private LimitEditText codeEdit = null;
	private Button submitButton = null;
	TextView getCodeText = null;
	private ImageView pwdToggleIcon = null;//是否显示密码的开关图标
	/**
	 * False means the password is hidden; each tap on the toggle icon flips it.
	 */
	private boolean pwdVisible = false;//用于控制显示密码的图标是否被选中
	private ConfirmDialog messageDialog = null;
	private String savedUserName = null;
	private ResetPwdController resetController = null;
	/**
	 * A new request object is made on every "get code" tap; onUpdate reads the latest one.
	 */
	private ReqPhoneCode smsTask = null;
	CodeCountDownTimer countDownTimer = null;//验证码倒数定时器
	/**
	 * Set once the countdown starts, so the back button stops a timer only after one has been
	 * created.
	 */
	private boolean timerRunning = false;
	private ConfirmInterface eventHandler = new ResetEventHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reset_password);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViewAfterOnCreate() {
		phoneEdit = (LimitEditText) findViewById(R.id.phone_edittext);
		passwordEdit = (LimitEditText) findViewById(R.id.reset_pwd_edittext);
		codeEdit = (LimitEditText) findViewById(R.id.code_edittext);
		getCodeText = (TextView) findViewById(R.id.get_code_text);
		pwdToggleIcon = (ImageView) findViewById(R.id.register_register_hide_pwd);
		submitButton = (Button) findViewById(R.id.reset_reset_button);
		//为密码输入框设置自定义的文本选择回调
		passwordEdit.setCustomSelectionActionModeCallback(new SelectionCallback(this));
		
		getLeftButton().setOnClickListener(this);
		submitButton.setOnClickListener(this);
		pwdToggleIcon.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
	}
	@Override
	public void initDataAfterOnCreate() {
		setTitle(R.string.reset_reset);
		//获取已保存的用户名
		savedUserName = Settings.getString("user_name", "", false);
		phoneEdit.setText(savedUserName);
		
		resetController = new ResetPwdController(context);
		//为控制器设置监听器
		resetController.addListener(this);
	}
	@Override
	public void onUpdate(Event eventType, Request result) {
		// Events from both the SMS request and the reset controller arrive here.
		switch (eventType) {
		case EVENT_PHONE_CODE_SUCCESS:
			showToast(smsTask.getFailInfo());
			//启动验证码计时器
			timerRunning = true;
			// 120000 ms with 1000 ms ticks gives 120 ticks, two minutes in total.
			countDownTimer = new CodeCountDownTimer(this, 120000L, 1000L);
			countDownTimer.startTimer();
			// Keeps the user from requesting another code while the countdown is running.
			getCodeText.setClickable(false);
			getCodeText.setFocusable(false);
			break;
		case EVENT_PHONE_CODE_FAIL:
			this.showToast(result.getFailInfo());
			getCodeText.setText(context.getString(R.string.register_get_code));
			getCodeText.setClickable(true);
			getCodeText.setFocusable(true);
			break;
		case EVENT_RESET_PWD_SUCCESS:
			// The dialog is built once, on the first success, and reused after that.
			if(messageDialog == null)
			{
				messageDialog = new ConfirmDialog(context, eventHandler, true);
				messageDialog.setButtonTexts("\u53d6    \u6d88", "\u786e    \u8ba4");
			}
			messageDialog.showMessage(resetController.getFailInfo());
		
			break;
		case EVENT_RESET_PWD_FAIL:
			this.showToast(resetController.getFailInfo());
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// countDownTimer stays null until a code request succeeds, so this flag guards the
			// stop call.
			if(timerRunning)//停止验证码定时器
			{
				countDownTimer.stopTimer();
			}
			Utils.toRightAnim(context);
			break;
		case R.id.reset_reset_button:/*提交按钮*/
			String phoneNumber = phoneEdit.getText().toString().trim();
			String loginpwd = passwordEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			// Checks run in order: phone, password, code, then password format. The first that
			// fails shows a toast and returns without sending anything.
			if(Utils.isEmptyString(phoneNumber))
			{
				showToast(R.string.register_phonenull);
				return;
			}
			if(Utils.isEmptyString(loginpwd))
			{
				showToast(R.string.register_pwd_null);
				return;
			}
			if(Utils.isEmptyString(code))
			{
				showToast(R.string.register_code_null);
				return;
			}
			
			if(!Utils.isValidPassword(loginpwd))
			{
				showToast(R.string.register_pwd_warning);
				return;
			}
			
			resetController.setParams(phoneEdit.getText().toString(), code, loginpwd);
			// The outcome arrives in onUpdate as a reset success or fail event.
			resetController.doWork();
			break;

		case R.id.get_code_text:/*获取验证码*/
			
			/*实现获取验证码的业务处理*/
			//数据格式校验
			if(TextUtils.isEmpty(phoneEdit.getText().toString())){
				showToast(R.string.register_phone_editnull);
				return ;
			}
			// For example, a 10-digit entry gets this toast before the mobile-format check runs.
			if(phoneEdit.getText().toString().length()!=11){
				showToast(R.string.register_phone_error);
				return ;
			}

			if(!Utils.isAvailableMobilePhone(phoneEdit.getText().toString()))
			{
				showToast(R.string.register_phone_number_warning);
				return;
			}
			//判断网络是否可用
			if(!LhNetWorkTools.isNetworkAvailable(context)){
				showToast(R.string.login_network_null);
				return ;
			}
			// The listener is added before doWork so the result reaches onUpdate.
			smsTask = new ReqPhoneCode(context,phoneEdit.getText().toString());
			smsTask.addListener(this);
			smsTask.doWork();
			break;
		case R.id.register_register_hide_pwd:/*切换隐藏密码*/
			// When the password is hidden, show it as plain text; otherwise restore password input
			// with the text class.
			if(!pwdVisible)
			{
				/*显示密码*/
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			else
			{
				/*隐藏密码*/
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			}
			
			// Length comes from the trimmed text, so for "abc " the cursor lands at 3, before the
			// trailing space.
			passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());//光标始终处于用户输入的数值末尾
			// The flag is flipped after the input type changes, so the next tap takes the other
			// branch.
			pwdVisible = pwdVisible?false:true;
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// The dialog exists only after a successful reset; it is dismissed so it does not outlive
		// the activity.
		if(messageDialog!=null)
		{
			messageDialog.dismiss();
		}
		
		super.finish();
	}
}
