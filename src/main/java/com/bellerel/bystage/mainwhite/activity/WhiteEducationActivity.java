/*
 * Collects an amount, a repayment period and bank details for an education order, checks them in a
 * fixed order, and once the user is logged in and has a stored school name opens
 * WhiteConfirmationActivity with order type "3". initViewAfterOnCreate finds the views and
 * attaches listeners; initDataAfterOnCreate then sets defaults, derives the monthly rate and
 * registers a broadcast receiver that onDestroy unregisters. The public static accessors expose
 * private views, monthRate and dayMoney to code outside the class, such as the watcher and
 * receiver built with this instance.
 */
package com.bellerel.bystage.mainwhite.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.v100.EducationMoneyWatcher;
import com.gl.v100.EducationRefreshReceiver;
import com.bellerel.bystage.main.activity.AuthActivity;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

/*
 * 留学首页
 */
public class WhiteEducationActivity extends BaseActivity implements View.OnClickListener {
	/*
	 * load viewController
	 */
	private TextView educationBgView;
	private TextView tourBgView;
	private TextView shoppingBgView;
	private EditText moneyInput;
	private TextView monthView;
	private EditText bankNumberInput;
	private EditText bankNameInput;
	private EditText bankBranchInput;
	private TextView monthPaymentView;
	private TextView dayPaymentView;
	private TextView submitButton;

	/**
	 * Created in initDataAfterOnCreate; onClick hands it the month list and monthView when the
	 * period row is tapped.
	 */
	private ListDialog monthPicker;
	private Intent navIntent;
	/**
	 * Sent as the dayMoney extra on submit; it stays empty unless setDayMoney is called.
	 */
	private String dayMoney = "";
	private double monthRate = 0;

	/*
	 * static field accessors
	 */
	public static EditText getMoneyInput(WhiteEducationActivity instance) {
		return instance.moneyInput;
	}

	/**
	 * The only way for code outside this class to change dayMoney, which submit forwards
	 * unchanged.
	 */
	public static void setDayMoney(WhiteEducationActivity instance, String dayMoney) {
		instance.dayMoney = dayMoney;
	}

	public static TextView getMonthView(WhiteEducationActivity instance) {
		return instance.monthView;
	}

	public static double getMonthRate(WhiteEducationActivity instance) {
		return instance.monthRate;
	}

	public static TextView getMonthPaymentView(WhiteEducationActivity instance) {
		return instance.monthPaymentView;
	}

	public static TextView getDayPaymentView(WhiteEducationActivity instance) {
		return instance.dayPaymentView;
	}

