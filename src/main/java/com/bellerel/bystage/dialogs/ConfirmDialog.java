/*
 * Builds a yes/no dialog from one of several layouts and reports the user's choice to a
 * ConfirmInterface, as operation(true) for confirm and operation(false) for cancel. Each show
 * method inflates its layout, looks up the title and button views, wires the buttons to onClick
 * and shows the dialog. Because the views are created only inside these methods, button texts must
 * be stored beforehand through setButtonText or applied after showing, as showMessage does. The
 * singleBtn flag hides the cancel button in the title-and-content layout and also stops touches on
 * the dialog from dismissing it.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.lehua.R;

public class ConfirmDialog extends Dialog implements
		View.OnClickListener {

	private String cancelText;
	private String confirmText;
	private TextView tv_title;
	private TextView tv_confirm, tv_cancel, tv_content, tv_line;
	private ConfirmInterface confirmInterface;
	/**
	 * When true, showDialog(title, content) shows only the confirm button, and onTouchEvent no
	 * longer dismisses the dialog.
	 */
	private Boolean singleBtn = false;
	private Context mContext;
	/**
	 * Optional button labels that only showDialog(title, content) applies; a null or empty value
	 * keeps the layout's own text.
	 */
	private String btn_cancel_text, btn_confirm_text;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog_notitlebar);
		this.mContext = context;
	}

	public ConfirmDialog(Context context, ConfirmInterface confirmInterface) {
		super(context, R.style.dialog_notitlebar);
		this.mContext = context;
		this.confirmInterface = confirmInterface;
	}

	public ConfirmDialog(Context context, ConfirmInterface confirmInterface,
						 boolean singleBtn) {
		super(context, R.style.dialog_notitlebar);
		this.mContext = context;
		this.confirmInterface = confirmInterface;
		this.singleBtn = singleBtn;
	}

	public ConfirmDialog(Context context, boolean singleBtn) {
		super(context, R.style.dialog_notitlebar);
		this.mContext = context;
		this.singleBtn = singleBtn;
	}

	/**
	 * Resolves both string resource ids through the context, so they must be valid ids; the
	 * listener passed here replaces any listener given to the constructor.
	 */
	public void showDialog(int title, int content,
			ConfirmInterface confirmInterface) {
		this.confirmInterface = confirmInterface;
		showDialog(mContext.getString(title), mContext.getString(content));
	}

	public void showDialog(String title, String content,
			ConfirmInterface confirmInterface) {
		this.confirmInterface = confirmInterface;
		showDialog(title, content);
	}

	public void showDialog(int title, int html) {
		showDialog(mContext.getString(title), mContext.getString(html));
	}

	/**
	 * Uses the single-text layout; an empty text keeps whatever title that layout already defines.
	 */
	public void showDialog(String text) {
		this.setContentView(R.layout.confirm_dialog_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		if (!TextUtils.isEmpty(text)) {
			tv_title.setText(text);
		}
		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		show();
	}

	/** The texts of the cancel and confirm buttons for showMessage. */
	public void setButtonTexts(String cancel, String confirm) {
		cancelText = cancel;
		confirmText = confirm;
	}

	/** showDialog with the button texts set by setButtonTexts. */
	public void showMessage(String text) {
		// The button views exist only after showDialog, so the labels are applied afterwards. They
		// change only when a confirm text was set, and in that case the cancel label is set as
		// well.
		showDialog(text);
		if (confirmText != null) {
			tv_cancel.setText(cancelText);
			tv_confirm.setText(confirmText);
		}
	}

	/**
	 * Wired the same way as showDialog(String), but uses the call layout and forces the title
	 * color to black.
	 */
	public void showCallDialog(String text) {
		this.setContentView(R.layout.confirm_call_dialog_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextColor(Color.BLACK);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		if (!TextUtils.isEmpty(text)) {
			tv_title.setText(text);
		}
		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		show();
	}

	/**
	 * Same as showCallDialog, but with the forgotten-password layout.
	 */
	public void showForgetPassDialog(String text) {
		this.setContentView(R.layout.confirm_forgetl_dialog_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextColor(Color.BLACK);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		if (!TextUtils.isEmpty(text)) {
			tv_title.setText(text);
		}
		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		show();
	}

	public void showDialog(String title, String content) {
		this.setContentView(R.layout.confirm_dialog);
		getWindow().setWindowAnimations(R.style.load_anim);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_title.setText(title);
		if (!TextUtils.isEmpty(btn_cancel_text)) {
			tv_cancel.setText(btn_cancel_text);
		}
		if (!TextUtils.isEmpty(btn_confirm_text)) {
			tv_confirm.setText(btn_confirm_text);
		}
		tv_content.setText(content);
		// Both branches set visibility explicitly, so the result depends only on singleBtn and not
		// on the layout's defaults.
		if (singleBtn) {
			tv_cancel.setVisibility(View.GONE);
			tv_line.setVisibility(View.GONE);
		} else {
			tv_cancel.setVisibility(View.VISIBLE);
			tv_line.setVisibility(View.VISIBLE);
		}
		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		// An exception thrown while showing is printed and not passed on to the caller.
		try {
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setButtonText(String btn_cancel_text, String btn_confirm_text) {
		this.btn_cancel_text = btn_cancel_text;
		this.btn_confirm_text = btn_confirm_text;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog.onTouchEvent receives touches that no view in the window consumed. With two
		// buttons, any such press dismisses the dialog without calling the listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()
				&& !singleBtn) {
			dismiss();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void dismiss() {
		try {
			// Exceptions from the window during dismiss are printed and swallowed.
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog is dismissed before the listener is called, so the listener always runs with
		// the dialog already closed.
		case R.id.tv_cancel:
			dismiss();
			if (confirmInterface != null) {
				confirmInterface.operation(false);
			}
			break;
		case R.id.tv_confirm:
			dismiss();
			if (confirmInterface != null) {
				confirmInterface.operation(true);
			}
			break;
		default:
			break;
		}
	}
}
