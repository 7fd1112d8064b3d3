/*
 * Keeps the last legal text in the LimitEditText and restores it after any edit that isLegalInput
 * rejects. The limitExceeded flag marks the restoring setText, which calls this watcher again. On
 * that pass the watcher neither saves the rejected text nor reverts a second time.
 */
package com.bellerel.bystage.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes back an edit that makes the text of a LimitEditText illegal.
 */
public class LimitTextWatcher implements TextWatcher {

	private final LimitEditText editText;

	public LimitTextWatcher(LimitEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!editText.limitExceeded) {
			editText.text = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editText.limitExceeded) {
			editText.limitExceeded = false;
		} else if (!LimitEditText.isLegalInput(s.toString())) {
			editText.limitExceeded = true;
			// The cursor is moved to the end so it does not jump to the start after setText.
			editText.setText(editText.text);
			editText.setSelection(editText.getText().length());
		}
	}
}
