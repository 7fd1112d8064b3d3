/*
 * Lets the user submit an authorization code for a phone account. On every resume it reloads a
 * token and phone number, and the submit button needs that token. Three requests report to this
 * activity as their listener: a token loader, a forgot-password loader and a submit task. onUpdate
 * dispatches on each event to show messages or open follow-up screens. The "phone" and "token"
 * fields carry the loaded values into the next screen.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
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
import com.bellerel.bystage.mainmine.model.JxlPwdInfo;
import com.bellerel.bystage.mainmine.model.JxlTokenInfo;
import com.bellerel.bystage.mainmine.request.JxlPwdLoader;
import com.bellerel.bystage.mainmine.request.JxlSubmitPwdTask;
import com.bellerel.bystage.mainmine.request.JxlTokenLoader;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.system.WebPageActivity;
import com.bellerel.bystage.views.LimitEditText;

public class JxlDataActivity extends BaseActivity implements
        View.OnClickListener, ReqListener {

    /**
     * token and phone stay null until a token-success event fills them, so a submit before that is
     * rejected by the token check.
     */
    private String userName, token, phone;
    private TextView phoneView, forgetPwdView;
    private LimitEditText codeEditText;
    private Button submitButton;
    private JxlTokenLoader tokenLoader;
    /**
     * Created anew on each forgot-password click, so it is null until the first click.
     */
    private JxlPwdLoader pwdLoader;
    private Intent intent;
    /**
     * Created anew for each accepted submit. Its fail info is read by the submit events in
     * onUpdate.
     */
    private JxlSubmitPwdTask submitPwdTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is already in place during that
        // call.
        setContentView(R.layout.jxl_data_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        setTitleText(context.getResources().getString(R.string.jxl_auth));

        phoneView = (TextView) findViewById(R.id.jxl_auth_phone);
        codeEditText = (LimitEditText) findViewById(R.id.jxl_auth_code);
        forgetPwdView = (TextView) findViewById(R.id.jxl_auth_forget_pwd);
        submitButton = (Button) findViewById(R.id.jxl_submit_button);

        getBackView().setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // 禁用黑色管理栏
        codeEditText
                .setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor(this));
    }

    @Override
    public void initDataAfterOnCreate() {
        // Returns an empty string when no user name is stored. The same name is then passed to all
        // three requests.
        userName = Settings.getString(
                "user_name", "", false);

        tokenLoader = new JxlTokenLoader(context, userName);
        // The loader is only built here, and onResume starts it, so each return to the screen
        // refreshes the token.
        tokenLoader.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 每次进入都刷新
        tokenLoader.doWork();
    }

    /**
     * The back button and the result handler in onActivityResult both end in Utils.toRightAnim.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                Utils.toRightAnim(context);
                break;
            case R.id.jxl_auth_forget_pwd:
                pwdLoader = new JxlPwdLoader(context, userName);
                pwdLoader.addListener(this);
                pwdLoader.doWork();
                break;
            case R.id.jxl_submit_button:
                // All spaces are removed first. For example, "12 34" becomes "1234", and an input
                // of only spaces becomes empty and is rejected below.
                String code = codeEditText.getText().toString()
                        .replace(" ", "");

                // The token is checked before the code, so a missing token is reported even when a
                // code was typed.
                if (Utils.isEmptyString(token)) {
                    showToast(R.string.token_can_no_be_null);
                } else if (Utils.isEmptyString(code)) {
                    showToast(R.string.code_can_no_be_null);
                } else {
                    // 提交密码
                    submitPwdTask = new JxlSubmitPwdTask
                            (context, userName, code, token);
                    submitPwdTask.addListener(this);
                    submitPwdTask.doWork();
                }
                break;
            default:
                break;
        }
    }

    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    @Override
    public void onUpdate(Event eventType, final Request result) {
        switch (eventType) {
            // A null result leaves the previous phone and token in place.
            case EVENT_JXL_TOKEN_SUCCESS:
                JxlTokenInfo tokenInfo = tokenLoader.getData();

                if (tokenInfo != null) {
                    phone = tokenInfo.getPhone();
                    phoneView.setText(phone);
                    token = tokenInfo.getToken();
                }
                break;
            case EVENT_JXL_TOKEN_FAIL:
                showToastText(tokenLoader.getFailInfo());
                break;
            // The task's message is shown as a toast, then the SMS screen opens with the current
            // phone and token under request code 0. That request code is what onActivityResult
            // checks.
            case EVENT_JXL_SUBMIT_PWD_CODE:
                showToastText(submitPwdTask.getFailInfo());

                Activity activity = ((Activity) context);
                intent = new Intent(context, JxlSendSmsActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("token", token);
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(
                        R.anim.push_left_in, R.anim.push_left_out);
                break;
            case EVENT_JXL_SUBMIT_PWD_FAIL:
                // The dialog is built with a null listener and a single button labelled with the
                // "know" string.
                MessageDialog2 messageDialog = new MessageDialog2(context, null);

                messageDialog.setButtons(null, null,
                        context.getResources().getString(R.string.know));
                messageDialog.showMessage(submitPwdTask.getFailInfo());
                break;
            case EVENT_JXL_SUBMIT_PWD_SUCCESS:
                // Unlike the failure dialog, this one gets dialogListener, whose onClick has an
                // empty body.
                MessageDialog2 msgDialog = new MessageDialog2(
                        context, dialogListener);

                msgDialog.setButtons(null, null,
                        context.getResources().getString(R.string.know));
                msgDialog.showMessage(context.getResources()
                        .getString(R.string.jxl_submit_success));
                break;
            case EVENT_JXL_PWD_SUCCESS:
                // The "website_status" value picks the route: true opens the returned URL in a web
                // page with page tag "1", and false opens the forgot-password screen with
                // website_flag.
                JxlPwdInfo pwdInfo = pwdLoader.getData();

                if (pwdInfo != null) {
                    boolean website_status = pwdInfo.isWebsite_status();
                    String website_flag = pwdInfo.getWebsite_flag();
                    String website_url = pwdInfo.getWebsite_url();

                    if (website_status) {
                        intent = new Intent(context,
                                WebPageActivity.class);
                        intent.putExtra("url", website_url);
                        intent.putExtra("pageTag", "1");
                        intent.putExtra("titleStr",
                                context.getResources().getString(
                                        R.string.jxl_forgot_pws));
                        Utils.toLeftAnim(context, intent, false);
                    } else {
                        intent = new Intent(context,
                                JxlForgetPwdActivity.class);
                        intent.putExtra("website_flag", website_flag);
                        Utils.toLeftAnim(context, intent, false);
                    }
                }
                break;
            case EVENT_JXL_PWD_FAIL:
                showToastText(pwdLoader.getFailInfo());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 from request 0, the SMS screen, runs toRightAnim. Any other
        // result keeps this screen as it is.
        if (requestCode == 0 && resultCode == 1) {
            Utils.toRightAnim(context);
        }
    }

    @Override
    protected void onDestroy() {
        // The broadcast goes out on every destroy, with this action string as its only content and
        // no extras.
        Intent intent = new Intent("com.bellerel.bystage.frag.MineFragment");
        sendBroadcast(intent);
        super.onDestroy();
    }
}
