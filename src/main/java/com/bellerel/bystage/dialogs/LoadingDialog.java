/*
 * Shows a modal spinner with a frame animation and a message while work runs, and closes itself
 * after a timeout if nothing dismisses it first. Each showDialog variant inflates the layout,
 * starts the animation and posts a delayed message to the handler. When that message arrives, the
 * handler dismisses the dialog and may show a toast. onDismiss removes the pending message,
 * cancels this context's HTTP requests when a client was given, and notifies an optional callback.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.bellerel.bystage.comm.util.THandler;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.lehua.R;

public class LoadingDialog extends Dialog implements
		DialogInterface.OnDismissListener {
	private Context mContext;
	/**
	 * Message id used both to post the timeout and to remove it in onDismiss.
	 */
	private static final int MSG_WHAT = 170;
	private AsyncHttpClient client;
	private String toast;
	private CallbackInterface callbackInterface;
	/**
	 * Fallback timeout in milliseconds, used when no timeout or a non-positive one is given.
	 */
	private long DEFAULT_TIMEOUT = 30000;

	private ImageView iv_loading;
	private TextView tv_loading;
	private AnimationDrawable anim;
	private THandler handler = new THandler() {
		@Override
		public void handleMessage(Message msg) {
			// Acts only if the dialog is still showing. The toast appears only on this timeout
			// path, never on a normal dismiss.
			if (isShowing()) {
				dismiss();
				if (anim != null && anim.isRunning()) {
					anim.stop();
				}
				if (!TextUtils.isEmpty(toast)) {
					Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
				}
			}
			super.handleMessage(msg);
		}
	};

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_notitlebar);
		this.mContext = context;
	}

	public LoadingDialog(Context context, AsyncHttpClient client) {
		super(context, R.style.dialog_notitlebar);
		this.mContext = context;
		this.client = client;
	}

	public void showDialog() {
		this.setContentView(R.layout.loading_dialog_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		// Uses the default loading text, the loading-failed toast and the default 30000 ms
		// timeout. The views must be found first because sendMsg writes to tv_loading.
		sendMsg(mContext.getString(R.string.loading), null,
				mContext.getString(R.string.loading_fail));
		setOnDismissListener(this);
		showAnimaction();
		show();
	}

	public void showDialog(String text, Long timeOut, String toast) {
		this.setContentView(R.layout.loading_dialog_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		setOnDismissListener(this);
		showAnimaction();
		sendMsg(text, timeOut, toast);
		show();
	}

	/**
	 * No toast is passed, so a timeout here closes the dialog silently, though onDismiss still
	 * calls the callback with true.
	 */
	public void showDialog(String text, CallbackInterface callbackInterface) {
		this.setContentView(R.layout.loading_dialog_layout);
		getWindow().setWindowAnimations(R.style.load_anim);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		this.callbackInterface = callbackInterface;
		setOnDismissListener(this);
		showAnimaction();
		sendMsg(text, null, null);
		show();
	}

	/**
	 * Usable only after a showDialog variant has looked up tv_loading.
	 */
	public void refreshText(String str){
		tv_loading.setText(str);
	}

	private void sendMsg(String text, Long time, String toast) {
		this.toast = toast;
		if (TextUtils.isEmpty(text)) {
			tv_loading.setText(mContext.getString(R.string.loading));
		} else {
			tv_loading.setText(text);
		}
		// For example, a timeout of 5000L fires after 5 s, while null, 0 or -1 falls back to 30000
		// ms.
		if (time == null || time <= 0) {
			time = DEFAULT_TIMEOUT;
		}
		handler.sendEmptyMessageDelayed(MSG_WHAT, time);
	}

	private void showAnimaction() {
		// A fresh AnimationDrawable is loaded on each show and started once it is attached to the
		// ImageView.
		anim = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.frame);
		iv_loading.setImageDrawable(anim);
		anim.start();
	}

	@Override
	public void dismiss() {
		if (anim != null && anim.isRunning()) {
			anim.stop();
		}
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (client != null) {
			// Cancels the client's requests tied to this context, allowing running ones to be
			// interrupted, then broadcasts a view refresh; both happen only when a client was
			// passed in.
			client.cancelRequests(mContext, true);
			mContext.sendBroadcast(new Intent("com.bellerel.fenqi.comm.util.SHRINK_REFRESH_VIEW"));
		}
		if (callbackInterface != null) {
			callbackInterface.operation(true);
		}
		// Removing the pending timeout stops a timer from an earlier show from closing a later
		// one.
		handler.removeMessages(MSG_WHAT);
	}
}
