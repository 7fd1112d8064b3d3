/*
 * Binds MoneyWatcher's repayment arithmetic to WhiteShoppingActivity. Every hook reads through the
 * activity's static accessors on each call, so recalculation always sees the activity's present
 * views and monthly rate, and the watcher keeps the activity referenced.
 */
package com.gl.v100;

import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.mainwhite.activity.WhiteShoppingActivity;

/**
 * The money watcher of WhiteShoppingActivity.
 */
public class ShoppingMoneyWatcher extends MoneyWatcher {

	private final WhiteShoppingActivity activity;

	public ShoppingMoneyWatcher(WhiteShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	EditText moneyInput() {
		return WhiteShoppingActivity.getMoneyInput(activity);
	}

	@Override
	TextView monthView() {
		return WhiteShoppingActivity.getMonthView(activity);
	}

	@Override
	double monthRate() {
		return WhiteShoppingActivity.getMonthRate(activity);
	}

	@Override
	TextView monthPaymentView() {
		return WhiteShoppingActivity.getMonthPaymentView(activity);
	}

	@Override
	TextView dayPaymentView() {
		return WhiteShoppingActivity.getDayPaymentView(activity);
	}

	@Override
	void setDayMoney(String dayMoney) {
		// Receives the same rounded daily string that update writes to the day view.
		WhiteShoppingActivity.setDayMoney(activity, dayMoney);
	}
}
