/*
 * Gathers an amount, a repayment period and bank details for a shopping order and rejects the
 * first invalid field with a toast. It then routes the user by login state and stored school name,
 * ending at WhiteConfirmationActivity with order type "4" and the entered values as extras.
 * initViewAfterOnCreate finds and wires the views; initDataAfterOnCreate fills defaults, derives
 * monthRate from settings, shows the shopping header and registers the refresh receiver that
 * onDestroy removes. The public static accessors expose private views and state to outside code
 * such as the watcher and receiver built with this instance.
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

import com.gl.v100.ShoppingMoneyWatcher;
import com.gl.v100.ShoppingRefreshReceiver;
import com.bellerel.bystage.main.activity.AuthActivity;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

/**
 * 购物
 * 
 */
public class WhiteShoppingActivity extends BaseActivity implements View.OnClickListener {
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
	 * Built in initDataAfterOnCreate; onClick passes it the month list and monthView when the
	 * period row is tapped.
	 */
	private ListDialog monthPicker;
	private Intent navIntent;
	private String dayMoney = "";
	private double monthRate = 0;
	
	/**
	 * These let code holding an instance, like the watcher and receiver built with this, read the
	 * views and rate and set dayMoney.
	 */
	public static EditText getMoneyInput(WhiteShoppingActivity instance){ return instance.moneyInput; }
	public static void setDayMoney(WhiteShoppingActivity instance,String dayMoney){ instance.dayMoney = dayMoney; }
	public static TextView getMonthView(WhiteShoppingActivity instance){ return instance.monthView; }
	public static double getMonthRate(WhiteShoppingActivity instance){ return instance.monthRate; }
	public static TextView getMonthPaymentView(WhiteShoppingActivity instance){ return instance.monthPaymentView; }
	public static TextView getDayPaymentView(WhiteShoppingActivity instance){ return instance.dayPaymentView; }
	
	/*
	 * ViewController Init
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

		setTitle(R.string.relative_shopping);
		getLeftButton().setOnClickListener(this);
		// Attaches the watcher created at construction, so amount edits reach it from here on.
		moneyInput.addTextChangedListener(moneyWatcher);
	}
	
	@Override
	public void initDataAfterOnCreate() {
		// The three-month default means the empty-period check on submit normally passes.
		monthView.setText(WhiteMonthType.THREE_MONTH.getText());
		String month_rate = Settings.getString("month_rate","",false).toString();
		// Percent to fraction: an empty setting uses "1.25", which becomes 0.0125, and a stored
		// "1.5" becomes 0.015.
		monthRate = Double.parseDouble(TextUtils.isEmpty(month_rate)?"1.25":month_rate)/100;

		monthPaymentView.setText("0");
		dayPaymentView.setText("0");

		monthPicker = new ListDialog(context);

		tourBgView.setVisibility(View.GONE);
		// Only the shopping header is shown, and it is then sized from screenWidth.
		shoppingBgView.setVisibility(View.VISIBLE);
		educationBgView.setVisibility(View.GONE);

		shoppingBgView.setLayoutParams(Utils.getParamLiner(shoppingBgView, screenWidth, 1, 0.34375));

		// Paired with unregisterReceiver in onDestroy, which fails if this call never ran.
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
			// One test with one message catches both empty and non-numeric amounts; because ||
			// short-circuits, isNumber never sees empty text.
			if (TextUtils.isEmpty(moneyInput.getText().toString()) || !Utils.isNumber(moneyInput.getText().toString())) {
				showToast(R.string.relative_white_money_empty);
			} else if (Double.parseDouble(moneyInput.getText().toString())>10000) {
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
				// Login is tested before the school name, so a user lacking both is sent to
				// LoginActivity first.
				if (!Settings.getBoolean("user_is_login",false,true)) {
					navIntent = new Intent(context, LoginActivity.class);
					navIntent.putExtra("isFromGoods", true);
					Utils.toLeftAnim(context, navIntent,  false);
				} else if(TextUtils.isEmpty(Settings.getString("user_school_name","",false))) {
					navIntent = new Intent(context, AuthActivity.class);
					Utils.toLeftAnim(context, navIntent, true);
				} else {
					navIntent = new Intent(context, WhiteConfirmationActivity.class);
					// Type "4" identifies a shopping order to WhiteConfirmationActivity.
					navIntent.putExtra("orderType", "4");
					navIntent.putExtra("orderMoney", moneyInput.getText().toString());
					navIntent.putExtra("fenqiMonth", monthView.getText().toString());
					navIntent.putExtra("monthMoney", monthPaymentView.getText().toString());
					// Empty unless setDayMoney was called before submit.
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
	 * Field initializers run at construction, before onCreate, so the watcher exists while the
	 * views do not yet.
	 */
	TextWatcher moneyWatcher = new ShoppingMoneyWatcher(this);
	
	private BroadcastReceiver refreshReceiver = new ShoppingRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_white);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		// Must match the registration done in initDataAfterOnCreate.
		context.unregisterReceiver(refreshReceiver);
	super.onDestroy();
	}
}
