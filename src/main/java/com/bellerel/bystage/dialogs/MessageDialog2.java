/*
 * Builds a fresh AlertDialog on every show from the labels set last, so the labels can change
 * between shows.
 */
package com.bellerel.bystage.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with up to three buttons (negative, neutral, positive); a null label leaves its
 * button out. The listener, when there is one, hears which was pressed.
 */
public class MessageDialog2 {

	private final Context context;
	private final DialogInterface.OnClickListener listener;
	private String negative;
	private String neutral;
	private String positive;

	public MessageDialog2(Context context, DialogInterface.OnClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setButtons(String negative, String neutral, String positive) {
		this.negative = negative;
		this.neutral = neutral;
		this.positive = positive;
	}

	/**
	 * Same as setButtons.
	 */
	public void setContent(String negative, String neutral, String positive) {
		setButtons(negative, neutral, positive);
	}

	/**
	 * Same as showMessage.
	 */
	public void show(String message) {
		showMessage(message);
	}

	/**
	 * Set the labels before this call; with none set, the dialog has no buttons.
	 */
	public void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		if (negative != null) {
			// The listener's which argument tells the buttons apart as BUTTON_NEGATIVE,
			// BUTTON_NEUTRAL or BUTTON_POSITIVE. With a null listener, a button only closes the
			// dialog.
			builder.setNegativeButton(negative, listener);
		}
		if (neutral != null) {
			builder.setNeutralButton(neutral, listener);
		}
		if (positive != null) {
			builder.setPositiveButton(positive, listener);
		}
		builder.show();
	}
}
