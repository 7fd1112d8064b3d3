/*
 * Turns a list tap into a read-state request, recording the chosen message on
 * MessageCenterActivity before sending it.
 */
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
		// rows start after the list's pull header
		int index = position - 1;
		// Position 0 gives index -1 and is ignored, as is any position past the last message, such
		// as a footer; position 1 maps to messages[0].
		if (index < 0 || index >= activity.messages.size()) {
			return;
		}
		// The selection is stored before the request so the activity, as listener, can find the
		// message when the reply arrives.
		activity.selectedIndex = index;
		activity.selectedMessage = activity.messages.get(index);
		ReqMessageStateInfo read = new ReqMessageStateInfo(activity, activity.selectedMessage.mId);
		read.addListener(activity);
		read.doWork();
	}
}
