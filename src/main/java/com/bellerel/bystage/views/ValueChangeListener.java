/*
 * Single-method callback that receives a TuneWheel's current value.
 */
package com.bellerel.bystage.views;

/**
 * Told the value a TuneWheel is turned to.
 */
public interface ValueChangeListener {
	void onValueChanged(float value);
}
