/*
 * A ConfirmDialog whose text says whether a repayment went through. Its yes and no answers are
 * passed on to a DialogListener.
 */
package com.bellerel.bystage.dialogs;

import android.content.Context;

import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.listener.DialogListener;
import com.bellerel.lehua.R;

/**
 * The outcome of a repayment, success or failure, with its buttons told to the listener.
 */
public class MessageDialog extends ConfirmDialog {

	private final boolean success;

	public MessageDialog(Context context, final DialogListener listener, boolean success) {
		super(context, new ConfirmInterface() {
			@Override
			public void operation(boolean confirmed) {
				// Both callbacks always get false for sendOutside.
				if (confirmed) {
					listener.onConfirm(false);
				} else {
					listener.onCancel(false);
				}
			}
		});
		this.success = success;
	}

	public void showDialog() {
		// Picks the success or failure text by the flag given at construction.
		showDialog(getContext().getString(success ? R.string.mine_text_zhangdan_repayment_success
				: R.string.mine_text_zhangdan_repayment_fail));
	}
}
