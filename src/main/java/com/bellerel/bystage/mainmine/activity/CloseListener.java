/*
 * Click handler that closes the Activity it was built with through Utils.toRightAnim; subclasses
 * only narrow the type the constructor accepts.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.view.View;

import com.bellerel.bystage.utils.Utils;

/**
 * A title's back button: closes its screen with the slide to the right.
 */
public class CloseListener implements View.OnClickListener {

	private final Activity activity;

	public CloseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.toRightAnim(activity);
	}
}
