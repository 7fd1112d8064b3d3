/*
 * Reads the choice of a BankSelectDialog once it closes and writes it into package-private fields
 * of BeiFuPayActivity.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.DialogInterface;

import com.bellerel.bystage.dialogs.BankSelectDialog;

/**
 * When the bank dialog of BeiFuPayActivity closes with a bank, that bank is selected and shown.
 */
class BankDialogDismissListener implements DialogInterface.OnDismissListener {

	private final BeiFuPayActivity activity;
	private final BankSelectDialog dialog;

	BankDialogDismissListener(BeiFuPayActivity activity, BankSelectDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface closed) {
		// A fresh dialog closed without a tap returns null here, so the activity keeps its earlier
		// bank and the name shown for it.
		if (dialog.getSelectedBank() != null) {
			activity.selectedBank = dialog.getSelectedBank();
			activity.bankNameText.setText(activity.selectedBank.getName());
		}
	}
}
