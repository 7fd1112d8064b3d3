/*
 * Request's default callback hides its loading dialog when flag is true.
 */
package com.bellerel.bystage.interfaces;

/**
 * Callback of dialogs and requests: true when the operation is done.
 */
public interface CallbackInterface {
	void operation(boolean flag);
}
