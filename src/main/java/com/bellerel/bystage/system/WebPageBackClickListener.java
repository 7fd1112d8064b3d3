/*
 * Passes the WebPageActivity to CloseListener and adds no behaviour of its own.
 */
package com.bellerel.bystage.system;

import com.bellerel.bystage.mainmine.activity.CloseListener;

/**
 * The title's back button closes the web page.
 */
class WebPageBackClickListener extends CloseListener {

	WebPageBackClickListener(WebPageActivity activity) {
		super(activity);
	}
}
