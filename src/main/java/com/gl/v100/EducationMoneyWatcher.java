/*
 * Binds MoneyWatcher's repayment arithmetic to WhiteEducationActivity. Each hook goes through the
 * activity's static accessors on every call, so the watcher reads the views and rate the activity
 * holds at that moment. It keeps a reference to the activity for its whole life.
 */
package com.gl.v100;

import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.mainwhite.activity.WhiteEducationActivity;

/**
 * The money watcher of WhiteEducationActivity.
 */
public class EducationMoneyWatcher extends MoneyWatcher {

	private final WhiteEducationActivity activity;

	public EducationMoneyWatcher(WhiteEducationActivity activity) {
		this.activity = activity;
	}

	@Override
	EditText moneyInput() {
		return WhiteEducationActivity.getMoneyInput(activity);
	}

	@Override
	TextView monthView() {
		return WhiteEducationActivity.getMonthView(activity);
	}

	@Override
	double monthRate() {
		return WhiteEducationActivity.getMonthRate(activity);
	}

	@Override
	TextView monthPaymentView() {
		return WhiteEducationActivity.getMonthPaymentView(activity);
	}

	@Override
	TextView dayPaymentView() {
		return WhiteEducationActivity.getDayPaymentView(activity);
	}

	@Override
	void setDayMoney(String dayMoney) {
		// Hands the formatted daily figure that MoneyWatcher.update also shows back to the
		// activity.
		WhiteEducationActivity.setDayMoney(activity, dayMoney);
	}
}
