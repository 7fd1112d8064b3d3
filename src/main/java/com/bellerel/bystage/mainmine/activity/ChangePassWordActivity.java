/*
 * Implements a screen for changing the account password. A click on submit trims both fields and
 * checks them locally in a fixed order. If they pass, the presenter is given the stored user name
 * plus the old and new passwords and sent to work. This activity is registered as the presenter's
 * listener, so results come back through onUpdate. A success result shows a reusable confirm
 * dialog, and a failure shows a short message. A separate toggle switches the new-password field
 * between hidden and visible text.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.mainmine.model.ChangePasswordPresenter;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.LimitEditText;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener, ReqListener {

	private LimitEditText				oldPasswordView;
	private LimitEditText				newPasswordView;
	private ImageView					togglePasswordIcon;
	private Button						submitButton;
	private ChangePasswordPresenter		presenter;
	private String						userName;
	private boolean						passwordVisible	= false;
	private ConfirmDialog				confirmDialog	= null;
	private ConfirmInterface			dialogCallback	= new ChangePasswordDialogCallback(this);

	@Override
	protected void onCreate(Bundle save) {
		setContentView(R.layout.activity_changepassword);
		super.onCreate(save);
	}

	@Override
	public void initViewAfterOnCreate() {

		oldPasswordView = (LimitEditText) findViewById(R.id.pw_changepwd_old_et);
		newPasswordView = (LimitEditText) findViewById(R.id.pw_changepwd_new_et);
		togglePasswordIcon = (ImageView) findViewById(R.id.pw_changepwd_toggle);
		submitButton = (Button) findViewById(R.id.pw_changepwd_submit);
		
		oldPasswordView.setCustomSelectionActionModeCallback(new OldPasswordActionModeCallback(this));
		newPasswordView.setCustomSelectionActionModeCallback(new NewPasswordActionModeCallback(this));

		getHeaderBackView().setOnClickListener(this);
		submitButton.setOnClickListener(this);
		togglePasswordIcon.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		setTitle(R.string.changepassword);
		// The empty default means an unset user name is still sent to the presenter as an empty
		// string.
		userName = Settings.getString("user_name", "", false);
		presenter = new ChangePasswordPresenter(context);
		// Registering here is what routes the presenter's change-password events into onUpdate
		// below.
		presenter.addListener(this);
	}

	@Override
	public void onUpdate(Event rs, Request er) {

		switch (rs) {

			case EVENT_CHANGE_PWD_SUCCESS:
				// The dialog is built once, on the first success, and reused afterwards. Later
				// successes only call showMessage on the same instance.
				if (confirmDialog == null) {
					confirmDialog = new ConfirmDialog(context, dialogCallback, true);
					confirmDialog.setButtonTexts("取    消", "确    认");
				}
				confirmDialog.showMessage(presenter.getFailInfo());
				break;

			case EVENT_CHANGE_PWD_FAIL:
				showMessage(presenter.getFailInfo());
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.pw_changepwd_toggle:
				// Uses the flag's state before flipping. When false, the field switches to visible
				// text, and the flag then becomes true for the next tap.
				if (!passwordVisible) {
					newPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					newPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the caret, so it is put back at the end of the
				// current text.
				newPasswordView.setSelection(newPasswordView.getText().toString().length());
				passwordVisible = !passwordVisible;
				break;

			case R.id.pw_changepwd_submit:
				// Both values are trimmed, so a field holding only whitespace counts as empty and
				// surrounding spaces are never compared or sent.
				String password = oldPasswordView.getText().toString().trim();
				String newPassword = newPasswordView.getText().toString().trim();

				// The checks run in order and stop at the first failure, each showing its own
				// message. For example, old "abc" and new " abc " trim to equal strings, so the
				// same-password message appears and no request is made.
				if (Utils.isEmptyString(password)) {
					showMessage(R.string.str_rule_pwd_old_null);
					return;
				}

				if (Utils.isEmptyString(newPassword)) {
					showMessage(R.string.str_rule_pwd_br);
					return;
				}

				if (password.equals(newPassword)) {
					showMessage(R.string.str_rule_pwd_same);
					return;
				}

				if (!Utils.isValidPassword(newPassword)) {
					showMessage(R.string.str_rule_pwd_rule);
					return;
				}

				// Parameters must be set before doWork starts the request.
				presenter.setParams(userName, password, newPassword);
				presenter.doWork();
				break;

			case R.id.btn_left:
				// The soft keyboard is hidden before the back animation runs.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				Utils.toRightAnim(context);
				break;
		}
	}

	@Override
	public void finish() {
		// Dismissing the dialog as the activity finishes keeps its window from outliving the
		// activity.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Sent on every destroy, whether or not the password actually changed.
		sendBroadcast(new Intent("com.bellerel.bystage.frag.MineFragment"));
		super.onDestroy();
	}
}
