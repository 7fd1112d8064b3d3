/*
 * MessageDialog turns true into onConfirm and false into onCancel.
 */
package com.bellerel.bystage.interfaces;

/**
 * Answer of a confirm dialog: true for yes, false for no.
 */
public interface ConfirmInterface {
	void operation(boolean flag);
}
