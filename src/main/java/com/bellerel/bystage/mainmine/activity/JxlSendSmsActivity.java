/*
 * Drives the SMS verification step. The phone number and token arrive in the launching intent, and
 * a 60-second countdown keeps the resend link disabled. Clicks start either a resend or a code
 * submission. Each request object registers this activity as its listener, and onUpdate turns the
 * reported events into toasts, a restarted countdown or a completion dialog built with callback.
 * The user name is read from Settings once, during data setup, and is reused by every request.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.dialogs.MessageDialog2;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.b.JxlCodeSubmitter;
import com.bellerel.bystage.mainmine.b.JxlSmsSender;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.LimitEditText;

/**
 * 聚信立短信验证码页面：输入收到的验证码并提交，倒计时结束后可重新发送。
 */
public class JxlSendSmsActivity extends BaseActivity implements View.OnClickListener,
        ReqListener {

    private TextView phoneText;
    private LimitEditText codeInput;
    private Button submitButton;
    TextView resendText;
    private String userName;
    /**
     * Built anew on each resend click, as codeSubmitter is on each submit click. Both stay null
     * until then, and onUpdate reads each one only for events that the same object reports.
     */
    private JxlSmsSender jxlSender;
    private JxlCodeSubmitter codeSubmitter;
    /**
     * Package-visible, like resendText, countingDown and callback, while the activity itself is
     * handed to SmsCountDownTimer and SmsActionCallback.
     */
    SmsCountDownTimer countDownTimer;
    private String token;
    /**
     * Starts true and is checked on back to decide whether the timer needs cancelling.
     */
    boolean countingDown = true;
    DialogInterface.OnClickListener callback = new SmsActionCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jxl_send_sms_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
    	 setTitleText(context.getResources().getString(R.string.jxl_sms_title));
        phoneText = (TextView) findViewById(R.id.status);
        codeInput = (LimitEditText) findViewById(R.id.inputNo);
        resendText = (TextView) findViewById(R.id.send_again);
        submitButton = (Button) findViewById(R.id.next);

        getBackView().setOnClickListener(this);
        resendText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initDataAfterOnCreate() {
        userName = Settings.getString("user_name", "", false);
        Intent intent = getIntent();
        // Without an intent, no phone number, token or timer is set up.
        if (intent != null) {
            String phone = intent.getStringExtra("phone");
            token = intent.getStringExtra("token");
            phoneText.setText(phone);
            
            countingDown = true;
            // 60 * 1000 ms in total with 1000 ms steps gives a 60-second countdown ticked once per
            // second. Meanwhile the resend link is greyed and made unclickable.
            countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
            countDownTimer.startTimer();

            resendText.setTextColor(context.getResources().getColor(
                    R.color.jxl_resend_disabled));
            resendText.setClickable(false);
            resendText.setFocusable(false);
        }
    }

    @Override
    public void onUpdate(Event eventType, Request result) {
        switch (eventType) {
            case EVENT_JXL_SEND_SMS_SUCCESS:
                showToast(jxlSender.getFailInfo());
                // A successful resend starts a fresh 60-second timer and disables the resend link
                // again, just as on first load.
                countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
                countDownTimer.startTimer();
                resendText.setTextColor(context.getResources().getColor(
                        R.color.jxl_resend_disabled));
                resendText.setClickable(false);
                resendText.setFocusable(false);
                break;
            case EVENT_JXL_SEND_SMS_FAIL:
                showToast(jxlSender.getFailInfo());
                break;
            case EVENT_JXL_SUBMIT_SMS_SUCCESS:
                // The dialog's button actions go to callback, the SmsActionCallback built with
                // this activity.
                MessageDialog2 msgDialog = new MessageDialog2(context, callback);
                msgDialog.setContent(null, null, context.getResources().getString(R.string.jxl_sms_done));
                msgDialog.show(context.getResources().getString(R.string.jxl_sms_success));
                break;
            case EVENT_JXL_SUBMIT_SMS_FAIL:
                showToast(codeSubmitter.getFailInfo());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if(countingDown){
                    // Stops the running countdown before the exit animation.
                    countDownTimer.cancelTimer();
                }
                Utils.toRightAnim(context);
                break;
            case R.id.send_again:
                jxlSender = new JxlSmsSender(context, userName, token);
                jxlSender.addListener(this);
                jxlSender.doWork();
                break;
            case R.id.next:
                // Spaces are stripped, so "12 34 56" is sent as "123456", and input made only of
                // spaces counts as empty.
                String inputCode = codeInput.getText().toString().replace(" ", "");
                if(Utils.isEmptyString(inputCode)){
                    showToast(context.getResources().getString(R.string.jxl_sms_code_empty));
                    break;
                }
                // Sends the same user name and token as the resend request, plus the cleaned code.
                codeSubmitter = new JxlCodeSubmitter(context, userName, inputCode, token);
                codeSubmitter.addListener(this);
                codeSubmitter.doWork();
                break;
            default:
                break;
        }

    }
}
