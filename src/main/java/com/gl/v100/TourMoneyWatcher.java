/*
 * Binds MoneyWatcher's repayment arithmetic to WhiteTourActivity. Each hook goes through the
 * activity's static accessors on every call, so update works on the views and rate the activity
 * currently holds, and the activity stays referenced.
 */
package com.gl.v100;

import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.mainwhite.activity.WhiteTourActivity;

/**
 * The money watcher of WhiteTourActivity.
 */
public class TourMoneyWatcher extends MoneyWatcher {

	private final WhiteTourActivity activity;

	public TourMoneyWatcher(WhiteTourActivity activity) {
		this.activity = activity;
	}

	@Override
	EditText moneyInput() {
		return WhiteTourActivity.getMoneyInput(activity);
	}

	@Override
	TextView monthView() {
		return WhiteTourActivity.getMonthView(activity);
	}

	@Override
	double monthRate() {
		return WhiteTourActivity.getMonthRate(activity);
	}

	@Override
	TextView monthPaymentView() {
		return WhiteTourActivity.getMonthPaymentView(activity);
	}

	@Override
	TextView dayPaymentView() {
		return WhiteTourActivity.getDayPaymentView(activity);
	}

	@Override
	void setDayMoney(String dayMoney) {
		// Gets the same rounded daily string that update shows in the day view.
		WhiteTourActivity.setDayMoney(activity, dayMoney);
	}
}
