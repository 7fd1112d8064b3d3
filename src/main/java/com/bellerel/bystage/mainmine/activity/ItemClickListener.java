package com.bellerel.bystage.mainmine.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bellerel.bystage.mainmine.http.ReqMessageStateInfo;

/**
 * A tapped message of MessageCenterActivity is marked read on the server; its detail opens when
 * that is done.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageCenterActivity activity;

	ItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.messages.size()) {
			return;
		}
		activity.selectedIndex = position;
		activity.selectedMessage = activity.messages.get(position);
		ReqMessageStateInfo read = new ReqMessageStateInfo(activity, activity.selectedMessage.mId);
		read.addListener(activity);
		read.doWork();
	}
}