	/*
	 * init for Activity Input UserData about the education matter
	 */
	@Override
	public void initViewAfterOnCreate() {
		educationBgView = (TextView) findViewById(R.id.tv_top_education_bg);
		tourBgView = (TextView) findViewById(R.id.tv_top_tour_bg);
		shoppingBgView = (TextView) findViewById(R.id.tv_top_shopping_bg);

		moneyInput = (EditText) findViewById(R.id.et_relative_white_money);
		monthView = (TextView) findViewById(R.id.tv_relative_month);
		bankNumberInput = (EditText) findViewById(R.id.et_relative_real_bank);
		bankNameInput = (EditText) findViewById(R.id.et_relative_real_bank_name);
		bankBranchInput = (EditText) findViewById(R.id.et_relative_real_bank_name_zhi);

		monthPaymentView = (TextView) findViewById(R.id.tv_relative_month_payment);
		dayPaymentView = (TextView) findViewById(R.id.tv_relative_day_payment);

		submitButton = (TextView) findViewById(R.id.tv_relative_white_btn);
		monthView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		setTitle(R.string.relative_education);
		getLeftButton().setOnClickListener(this);

		moneyInput.addTextChangedListener(moneyWatcher);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Starts the period at the three-month entry, so a submit without opening the picker still
		// carries a period.
		monthView.setText(WhiteMonthType.THREE_MONTH.getText());
		String month_rate = Settings.getString("month_rate", "", false).toString();
		// The stored rate is a percentage: an empty setting falls back to "1.25", giving 1.25 /
		// 100 = 0.0125, and a stored "2" gives 0.02.
		monthRate = Double.parseDouble(TextUtils.isEmpty(month_rate) ? "1.25" : month_rate) / 100;

		monthPicker = new ListDialog(context);
		monthPaymentView.setText("0");
		dayPaymentView.setText("0");

		// The shared layout holds all three headers, so only the education one is left visible.
		tourBgView.setVisibility(View.GONE);
		shoppingBgView.setVisibility(View.GONE);
		educationBgView.setVisibility(View.VISIBLE);

		educationBgView.setLayoutParams(Utils.getParamLiner(educationBgView, screenWidth, 1, 0.34375));

		// Registered here and removed in onDestroy; unregisterReceiver throws if this registration
		// never happened, so the two calls must stay paired.
		context.registerReceiver(refreshReceiver, new IntentFilter("com.bellerel.fenqi.comm.util.ACTION_WHITE_REFRESH_VIEW"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_relative_month:
			monthPicker.showDialog(context, WhiteMonthType.getList(), monthView, "");
			break;
		case R.id.btn_left:
			Utils.hidenSoftInput(context, moneyInput);
			Utils.hidenSoftInput(context, bankNumberInput);
			Utils.hidenSoftInput(context, bankNameInput);
			Utils.hidenSoftInput(context, bankBranchInput);
			Utils.toRightAnim(context);
			break;
		case R.id.tv_relative_white_btn:
			// Checks run in this order, and the first failure shows a single toast and stops; an
			// empty amount and a non-numeric amount get the same message.
			if (TextUtils.isEmpty(moneyInput.getText().toString())) {
				showToast(R.string.relative_white_money_empty);
			} else if (!Utils.isNumber(moneyInput.getText().toString())) {
				showToast(R.string.relative_white_money_empty);
			} else if (Double.parseDouble(moneyInput.getText().toString()) > 10000) {
				showToast(R.string.relative_white_money_wan);
			} else if (TextUtils.isEmpty(monthView.getText().toString())) {
				showToast(R.string.relative_month_title_empty);
			} else if (TextUtils.isEmpty(bankNumberInput.getText().toString())) {
				showToast(R.string.relative_real_bank_empty);
			} else if (!Utils.checkBankCard(bankNumberInput.getText().toString())) {
				showToast(R.string.relative_real_bank_failed);
			} else if (TextUtils.isEmpty(bankNameInput.getText().toString())) {
				showToast(R.string.relative_real_bank_name_empty);
			} else if (TextUtils.isEmpty(bankBranchInput.getText().toString())) {
				showToast(R.string.relative_real_bank_name_zhi_empty);
			} else {
				// Once every field passes, a user who isn't logged in goes to LoginActivity with
				// isFromGoods set, and a logged-in user with no stored school name goes to
				// AuthActivity; only the last branch builds an order.
				if (!Settings.getBoolean("user_is_login",false,true)) {
					navIntent = new Intent(context, LoginActivity.class);
					navIntent.putExtra("isFromGoods", true);
					Utils.toLeftAnim(context, navIntent, false);
				} else if (TextUtils.isEmpty(Settings.getString("user_school_name","",false))) {
					navIntent = new Intent(context, AuthActivity.class);
					Utils.toLeftAnim(context, navIntent, false);
				} else {
					navIntent = new Intent(context, WhiteConfirmationActivity.class);
					// Order type "3" marks the education order; the shopping and tour screens send
					// "4" and "2".
					navIntent.putExtra("orderType", "3");
					navIntent.putExtra("orderMoney", moneyInput.getText().toString());
					navIntent.putExtra("fenqiMonth", monthView.getText().toString());
					navIntent.putExtra("monthMoney", monthPaymentView.getText().toString());
					navIntent.putExtra("dayMoney", dayMoney);
					navIntent.putExtra("bankNumber", bankNumberInput.getText().toString());
					navIntent.putExtra("bankAddress", bankNameInput.getText().toString());
					navIntent.putExtra("bankAddressDetail", bankBranchInput.getText().toString());
					Utils.toLeftAnim(context, navIntent, false);
				}

			}
		}
	}

	/**
	 * Built when the activity object is constructed, before any view exists, and handed this
	 * instance.
	 */
	TextWatcher moneyWatcher = new EducationMoneyWatcher(this);

	private BroadcastReceiver refreshReceiver = new EducationRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All three input screens use this layout and differ in which header shows and which order
		// type they send.
		super.setContentView(R.layout.activity_white);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Relies on initDataAfterOnCreate having registered the receiver.
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
