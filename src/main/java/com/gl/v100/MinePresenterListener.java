/*
 * ReqListener that reacts only to a successful user-info load by showing the name through
 * RefreshReceiver.showName, so both paths pick between name and phone the same way.
 */
package com.gl.v100;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.frag.LhMineFragment;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;

/**
 * Shows the user's name on LhMineFragment once the user's data has loaded.
 */
public class MinePresenterListener implements ReqListener {

	private final LhMineFragment fragment;

	public MinePresenterListener(LhMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdate(Event event, Request req) {
		// Every other event, including failures, leaves the name view untouched.
		if (event == Event.EVENT_ALL_USERINFO_SUCCESS) {
			RefreshReceiver.showName(fragment);
		}
	}
}
