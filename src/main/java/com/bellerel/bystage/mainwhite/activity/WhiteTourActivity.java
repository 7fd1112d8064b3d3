/*
 * Takes an amount, a repayment period and bank details for a tour order. It validates them one by
 * one with a toast per failure, then sends the user to login or authentication if needed, or else
 * to WhiteConfirmationActivity with order type "2" and every entered value as an extra.
 * initViewAfterOnCreate wires the views and the amount watcher; initDataAfterOnCreate sets the
 * period and payment defaults, computes monthRate and registers a refresh receiver that onDestroy
 * unregisters. The public static accessors expose private views and state to outside code such as
 * that watcher and receiver.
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

import com.gl.v100.TourMoneyWatcher;
import com.gl.v100.TourRefreshReceiver;
import com.bellerel.bystage.main.activity.AuthActivity;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

/**
 * 旅游
 * 
 */
public class WhiteTourActivity extends BaseActivity implements View.OnClickListener{
	/*
	 * load ViewController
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
	 * Null until initDataAfterOnCreate creates it.
	 */
	private ListDialog monthPicker;
	private Intent navIntent;
	private String dayMoney = "";
	private double monthRate = 0;
	
	/*
	 * static field accessors
	 */
	
	public static EditText getMoneyInput(WhiteTourActivity instance){ return instance.moneyInput; }
	/**
	 * Outside code can change dayMoney only through this setter; submit forwards whatever value it
	 * last received.
	 */
	public static void setDayMoney(WhiteTourActivity instance,String dayMoney){ instance.dayMoney = dayMoney; }
	public static TextView getMonthView(WhiteTourActivity instance){ return instance.monthView; }
	public static double getMonthRate(WhiteTourActivity instance){ return instance.monthRate; }
	public static TextView getMonthPaymentView(WhiteTourActivity instance){ return instance.monthPaymentView; }
	public static TextView getDayPaymentView(WhiteTourActivity instance){ return instance.dayPaymentView; }
	
	/*
	 * ViewInit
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

		setTitle(R.string.relative_tour);
		getLeftButton().setOnClickListener(this);
		// From here on, each edit of the amount reaches the TourMoneyWatcher built at
		// construction.
		moneyInput.addTextChangedListener(moneyWatcher);

	}
	
	/*
	 * InitData
	 */
	@Override
	public void initDataAfterOnCreate() {
		// Preset to the three-month text so that submitting without the picker still sends a
		// period.
		monthView.setText(WhiteMonthType.THREE_MONTH.getText());
		String month_rate = Settings.getString("month_rate","",false).toString();
		// With no stored rate, "1.25" / 100 gives 0.0125; a stored "0.8" gives 0.008, and
		// non-numeric stored text makes parseDouble throw NumberFormatException.
		monthRate = Double.parseDouble(TextUtils.isEmpty(month_rate)?"1.25":month_rate)/100;

		monthPaymentView.setText("0");
		dayPaymentView.setText("0");

		monthPicker = new ListDialog(context);

		// The tour header is visible and the other two are hidden, because all three share
		// activity_white.
		tourBgView.setVisibility(View.VISIBLE);
		shoppingBgView.setVisibility(View.GONE);
		educationBgView.setVisibility(View.GONE);

		// Sized from screenWidth with the factors 1.0 and 0.34375, the same values the other two
		// input screens use.
		tourBgView.setLayoutParams(Utils.getParamLiner(tourBgView, screenWidth, 1.0, 0.34375));

		// The action string must match what senders broadcast, and this registration is undone in
		// onDestroy.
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
			// One combined check covers empty and non-numeric amounts; because || stops at the
			// first true test, isNumber only sees non-empty text.
			if (TextUtils.isEmpty(moneyInput.getText().toString()) || !Utils.isNumber(moneyInput.getText().toString())) {
				showToast(R.string.relative_white_money_empty);
			} else if (Double.parseDouble(moneyInput.getText().toString())>10000) {
				showToast(R.string.relative_white_money_wan);
			}else if (TextUtils.isEmpty(monthView.getText().toString())) {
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
				// Two gates come before an order, login state and then a stored school name, and
				// each failure navigates away instead of showing a toast.
				if (!Settings.getBoolean("user_is_login",false,true)) {
					navIntent = new Intent(context, LoginActivity.class);
					navIntent.putExtra("isFromGoods", true);
					Utils.toLeftAnim(context, navIntent, false);
				} else if(TextUtils.isEmpty(Settings.getString("user_school_name","",false))) {
					navIntent = new Intent(context, AuthActivity.class);
					Utils.toLeftAnim(context, navIntent, true);
				} else {
					navIntent = new Intent(context, WhiteConfirmationActivity.class);
					// Order type "2" marks a tour order.
					navIntent.putExtra("orderType", "2");
					navIntent.putExtra("orderMoney", moneyInput.getText().toString());
					navIntent.putExtra("fenqiMonth", monthView.getText().toString());
					// monthMoney is whatever monthPaymentView currently displays, which is "0" if
					// nothing has updated it.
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
	 * Created with this instance at construction time, before onCreate has found any views.
	 */
	TextWatcher moneyWatcher = new TourMoneyWatcher(this);

	private BroadcastReceiver refreshReceiver = new TourRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_white);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		// Throws if the receiver was never registered, so initDataAfterOnCreate must have run.
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
