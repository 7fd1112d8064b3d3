/*
 * Registration screen that checks the user's phone number and an optional inviter phone number,
 * then asks for a verification code. If an inviter number is given, the inviter check runs first
 * and the code request starts only after it succeeds. A successful code request opens
 * RegisterConfirmActivity with the phone, the inviter phone and a 60-second countdown. The detail
 * panel is shown or hidden with a slide animation, and expandedFlag flips only when that animation
 * ends.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqPhoneCode;
import com.bellerel.bystage.main.task.InviterCheckTask;
import com.bellerel.bystage.system.BaseActivity;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener, ReqListener {

	private TextView expandButton, nextButton;
	private TextView titleView;
	private EditText phoneInput, inviterPhoneInput;			// 手机号输入、邀请人手机号输入框
	private LinearLayout detailLayout;
	private TextView detailText;											// 详细
	/**
	 * "1" means the panel is collapsed, so the next click expands it; "0" means it is expanded.
	 */
	private String expandedFlag = "1";								// 详细是否展开

	private String phone, inviterPhone;
	private ReqPhoneCode sendCodeTask;
	private InviterCheckTask inviterCheckTask;
	private int countdownTime;
	private Intent nextIntent;
	/**
	 * 1 means no inviter, so the code is requested at once; 2 means the code request waits for the
	 * inviter check result.
	 */
	private int registerStep = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.title_registration);
		getBackButton().setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleText);
		phoneInput = (EditText) findViewById(R.id.phoneEdit);
		// The inviter phone is read from the view with id authCodeEdit.
		inviterPhoneInput = (EditText) findViewById(R.id.authCodeEdit);
		expandButton = (TextView) findViewById(R.id.showDetailButton);
		nextButton = (TextView) findViewById(R.id.nextButton);
		detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
		detailText = (TextView) findViewById(R.id.detailText);
		expandButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initDataAfterOnCreate() {
		titleView.setText(Html.fromHtml(getString(R.string.register_agreement)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showDetailButton:
			// The flag is not changed here, so a second click before the animation ends repeats
			// the same direction.
			if ("1".equals(expandedFlag)) {
				detailLayout.setVisibility(View.VISIBLE);
				Animation animIn = AnimationUtils.makeInAnimation(this, true);
				detailLayout.setAnimation(animIn);
				animIn.setAnimationListener(this);
			} else {
				detailLayout.setVisibility(View.GONE);
				Animation animOut = AnimationUtils.makeOutAnimation(this, false);
				detailLayout.setAnimation(animOut);
				animOut.setAnimationListener(this);
			}
			break;
		case R.id.nextButton:
			// Spaces are removed before validation, so "138 0013 8000" becomes an 11-character
			// string.
			phone = phoneInput.getText().toString().replace(" ", "");			// 手机号
			inviterPhone = inviterPhoneInput.getText().toString().replace(" ", "");	// 邀请人手机号
			// The number must be non-empty, exactly 11 characters long and accepted by
			// Utils.isAvailableMobilePhone.
			if (TextUtils.isEmpty(phone) || phone.length() != 11 || !Utils.isAvailableMobilePhone(phone)) {
				showToast(R.string.pls_input_the_correct_phone);
				return;
			}
			// The inviter number is optional and is validated only when something was typed.
			if (!TextUtils.isEmpty(inviterPhone) && 
					(inviterPhone.length() != 11 || !Utils.isAvailableMobilePhone(inviterPhone))) {
				showToast(R.string.pls_input_the_correct_inviter_phone);
				return;
			}
			// An inviter number goes through InviterCheckTask; the code request then starts in
			// onUpdate on EVENT_REFERRER_PHONE_EXIST_SUCCESS.
			if (TextUtils.isEmpty(inviterPhone)) {
				registerStep = 1;
			} else {
				registerStep = 2;
				inviterCheckTask = new InviterCheckTask(context, inviterPhone);
				inviterCheckTask.addListener(this);
				inviterCheckTask.doWork();
			}
			if (registerStep == 1) {
				sendCodeTask = new ReqPhoneCode(context, phone);
				sendCodeTask.addListener(this);
				sendCodeTask.doWork();
			}
			break;
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event eventType, Request eventResult) {
		switch (eventType) {
		// The 60-second countdown, phone and inviterPhone are passed to the confirmation screen as
		// the "time", "phone" and "inviterPhone" extras.
		case EVENT_PHONE_CODE_SUCCESS:				// 获取验证码成功
			countdownTime = 60;
			nextIntent = new Intent(context, RegisterConfirmActivity.class);
			nextIntent.putExtra("time", countdownTime);
			nextIntent.putExtra("phone", phone);		// 添加进下个页面
			nextIntent.putExtra("inviterPhone", inviterPhone);		// 添加进下个页面
			Utils.toLeftAnim(context, nextIntent, false);
			break;
		// A resend success is handled the same way as a first send.
		case EVENT_PHONE_RESEND_CODE_SUCCESS:				// 重新发送成功
			countdownTime = 60;
			nextIntent = new Intent(context, RegisterConfirmActivity.class);
			nextIntent.putExtra("time", countdownTime);
			nextIntent.putExtra("phone", phone);		// 添加进下个页面
			nextIntent.putExtra("inviterPhone", inviterPhone);		// 添加进下个页面
			Utils.toLeftAnim(context, nextIntent, false);
			break;
		case EVENT_PHONE_CODE_FAIL:				// 获取验证码失败
			// sendCodeTask is assigned before every code request starts, so it refers to the
			// request that failed.
			showToast(sendCodeTask.getFailInfo());
			break;
		// The inviter exists, so the deferred code request for the user's own phone starts now.
		case EVENT_REFERRER_PHONE_EXIST_SUCCESS:
			sendCodeTask = new ReqPhoneCode(context, phone);
			sendCodeTask.addListener(this);
			sendCodeTask.doWork();
			break;
		case EVENT_REFERRER_PHONE_EXIST_FAIL:
			showToast(inviterCheckTask.getFailInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A flag still at "1" means the animation that just finished was the expand.
		if ("1".equals(expandedFlag)) {
			detailText.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(R.drawable.make_more_category);
			// setCompoundDrawables uses the drawable's bounds, so the icon is sized to 40x40
			// pixels before it is attached.
			drawable.setBounds(0, 0, 40, 40);
			expandButton.setCompoundDrawables(null, null, drawable, null);
			expandedFlag = "0";
		} else {
			detailText.setVisibility(View.GONE);
			Drawable drawable = getResources().getDrawable(R.drawable.my_apply_category);
			drawable.setBounds(0, 0, 40, 40);
			expandButton.setCompoundDrawables(null, null, drawable, null);
			// Flipped only after the collapse finishes, so the next click expands the panel again.
			expandedFlag = "1";
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
