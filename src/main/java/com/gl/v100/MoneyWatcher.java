/*
 * Recalculates the repayment whenever the amount text changes or update is called directly.
 * Subclasses supply the form's views, rate and a callback for the daily figure.
 */
package com.gl.v100;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows a white form's monthly and daily repayment as the amount or the period changes: the
 * amount over the months plus the monthly rate on the whole amount, and a 30th of that a day.
 */
public abstract class MoneyWatcher implements TextWatcher {

	abstract EditText moneyInput();

	abstract TextView monthView();

	abstract double monthRate();

	abstract TextView monthPaymentView();

	abstract TextView dayPaymentView();

	abstract void setDayMoney(String dayMoney);

	/** Works the figures out again from what the form shows. */
	public void update() {
		String amount = moneyInput().getText().toString().trim();
		String months = monthView().getText().toString().trim();
		// Anything other than digits with an optional decimal part, such as "1.", ".5" or "-3",
		// counts as an amount of 0.
		double money = TextUtils.isEmpty(amount) || !amount.matches("\\d+(\\.\\d+)?") ? 0 : Double.parseDouble(amount);
		if (TextUtils.isEmpty(months) || !months.matches("\\d+")) {
			// With no whole-number period, nothing is written and the previous figures stay.
			return;
		}
		// Example: amount 1200, 12 months and a rate of 0.01 give 1200/12 + 0.01*1200 = 100 + 12 =
		// 112.00 a month, and 112/30 rounds to 3.73 a day.
		double monthMoney = money / Integer.parseInt(months) + monthRate() * money;
		DecimalFormat format = new DecimalFormat("0.00");
		monthPaymentView().setText(format.format(monthMoney));
		dayPaymentView().setText(format.format(monthMoney / 30));
		// The same rounded string goes to the view and to the activity, so they always agree.
		setDayMoney(format.format(monthMoney / 30));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		update();
	}
}
