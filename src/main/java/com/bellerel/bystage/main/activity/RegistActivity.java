/*
 * Drives a phone-number registration screen. It checks the phone, code, password and agreement
 * inputs, then sends either a verification-code request or a registration request, with this
 * activity as listener. onUpdate reads each result from the request fields reqPhoneCode and
 * reqRegist. A successful code request starts a 60-second MyCount timer that keeps the code button
 * disabled and shows the remaining seconds. The agreement checkbox decides whether the register
 * button is clickable.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.command.LhNetWorkTools;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqPhoneCode;
import com.bellerel.bystage.main.http.ReqRegist;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class RegistActivity extends BaseActivity implements View.OnClickListener,ReqListener {

	
	private TextView tv_agreen_one;//《用户协议》
	private TextView tv_agreen_two;//《服务条款》
	
	private EditText et_regist_phone_number;//手机号码
	private EditText et_regist_code;//验证码
	private TextView tv_regist_code;//获取验证码
	private EditText et_regist_password;//密码
	private EditText et_regist_password_ok;//确认密码
	
	private CheckBox cb_agreement;
	/**
	 * Mirrors the agreement checkbox. It starts true to match the setChecked(true) call in
	 * initDataAfterOnCreate.
	 */
	private boolean isCheckBox = true;
	private TextView tv_regist_btn;//注册
	
	private Intent intent;
	private ReqRegist reqRegist;//注册
	
	
	//获取手机验证码
	private ReqPhoneCode reqPhoneCode;
	/**
	 * Null until the first successful code request, so any use must be guarded by isSendSuccess.
	 */
	private MyCount mc;
	public String codeId = "";
	/**
	 * Set once a code has been sent and never cleared afterwards. It tells the back button that mc
	 * exists.
	 */
	private boolean isSendSuccess = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_layout);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViewAfterOnCreate() {
		tv_agreen_one = (TextView) findViewById(R.id.tv_agreen_one);
		tv_agreen_two = (TextView) findViewById(R.id.tv_agreen_two);
		et_regist_phone_number = (EditText) findViewById(R.id.et_regist_phone_number);
		et_regist_code = (EditText) findViewById(R.id.et_regist_code);
		tv_regist_code = (TextView) findViewById(R.id.tv_regist_code);
		et_regist_password = (EditText) findViewById(R.id.et_regist_password);
		et_regist_password_ok = (EditText) findViewById(R.id.et_regist_password_ok);
		cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
		
		tv_regist_btn = (TextView) findViewById(R.id.tv_regist);
		tv_regist_btn.setOnClickListener(this);
		tv_regist_code.setOnClickListener(this);
		tv_agreen_one.setOnClickListener(this);
		tv_agreen_two.setOnClickListener(this);
		setTitle(R.string.regist_title);
		getLeftBtn().setOnClickListener(this);
	}
	@Override
	public void initDataAfterOnCreate() {
		//默认为true
		cb_agreement.setChecked(true);
		// The listener is attached after the initial setChecked(true), so it does not run for that
		// default state. The register button keeps its layout background until the user toggles
		// the box.
		cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isCheckBox = isChecked;
				if(isCheckBox){
					tv_regist_btn.setClickable(true);
					tv_regist_btn.setBackgroundResource(R.drawable.all_bg_btn);
				}
				else{
					tv_regist_btn.setClickable(false);
					tv_regist_btn.setBackgroundResource(R.drawable.zhuce_icon_gray);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left://返回
			// Without this guard, mc.cancel() would throw a NullPointerException when no code was
			// ever sent. The timer must be stopped because its ticks write to tv_regist_code.
			if(isSendSuccess){
				mc.cancel();
			}
			Utils.toRightAnim(mContext);
			break;
		case R.id.tv_regist://注册
			// Checks run in the order the user sees errors: phone empty, length not 11, invalid
			// format, code empty, password empty, confirmation empty, passwords differ, agreement
			// unchecked. Only the first failing check is shown.
			if(TextUtils.isEmpty(et_regist_phone_number.getText().toString())){
				toShow(R.string.regist_phone_number_empty);
			}else if(et_regist_phone_number.getText().toString().length() != 11){
				toShow(R.string.login_user_name_11);
			}else if(!Utils.isAvailableMobilePhone(et_regist_phone_number.getText().toString())){
				toShow(R.string.login_user_name_12);
			}else if(TextUtils.isEmpty(et_regist_code.getText().toString())){
				toShow(R.string.regist_code_empty);
			}else if(TextUtils.isEmpty(et_regist_password.getText().toString())){
				toShow(R.string.login_user_password_empty);
			}else if(TextUtils.isEmpty(et_regist_password_ok.getText().toString())){
				toShow(R.string.regist_password_ok_empty);
			}else if(!et_regist_password.getText().toString().equals(et_regist_password_ok.getText().toString())){
				toShow(R.string.regist_password_fail);
			}else if(!isCheckBox){
				toShow(R.string.regist_agreen_touna3);
			}else{
				String mobile = et_regist_phone_number.getText().toString();
				String code = et_regist_code.getText().toString();
				String userPassword = et_regist_password.getText().toString();
				reqRegist = new ReqRegist(mContext, mobile, userPassword, code);
				reqRegist.addListener(this);
				// The result arrives asynchronously in onUpdate. reqRegist is kept as a field so
				// its flag can be read there.
				reqRegist.doWork();
			}
			break;
		case R.id.tv_agreen_one://用户协议
			intent = new Intent(mContext,RegistAgreementActivity.class);
			Utils.toLeftAnim(mContext,intent,false);
			break;
		case R.id.tv_agreen_two://服务条款
			intent = new Intent(mContext,RegistsServiceActivity.class);
			Utils.toLeftAnim(mContext,intent,false);
			break;
		case R.id.tv_regist_code://获取验证码
			if(TextUtils.isEmpty(et_regist_phone_number.getText().toString())){
				toShow(R.string.regist_phone_number_empty);
			}else if(et_regist_phone_number.getText().toString().length() != 11){
				toShow(R.string.login_user_name_11);
			}else if(!Utils.isAvailableMobilePhone(et_regist_phone_number.getText().toString())){
				toShow(R.string.login_user_name_12);
			}else{
				// Returning here skips the request entirely, so the code button stays clickable.
				if(!LhNetWorkTools.isNetworkAvailable(mContext)){
					toShow(R.string.net_nonet);
					return;
				}
				reqPhoneCode = new ReqPhoneCode(mContext, et_regist_phone_number.getText().toString());
				reqPhoneCode.addListener(this);
				reqPhoneCode.doWork();
			}
			
			break;
		default:
			break;
		}
	}


	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_REGIST_SUCCESS:
			//注册成功
			if("false".equals(reqRegist.getFlag()))
				toShow(mContext.getString(R.string.regist_fail));
			else if("true".equals(reqRegist.getFlag())){
				toShow(mContext.getString(R.string.regist_success));
				Utils.toRightAnim(mContext);
			}else if("2".equals(reqRegist.getFlag()))
				toShow(mContext.getString(R.string.regist_user_exist));
			break;
		case EVENT_REGIST_FAIL:
			toShow(req.getFailInfo());
			break;
			
		case EVENT_PHONE_CODE_SUCCESS:
			//成功
			toShow(R.string.regist_get_code_suc);
			// codeId is kept publicly on the activity after each successful send.
			codeId = reqPhoneCode.getCodeId();
			isSendSuccess = true;
			// Starts a 60000 ms countdown with 1000 ms ticks. The code button is disabled here and
			// re-enabled only in MyCount.onFinish.
			mc = new MyCount(60000, 1000);
			mc.start();
			tv_regist_code.setClickable(false);
			tv_regist_code.setFocusable(false);
			break;
		case EVENT_PHONE_CODE_FAIL:
			//失败
			toShow(req.getFailInfo());
			
			// Restores the button to its initial label and red background so the user can request
			// a code again.
			tv_regist_code.setText(mContext.getString(R.string.regist_code_btn));
			tv_regist_code.setClickable(true);
			tv_regist_code.setFocusable(true);
			tv_regist_code.setBackgroundResource(R.drawable.round_angle_red);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * An inner class, so it can update tv_regist_code directly while counting down.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The label changes to the retry text instead of the initial one, so the user sees
			// that a code was already sent.
			tv_regist_code.setText(mContext.getString(R.string.regist_get_again));
			tv_regist_code.setClickable(true);
			tv_regist_code.setFocusable(true);
			tv_regist_code.setBackgroundResource(R.drawable.round_angle_red);
			mc.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds remaining. For example, 45500 ms left divided by 1000 gives 45.
			// The gray background marks the button as unavailable.
			tv_regist_code.setText(getString(R.string.regist_get_again_time,millisUntilFinished/1000));
			tv_regist_code.setBackgroundResource(R.drawable.round_angle_gray);

		}
	}

	

}
