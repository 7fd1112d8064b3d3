/*
 * Registration confirmation screen: it takes a countdown length, phone number and inviter phone
 * from the launching intent, starts a countdown that locks the get-code button, and lets the user
 * request a new code, switch password visibility, accept the agreement and submit. ReqPhoneCode
 * and ReqRegist tasks are created here with this activity as listener, and their results come back
 * through onUpdate, which reads the stored task fields. A successful code request restarts the
 * countdown at 60 seconds, and a failed one unlocks the button again.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqPhoneCode;
import com.bellerel.bystage.main.http.ReqRegist;
import com.bellerel.bystage.system.BaseActivity;

/**
 * 注册输入验证码和密码 页面
 * 
 */
public class RegisterConfirmActivity extends BaseActivity implements
        View.OnClickListener, ReqListener {
    /** 验证码框 */
    private EditText codeInput;
    /** 密码框 */
    private EditText passwordInput;
    /** 剩余时间 */
    private int countdownSeconds;
    /** 手机号码 */
    private String phone;
    /** 推荐人 */
    private String inviterPhone;

    /** 密码明文控件 */
    private ImageView passwordToggle;
    /** 密码明文、暗文切换标志位 */
    private boolean passwordVisible = false;
    /**
     * Set only when a submit passes every check; onUpdate reads its flag and fail info for the
     * register events.
     */
    private ReqRegist registerTask;

    /** 跳转意图 */
    private Intent nextIntent;
    /** 获取验证码的控件 */
    TextView getCodeButton;
    /** 是否在倒计时中 */
    private boolean isCountingDown = false;

    /**
     * 验证码的获取时间计时器
     */
    CountDownHelper countDownTimer;
    /**
     * Replaced on each get-code tap; onUpdate reads its fail info when the code request fails.
     */
    private ReqPhoneCode codeRequestTask;
    /** 完成按钮 */
    private TextView submitButton;
    /** 注册协议是否同意 提交按钮点亮标记位 */
    private TextView agreeCheckBox;
    /** 跳转到用户协议界面 */
    private TextView userAgreementLink;
    /** 跳转到服务条款界面 */
    private TextView serviceTermsLink;

    /** 协议是否同意 */
    private String agreementState = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is loaded before super.onCreate, so it is in place before any setup that
        // super.onCreate runs.
        this.setContentView(R.layout.activity_register_confirm);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {

        setTitle(R.string.register_confirm_title);
        // The back button shares this activity's onClick, where the btn_left case handles it.
        getBackButton().setOnClickListener(this);

        codeInput = (EditText) findViewById(R.id.code);
        getCodeButton = (TextView) findViewById(R.id.getcode);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordToggle = (ImageView) findViewById(R.id.eyes);
        submitButton = (TextView) findViewById(R.id.submiyBtn);
        agreeCheckBox = (TextView) findViewById(R.id.grayyu);
        userAgreementLink = (TextView) findViewById(R.id.yonghuxieyi);
        serviceTermsLink = (TextView) findViewById(R.id.fuwutiaokuan);
        // Every clickable view goes to the same onClick, which branches on the view id.
        passwordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        userAgreementLink.setOnClickListener(this);
        serviceTermsLink.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // 给密码框设置成不可复制的模式
        passwordInput
                .setCustomSelectionActionModeCallback(new SelectionCallback(
                        this));
    }

    @Override
    public void initDataAfterOnCreate() {

        Intent getIntent = getIntent();
        // Missing extras fall back to 0 seconds and null strings, so the countdown would be built
        // with a total of 0 ms.
        if (getIntent != null) {
            // 获取倒计时秒数
            countdownSeconds = getIntent.getIntExtra("time", 0);
            // 获取重新获取验证码需要的手机号码
            phone = getIntent.getStringExtra("phone");
            // 获取邀请人号码
            inviterPhone = getIntent.getStringExtra("inviterPhone");
        }
        // 进入页面时开始倒计时
        startCountDown();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // The timer is cancelled only while isCountingDown is set, and then the screen closes with
        // the right-slide transition.
        case R.id.btn_left:
            // 点击返回按钮的时候
            if (isCountingDown) {
                // 如果还在倒计时，就停止倒计时
                countDownTimer.cancel();
            }
            // 返回
            Utils.toRightAnim(context);
            break;
        case R.id.getcode:
            // Each tap starts a fresh request; its result arrives in onUpdate as
            // EVENT_PHONE_CODE_SUCCESS or EVENT_PHONE_CODE_FAIL.
            codeRequestTask = new ReqPhoneCode(context, phone);
            codeRequestTask.addListener(this);
            codeRequestTask.doWork();
            break;
        case R.id.eyes:
            // The flag starts false, so the first tap shows plain text and sets it to true, and
            // the next tap masks the text again.
            if (passwordVisible == false) {
                // 变为显示
                passwordInput
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
            } else {
                // 变为不显示
                passwordInput
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
            }
            // 取反
            passwordVisible = !passwordVisible;
            // Redraw the field and put the caret back at the end of the text after the
            // transformation changes.
            passwordInput.postInvalidate();
            passwordInput.setSelection(passwordInput.getText().length());
            break;

        // Checks run in order (code empty, password empty, password format, agreement refused),
        // and the first one that fails shows its toast and ends the click.
        case R.id.submiyBtn:
            // 点击完成
            String code = codeInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();

            // 先校验
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.error_null_code);
                return;
            } else if (TextUtils.isEmpty(password)) {
                showToast(R.string.error_null_password);
                return;
            } else if (!Utils.isValidPassword(password)) {
                showToast(R.string.error_invalid_password);
                return;
            } else if ("0".equals(agreementState)) {
                showToast(R.string.aggree_na);
                return;
            } else {
                // inviterPhone may be null when the intent did not carry it; the password and code
                // sent here are already trimmed.
                registerTask = new ReqRegist(context, phone, password, code, inviterPhone);
                registerTask.addListener(this);
                registerTask.doWork();
                return;
            }
            
        // agreementState starts as "1"; one tap turns it to "0", greys the checkbox and makes
        // submit unclickable, and a second tap restores "1" and the green style.
        case R.id.grayyu:
            // 切换是否同意协议
            // 该控件的状态也是提交按钮是否可用的标记位
            if ("1".equals(agreementState)) {
                // 灰色
                agreeCheckBox.setBackgroundResource(R.drawable.user_on);
                // 灰色的提交按钮不可以点击
                submitButton.setClickable(false);
                // 设置按钮背景颜色
                submitButton.setBackgroundResource(R.drawable.btn_bgnoselect);
                // 修改标记位
                agreementState = "0";
            } else {
                // 绿色
                agreeCheckBox.setBackgroundResource(R.drawable.user_down);
                // 提交按钮可以点击
                submitButton.setClickable(true);
                // 设置按钮背景颜色
                submitButton.setBackgroundResource(R.drawable.btn_bgselect);
                // 修改标记位
                agreementState = "1";
            }
            break;
        // Both the agreement and the service terms screens open with the left-slide transition and
        // false as the third argument.
        case R.id.yonghuxieyi:
            // 点击用户协议
            nextIntent = new Intent(context, RegistAgreementActivity.class);
            Utils.toLeftAnim(context, nextIntent, false);
            break;
        case R.id.fuwutiaokuan:
            // 点击服务条款
            nextIntent = new Intent(context, RegistsServiceActivity.class);
            Utils.toLeftAnim(context, nextIntent, false);
            break;

        default:
            break;
        }
    }

    @Override
    public void onUpdate(Event eventType, Request result) {
        switch (eventType) {
        // A success event whose flag is "2" means the user already exists, so only a toast is
        // shown and the screen stays.
        case EVENT_REGIST_SUCCESS:
            if ("2".equals(registerTask.getFlag())) {
                showToast(R.string.regist_user_exist);
                break;
            }
            // 跳转
            nextIntent = new Intent(context, RegisterSuccessActivity.class);
            Utils.toLeftAnim(context, nextIntent, false);
            break;
        // The message shown comes from the register task itself.
        case EVENT_REGIST_FAIL:
            showToast(registerTask.getFailInfo());
            break;
        // The interval is fixed at 60 here, so startCountDown builds a 60000 ms timer that ticks
        // every 1000 ms.
        case EVENT_PHONE_CODE_SUCCESS:
            // 验证码请求成功
            showToast(R.string.send_success);
            // 获取服务器返回来的间隔
            countdownSeconds = 60;

            // 重新开始倒计时
            startCountDown();
            break;
        // Restore the button text and make it clickable and focusable so the user can ask for a
        // code again.
        case EVENT_PHONE_CODE_FAIL:
            // 验证码请求失败，同步修改View
            showToast(codeRequestTask.getFailInfo());
            getCodeButton.setText(context.getString(R.string.forget_get_msg));
            getCodeButton.setClickable(true);
            getCodeButton.setFocusable(true);
            break;
        default:
            break;
        }

    }

    /** 开始计时 */
    public void startCountDown() {
        // 设置状态是正在计时
        isCountingDown = true;
        // 开始倒计时
        countDownTimer = new CountDownHelper(this, countdownSeconds * 1000,
                1000L);
        // Each call creates a new helper and stores it in countDownTimer; its total is
        // countdownSeconds × 1000 ms, e.g. 60 s gives 60000 ms.
        countDownTimer.start();
        // 重新设置控件状态
        getCodeButton.setClickable(false);
        // The button stays locked after this; in the shown code only the EVENT_PHONE_CODE_FAIL
        // branch makes it clickable again.
        getCodeButton.setFocusable(false);
    }

}
