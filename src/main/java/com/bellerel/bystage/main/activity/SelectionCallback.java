/*
 * An ActionMode callback that refuses every action mode. The activity passed in is not kept.
 */
package com.bellerel.bystage.main.activity;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the copy and paste menu off the password field.
 */
public class SelectionCallback implements ActionMode.Callback {

	public SelectionCallback(Activity activity) {
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false cancels the action mode, so no copy, cut or paste bar appears.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
