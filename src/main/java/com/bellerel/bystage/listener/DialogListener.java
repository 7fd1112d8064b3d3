/*
 * MessageDialog calls both methods with sendOutside always false.
 */
package com.bellerel.bystage.listener;

/**
 * Told which button closed a dialog; sendOutside is the dialog's own flag.
 */
public interface DialogListener {
	void onCancel(boolean sendOutside);

	void onConfirm(boolean sendOutside);
}
