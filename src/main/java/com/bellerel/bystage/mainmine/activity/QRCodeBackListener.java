/*
 * Adds nothing to CloseListener beyond narrowing the activity type to QRCodeActivity.
 */
package com.bellerel.bystage.mainmine.activity;

/**
 * The back button of QRCodeActivity.
 */
class QRCodeBackListener extends CloseListener {

	QRCodeBackListener(QRCodeActivity activity) {
		super(activity);
	}
}
