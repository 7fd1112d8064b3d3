/*
 * Settings screen that finds its rows, routes every click through one switch, and opens other
 * screens, clears the image cache, checks for updates or asks to confirm logout. Views are looked
 * up and click listeners attached in the view hook, the two dialogs are built in the data hook,
 * and onClick then uses both. The logout dialog reports choices to a callback built from this
 * activity. Static accessors let code that only holds an activity reach its context and its dialog
 * field.
 */
package com.bellerel.bystage.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.v100.SettingDialogCallback;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.dialogs.LoadingDialog;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.UpateVersion;
import com.bellerel.bystage.utils.Utils;
import com.umeng.fb.ConversationActivity;
import com.bellerel.lehua.R;

/**
 * desc   : 设置页面
 */
public class LhSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView cleanCacheView;
    private TextView contactUsView;
    private TextView suggestionView;
    private TextView checkUpdateView;
    private TextView aboutUsView;
    private TextView logOutView;
    private RelativeLayout checkUpdateLayout;
    private Intent intent;
    private ConfirmDialog logoutDialog; // 登出对话框
    private LoadingDialog updateDialog; // 检查更新框
    private ConfirmDialog dialog;
    private PackageInfo packageInfo = null;
    /**
     * Built when the instance is constructed, before onCreate, and given this activity so it can
     * use the static accessors; it is passed to the logout dialog later.
     */
    private ConfirmInterface listener = new SettingDialogCallback(this);

    // 获取上下文
    public static Context getContext(LhSettingActivity app) {
        // Context is inherited from BaseActivity and is not set in this class.
        return app.context;
    }

    // 设置对话框
    public static void setDialog(LhSettingActivity lhSettingActivity, ConfirmDialog dialog) {
        // Only this setter writes this field; logoutDialog is a separate field.
        lhSettingActivity.dialog = dialog;
    }

    // 获取对话框
    public static ConfirmDialog getDialog(LhSettingActivity lhSettingActivity) {
        return lhSettingActivity.dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist for any base-class
        // onCreate work that looks them up.
        setContentView(R.layout.activity_set);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.relative_check_update);
        cleanCacheView = (TextView) findViewById(R.id.tv_clean_cache);
        contactUsView = (TextView) findViewById(R.id.tv_contact_us);
        suggestionView = (TextView) findViewById(R.id.tv_hint_suggestion);
        checkUpdateView = (TextView) findViewById(R.id.tv_check_update);
        aboutUsView = (TextView) findViewById(R.id.tv_about_us);
        logOutView = (TextView) findViewById(R.id.tv_log_out);

        cleanCacheView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        suggestionView.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        logOutView.setOnClickListener(this);
        // The title bar's back button shares this listener, so all taps go through onClick.
        getLeftButton().setOnClickListener(this);
    }


    @Override
    public void initDataAfterOnCreate() {
        // Both dialogs need the inherited context, so they are created in the data hook rather
        // than as field initialisers.
        logoutDialog = new ConfirmDialog(context, listener);
        updateDialog = new LoadingDialog(context);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                Utils.toRightAnim(context);
                break;
            case R.id.tv_clean_cache:
                // Clears both in-memory and on-disk caches of the inherited image loader.
                imageLoader.clearMemoryCache();
                imageLoader.clearDiscCache();
                break;
            case R.id.tv_contact_us:
//                联系我们
                intent = new Intent(context, LhContactUsActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;
            case R.id.tv_hint_suggestion:
                intent = new Intent(context, ConversationActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;
            case R.id.relative_check_update:
                // The loading dialog is shown first and the same instance is handed to the
                // updater.
                updateDialog.showDialog(getString(R.string.check_update), null, null);
                UpateVersion update = new UpateVersion(context);
                update.updateVersion(updateDialog);
                break;
            case R.id.tv_about_us:
                intent = new Intent(context, AboutActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;
            case R.id.tv_log_out:
                // This only shows the confirmation; the listener decides what happens after a
                // choice.
                logoutDialog.showDialog(getString(R.string.logout_confirm));
                break;
        }
    }
}
