/*
 * Login screen that collects a phone number and password, checks them locally and sends a ReqLogin
 * request whose outcome comes back through onUpdate as an Event. When Settings already holds both
 * a saved phone and password, login starts by itself as soon as the data is initialized. A
 * successful login saves the credentials and either goes back or opens MainActivity. It then fires
 * a ReqUserInfo request, whose reply copies the user's progress flags into the LhApplication
 * singleton. The back key and the left title button both send the main-view refresh broadcast
 * before leaving.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.main.http.ReqLogin;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.UserProgressEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * @Description: 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ReqListener {

    private EditText et_login_user_phone, et_login_user_password;
    private TextView tv_login, tv_regist, tv_forget_password;

    private Intent intent;
    private ReqLogin reqLogin;
    private ReqUserInfo reqUserInfo;
    private String userPassword;
    String userPhone;

    private UserProgressEntity process;
    private ConfirmDialog confirmDialog;
    private boolean isFromGoods = false;
    /**
     * Callback for the forget-password dialog: a true flag places a call with ACTION_CALL to the
     * fixed number, a false flag does nothing.
     */
    private ConfirmInterface confirmInterface = new ConfirmInterface() {
        @Override
        public void operation(boolean flag) {
            if (flag) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        et_login_user_phone = (EditText) findViewById(R.id.et_login_user_phone);
        et_login_user_password = (EditText) findViewById(R.id.et_login_user_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);

        tv_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        setTitle(R.string.login_title);
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void initDataAfterOnCreate() {
        intent = getIntent();
        // 判断用户是否从商品页面过来
        if (intent != null)
            isFromGoods = intent.getBooleanExtra("isFromGoods", false);

        // The dialog is built once here and only shown later from the forget-password click.
        confirmDialog = new ConfirmDialog(mContext, confirmInterface, false);
        userPhone = Settings.getString("user_name", "", false);
        userPassword = Settings.getString("user_pwd", "", false);
        // One ReqLogin object serves both the automatic login and later manual logins; manual
        // logins only replace its phone and password through setters. It may start with empty
        // strings when nothing was saved.
        reqLogin = new ReqLogin(mContext, userPhone, userPassword);
        // The listener is registered once, so every login attempt from this object reports to
        // onUpdate.
        reqLogin.addListener(this);
        // 有保存的账号密码时自动登录
        if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(userPassword)) {
            reqLogin.doWork();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Both fields are passed because the keyboard may be attached to either one.
                Utils.hidenSoftInput(mContext, et_login_user_phone);
                Utils.hidenSoftInput(mContext, et_login_user_password);
                // Broadcast with data 0 tells the main screen to refresh before this screen hands
                // back to it.
                Intent broadIntent = new Intent(
                        "com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
                broadIntent.putExtra("data", 0);
                mContext.sendBroadcast(broadIntent);

                intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity instead of
                // stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Utils.toRightAnim(mContext, intent);
                break;
            case R.id.tv_login:
                // Checks run in order and the first failure shows its message and stops. For
                // example, "1380013800" is not empty but has 10 digits, so it shows
                // login_user_name_11 and sends no request.
                if (TextUtils.isEmpty(et_login_user_phone.getText().toString())) {
                    toShow(R.string.login_user_name_empty);
                } else if (et_login_user_phone.getText().toString().length() != 11) {
                    toShow(R.string.login_user_name_11);
                } else if (!Utils.isAvailableMobilePhone(et_login_user_phone.getText().toString())) {
                    toShow(R.string.login_user_name_12);
                } else if (TextUtils.isEmpty(et_login_user_password.getText().toString())) {
                    toShow(R.string.login_user_password_empty);
                } else {
                    // The values are kept in fields so that onUpdate saves exactly the phone and
                    // password that were sent.
                    userPhone = et_login_user_phone.getText().toString();
                    userPassword = et_login_user_password.getText().toString();
                    reqLogin.setUserPhone(userPhone);
                    reqLogin.setUserPassword(userPassword);
                    reqLogin.doWork();
                }

                break;
            case R.id.tv_regist:
                intent = new Intent(mContext, RegistActivity.class);
                Utils.toLeftAnim(mContext, intent, false);
                break;
            case R.id.tv_forget_password:
                confirmDialog.showForgetPassDialog(mContext.getString(R.string.mine_kefu_dialog_title));
                break;
        }

    }

    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {

            case EVENT_LOGIN_SUCCESS:
                // Saving here is what makes the automatic login in initDataAfterOnCreate run on
                // the next visit.
                Settings.setString("user_pwd", userPassword, false);
                Settings.setString("user_name", userPhone, false);
                if (isFromGoods) {
                    // 从商品页面到登录界面
                    Utils.toRightAnim(mContext);
                } else {
                    Intent broadIntent = new Intent(
                            "com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
                    broadIntent.putExtra("data", 0);
                    mContext.sendBroadcast(broadIntent);

                    intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Utils.toRightAnim(mContext, intent);
                }

                // 登陆成功立马调用用户信息接口
                reqUserInfo = new ReqUserInfo(mContext, "UserInfo", Settings.getString("user_name", "", false));
                // This request reads user_name from Settings, which was written a few lines above.
                // Its result returns here as EVENT_ALL_USERINFO_SUCCESS.
                reqUserInfo.addListener(this);
                reqUserInfo.doWork();

                // Sent on both branches of the success case, after navigation has already started.
                mContext.sendBroadcast(new Intent("com.bellerel.fenqi.comm.util.ACTION_MINE_VIEW"));
                break;
            case EVENT_LOGIN_FAIL:
                // The message comes from the request itself rather than from a local string
                // resource.
                toShow(req.getFailInfo());
                break;
            case EVENT_LOGIN_FAIL_NO_AUTH:
                intent = new Intent(mContext, UserGuideActivity.class);
                // The intent returned by getGuideIntent replaces the one built above, and the user
                // name is added to that returned intent.
                intent = LhApplication.getInstance().getGuideIntent(intent);
                intent.putExtra("userName", userPhone);
                Utils.toLeftAnim(mContext, intent, true);
                break;
            case EVENT_ALL_USERINFO_SUCCESS:

                // The cast assumes this event always comes from a ReqUserInfo. Each progress value
                // is copied into the LhApplication singleton so that other screens can read it.
                process = ((ReqUserInfo) req).getProcess();
                LhApplication.getInstance().setIdcflag(process.getIdcflag());
                LhApplication.getInstance().setBankflag(process.getBankflag());
                LhApplication.getInstance().setUserInfoflag(process.getUserInfoflag());
                LhApplication.getInstance().setContactInfoflag(process.getContactInfoflag());
                LhApplication.getInstance().setAddresscflag(process.getAddresscflag());
                LhApplication.getInstance().setSum(process.getSum());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key triggers the refresh broadcast and exit animation. The super result is
        // still returned for every key, including back.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent broadIntent = new Intent(
                    "com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
            broadIntent.putExtra("data", 0);
            mContext.sendBroadcast(broadIntent);

            Utils.toRightAnim(mContext);
        }
        return super.onKeyUp(keyCode, event);
    }
}
