/*
 * Inflates password_dialog in its constructor and fills the title from orderNum and periods. What
 * the confirm button does is left entirely to the listener.
 */
package com.bellerel.bystage.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellerel.lehua.R;

/**
 * Asks for the pay password before an instalment is paid by the quick-pay mode; its confirm
 * button (btn_title_comfirm) is handed to the listener.
 */
public class PasswordDialog extends Dialog {

	public PasswordDialog(Context context, String userName, String orderNum, String periods) {
		super(context, R.style.dialog_notitlebar);
		setContentView(R.layout.password_dialog);
		((TextView) findViewById(R.id.password_title)).setText(
				context.getString(R.string.password_dialog_title, orderNum, periods));
	}

	/**
	 * Call after construction. Each call replaces the previous listener, and the dialog does not
	 * dismiss itself on confirm.
	 */
	public void setListener(View.OnClickListener listener) {
		findViewById(R.id.btn_title_comfirm).setOnClickListener(listener);
	}
}
