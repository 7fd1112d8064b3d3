/*
 * Runs an installment-order form: the user picks an order category, types an amount, and chooses a
 * month count, a bank and a branch, and the screen shows the monthly payment, daily payment and a
 * per-month charge. On start it asks the server for the month and bank option lists
 * (ReqWhiteMonthAndBank) and for the user's stored bank card (ReqUserInfo). Both replies come back
 * through onUpdate, which fills the option lists and the bank fields. The amount TextWatcher and
 * the refresh BroadcastReceiver both compute the figures from the chosen month's rate. The submit
 * button runs a chain of checks and then opens WhiteConfirmationActivity with the form values as
 * extras.
 */
package com.bellerel.bystage.mainwhite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.BankCardEntity;
import com.bellerel.bystage.mainwhite.http.ReqWhiteMonthAndBank;
import com.bellerel.bystage.mainwhite.model.WhiteBankEntity;
import com.bellerel.bystage.mainwhite.model.WhiteMonthEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** 白条界面 */
public class LhWhiteMainActivity extends BaseActivity implements View.OnClickListener,
		ReqListener {
	/**
	 * Three category panels; exactly one is highlighted at a time, and it sets orderType.
	 */
	private LinearLayout cash_shop, cash_study, cash_tour;
	private EditText et_relative_white_money, et_relative_real_bank,
			et_relative_real_bank_name_zhi;
	private TextView tv_relative_month, tv_relative_month_payment,
			tv_relative_day_payment, tv_relative_white_btn,
			tv_relative_real_bank_name;
	private ListDialog listDialog;
	private BankCardEntity bankInfo;
	/**
	 * Amount times monthly rate, rounded to two decimals and stored as a string (e.g. "30.0"); it
	 * is sent as the "dayMoney" extra and stays "" until the first calculation.
	 */
	private String monthMoneyMaganer = "";
	/**
	 * Monthly rate as a fraction: a server rate of "1" becomes 0.01; it is 0 when no month entry
	 * matches.
	 */
	private double month_rate = 0;
	private ReqUserInfo reqUserInfo;
	private Intent intent;
	/**
	 * Id of the chosen bank, set by getBankId after a dialog pick or by updateBank from the stored
	 * card.
	 */
	private String bankId = "";
	private ReqWhiteMonthAndBank reqWhiteMonthAndBank;
	/**
	 * Defaults to "4", the code that the shop panel sets, so an order is valid even if no panel is
	 * tapped.
	 */
	private String orderType = "4";
	/**
	 * Both lists are empty until the month/bank request succeeds; until then no rate matches and
	 * the bank id cannot be resolved by name.
	 */
	private List<WhiteMonthEntity> listWhiteMonth = new ArrayList<WhiteMonthEntity>();
	private List<WhiteBankEntity> listWhiteBank = new ArrayList<WhiteBankEntity>();
	/**
	 * Called by the bank dialog after a pick; the boolean result is ignored, and the chosen name
	 * is mapped to its id.
	 */
	private CallbackInterface callbackInterface = new CallbackInterface() {

		@Override
		public void operation(boolean result) {
			getBankId();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_white);
		// The layout is set before super.onCreate; keep this order if the base class touches views
		// during its own setup.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		cash_shop = (LinearLayout) findViewById(R.id.cash_shop);
		cash_study = (LinearLayout) findViewById(R.id.cash_study);
		cash_tour = (LinearLayout) findViewById(R.id.cash_tour);

		et_relative_white_money = (EditText) findViewById(R.id.et_relative_white_money);
		tv_relative_month = (TextView) findViewById(R.id.tv_relative_month);
		et_relative_real_bank = (EditText) findViewById(R.id.et_relative_real_bank);
		tv_relative_real_bank_name = (TextView) findViewById(R.id.tv_relative_real_bank_name);
		et_relative_real_bank_name_zhi = (EditText) findViewById(R.id.et_relative_real_bank_name_zhi);
		tv_relative_month_payment = (TextView) findViewById(R.id.tv_relative_month_payment);
		tv_relative_day_payment = (TextView) findViewById(R.id.tv_relative_day_payment);
		tv_relative_white_btn = (TextView) findViewById(R.id.tv_relative_white_btn);
		cash_shop.setOnClickListener(this);
		cash_study.setOnClickListener(this);
		cash_tour.setOnClickListener(this);
		tv_relative_month.setOnClickListener(this);

		tv_relative_real_bank_name.setOnClickListener(this);
		tv_relative_white_btn.setOnClickListener(this);
		setTitle(R.string.cash_fenqi);
		getLeftBtn().setOnClickListener(this);

		// The amount field drives the live payment preview; changing the month alone does not fire
		// this watcher.
		et_relative_white_money.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void initDataAfterOnCreate() {
		// The month text must parse as an integer and match a WhiteMonthEntity id, or the
		// calculation uses rate 0 or fails to parse.
		tv_relative_month.setText(WhiteMonthType.THREE_MONTH.getText());
		// This placeholder is treated as "no bank chosen" by the submit checks, so the two strings
		// must stay equal.
		tv_relative_real_bank_name.setText("请选择");
		tv_relative_month_payment.setText("0");
		tv_relative_day_payment.setText("0");
		listDialog = new ListDialog(mContext);
		reqWhiteMonthAndBank = new ReqWhiteMonthAndBank(mContext);
		reqWhiteMonthAndBank.addListener(this);
		// Two independent requests start here; their results may arrive in either order through
		// onUpdate.
		reqWhiteMonthAndBank.doWork();

		reqUserInfo = new ReqUserInfo(mContext, "BankInfo",
				Settings.getString("user_name", "", false));
		reqUserInfo.addListener(this);
		reqUserInfo.doWork();
		// This registration is paired with the unregister in onDestroy; the action string must
		// match the one tested in the receiver.
		mContext.registerReceiver(receiver, new IntentFilter(
				"com.bellerel.fenqi.comm.util.ACTION_WHITE_REFRESH_VIEW"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_relative_month:
			// The dialog writes the picked month straight into tv_relative_month.
			listDialog.showDialog(mContext,
					WhiteMonthType.getListMonth(listWhiteMonth),
					tv_relative_month, "");
			break;
		case R.id.btn_left:
			Utils.hidenSoftInput(mContext, et_relative_white_money);
			Utils.hidenSoftInput(mContext, et_relative_real_bank);
			Utils.hidenSoftInput(mContext, et_relative_real_bank_name_zhi);
			Utils.toRightAnim(mContext);
			break;
		case R.id.cash_shop:
			// Highlight the tapped panel, reset the other two, and record its order-type code.
			cash_shop.setBackgroundResource(R.drawable.bg_chx_s);
			cash_study.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
			cash_tour.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
			orderType = "4";
			break;
		case R.id.cash_study:
			cash_study.setBackgroundResource(R.drawable.bg_chx_s);
			cash_shop.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
			cash_tour.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
			orderType = "3";
			break;
		case R.id.cash_tour:
			cash_tour.setBackgroundResource(R.drawable.bg_chx_s);
			cash_shop.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
			cash_study.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
			orderType = "2";
			break;

		case R.id.tv_relative_real_bank_name:

			// Besides writing the picked bank name into the view, this passes callbackInterface so
			// bankId is refreshed from listWhiteBank.
			listDialog.showDialog(mContext,
					WhiteMonthType.getListBank(listWhiteBank),
					tv_relative_real_bank_name, "", callbackInterface);

			break;
		case R.id.tv_relative_white_btn:
			// Checks run in order and stop at the first failure: amount empty, zero, leading "0",
			// over 10000, then month, profile completion, card number, card format, bank name,
			// branch, login, school and real name.
			if (TextUtils.isEmpty(et_relative_white_money.getText().toString())) {
				toShow(R.string.relative_white_money_empty);
			} else if (Integer.parseInt(et_relative_white_money.getText()
					.toString()) == 0) {
				toShow(R.string.relative_white_money_00);
			} else {

				// Rejects amounts with a leading zero such as "05", which pass the zero check
				// because they parse to 5.
				String white = et_relative_white_money.getText().toString()
						.substring(0, 1);
				if ("0".equals(white)) {
					toShow(R.string.white_format_error);
				} else {
					String m = et_relative_white_money.getText().toString();
					// Amounts up to 10000 are accepted; 10001 is rejected.
					if (Double.parseDouble(m) > 10000) {
						toShow(R.string.relative_white_money_wan);
					} else {
						if (TextUtils.isEmpty(tv_relative_month.getText()
								.toString())) {
							toShow(R.string.relative_month_title_empty);
						} else {
							// Unless the application-wide getSum value is exactly "100", the user
							// is sent to the guide screen instead of continuing.
							if (!"100".equals(LhApplication.getInstance()
									.getSum())) {
								toShow(R.string.login_user_name_13);
								intent = new Intent(mContext,
										UserGuideActivity.class);
								intent = LhApplication.getInstance()
										.getGuideIntent(intent);
								Utils.toLeftAnim(mContext, intent, false);
							} else if (TextUtils.isEmpty(et_relative_real_bank
									.getText().toString())) {
								toShow(R.string.relative_real_bank_empty);
							} else if (!Utils.checkBankCard(et_relative_real_bank
									.getText().toString())) {
								toShow(R.string.relative_real_bank_failed);
							} else if (TextUtils
									.isEmpty(tv_relative_real_bank_name
											.getText().toString())
									|| "请选择".equals(tv_relative_real_bank_name
											.getText().toString())) {
								toShow(R.string.relative_real_bank_name_empty);
							} else if (TextUtils
									.isEmpty(et_relative_real_bank_name_zhi
											.getText().toString())) {
								toShow(R.string.relative_real_bank_name_zhi_empty);
							} else if (TextUtils.isEmpty(Settings.getString(
									"user_name", null, false))) {
								// A missing stored user name sends the user to login before any
								// order is built.
								Intent intent = new Intent(mContext,
										LoginActivity.class);
								Utils.toLeftAnim(mContext, intent, false);
							} else {
								if (TextUtils
										.isEmpty(Settings.getString(
												"user_school_name", "", false))) {
									intent = new Intent(mContext,
											UserGuideActivity.class);
									intent = LhApplication.getInstance()
											.getGuideIntent(intent);
									Utils.toLeftAnim(mContext, intent, true);
								} else if (TextUtils.isEmpty(Settings
										.getString("really_user_name", "",
												false))) {
									intent = new Intent(mContext,
											UserGuideActivity.class);
									LhApplication.getInstance()
											.getGuideIntent(intent);
									Utils.toLeftAnim(mContext, intent, false);
								} else {
									// Reaches here only when every check passed; the preview texts
									// are passed as shown, not recalculated.
									intent = new Intent(mContext,
											WhiteConfirmationActivity.class);
									intent.putExtra("orderType", orderType);
									intent.putExtra("orderMoney",
											et_relative_white_money.getText()
													.toString());
									intent.putExtra("fenqiMonth", tv_relative_month
											.getText().toString());
									intent.putExtra("monthMoney",
											tv_relative_month_payment.getText()
													.toString());
									// The "dayMoney" extra carries the per-month charge (amount
									// times rate), not the daily payment shown on screen.
									intent.putExtra("dayMoney",
											monthMoneyMaganer);
									intent.putExtra("bankNumber",
											et_relative_real_bank.getText()
													.toString());
									intent.putExtra("bankAddress",
											tv_relative_real_bank_name.getText()
													.toString());
									intent.putExtra("bankID", bankId);
									intent.putExtra("bankAddressDetail",
											et_relative_real_bank_name_zhi
													.getText().toString());
									Utils.toLeftAnim(mContext, intent, false);
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_WHITE_MONTH_BANK_SUCCESS:
			// Replaces the initial empty lists; later month and bank dialogs and rate lookups use
			// these.
			listWhiteMonth = reqWhiteMonthAndBank.getListWhiteMonth();
			listWhiteBank = reqWhiteMonthAndBank.getListWhiteBank();
			break;
		case EVENT_WHITE_MONTH_BANK_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_ALL_USERINFO_SUCCESS:
			// Fills the bank fields from the user's stored card once the user-info request
			// succeeds.
			bankInfo = reqUserInfo.getBankCard();
			updateBank(bankInfo);
			break;
		}
	}

	private void getBankId() {
		// Linear scan by display name; if several entries share the name the last wins, and with
		// no match bankId keeps its previous value.
		String bankName = tv_relative_real_bank_name.getText().toString();
		for (WhiteBankEntity bank : listWhiteBank) {
			if (bankName.equals(bank.value)) {
				bankId = bank.id;
			}
		}
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void updateBank(BankCardEntity info) {
		// Skips both empty values and the literal text "null", so existing field contents are kept
		// for missing data.
		if (!TextUtils.isEmpty(info.getBankaccount())
				&& !info.getBankaccount().equals("null")) {
			et_relative_real_bank.setText(info.getBankaccount());
		}
		if (!TextUtils.isEmpty(info.getBank())
				&& !info.getBank().equals("null")) {
			tv_relative_real_bank_name.setText(info.getBank());
		}
		if (!TextUtils.isEmpty(info.getBrandbank())
				&& !info.getBrandbank().equals("null")) {
			et_relative_real_bank_name_zhi.setText(info.getBrandbank());
		}
		// bankId is always overwritten here, even when the name fields were left unchanged.
		bankId = info.getBankid();
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String month_money = "0";
			String orderMoney = et_relative_white_money.getText().toString();
			String fenqiMonth = tv_relative_month.getText().toString();
			// Looks up the rate whose id equals the displayed month text; with no match the rate
			// stays "0".
			for (WhiteMonthEntity mon : listWhiteMonth) {
				if (mon.id.equals(fenqiMonth)) {
					month_money = mon.rate;
				}
			}
			month_rate = Double.parseDouble(month_money)/ 100;
			// Non-integer input is cleared below with a hint; integer input goes through the same
			// range checks as submit before any figures change.
			if(Utils.isInteger(orderMoney)){
				double money = 0; 
				
				// An empty amount counts as 0 and skips the checks, so the payments are shown as
				// zero.
				if (TextUtils.isEmpty(orderMoney)) {
					money = 0;
				}else {
					String whiteMoney = orderMoney.substring(0, 1);
					money = Double.parseDouble(orderMoney);
					if (money < 0) {
						toShow(R.string.relative_white_money_0);
						return ;
					} else if(money == 0){
						toShow(R.string.relative_white_money_00);
						return ;
					}else if("0".equals(whiteMoney)){
						toShow(R.string.white_format_error);
						return ;
					}else if (money > 10000) {
						toShow(R.string.relative_white_money_wan);
						return ;
					}
				}
				// Example: amount 3000, month "3", rate "1": charge 3000*0.01=30, monthly
				// 3000/3+30=1030, daily 1030/30=34.333 becomes 34.33.
				if (!TextUtils.isEmpty(fenqiMonth)) {
					double month = Integer.valueOf(fenqiMonth);
					double monthMoney_Maganer = money * month_rate;
					double monthMoney = money / month + month_rate * money;
					double dayMoney = monthMoney / 30;
					// Locale.US forces a dot as the decimal separator, so Double.parseDouble can
					// read the formatted string back on any device locale.
					DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
					// Formatting and parsing again rounds each value to two decimals; the text
					// then shows Double's own form, e.g. "1030.0".
					monthMoney = Double.parseDouble(df.format(monthMoney));
					dayMoney = Double.parseDouble(df.format(dayMoney));
					monthMoney_Maganer = Double.parseDouble(df
							.format(monthMoney_Maganer));
					monthMoneyMaganer = monthMoney_Maganer+"";
					if(monthMoney<0){
						tv_relative_month_payment.setText("0"+monthMoney);
					}else{
						tv_relative_month_payment.setText(monthMoney+"");
					}
					if(dayMoney<0){
						tv_relative_day_payment.setText("0"+dayMoney);
					}else{
						tv_relative_day_payment.setText(dayMoney+"");
					}
				}
			}else{
				// Clearing the field fires this watcher again with empty text.
				et_relative_white_money.setText("");
				toShow(getString(R.string.goods_detail_input_num));
			}
		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context content, Intent intent) {
			// Repeats the watcher's calculation for the current amount and month, but without the
			// integer and range checks.
			if (intent.getAction().equals("com.bellerel.fenqi.comm.util.ACTION_WHITE_REFRESH_VIEW")) {
				String month_money = "0";
				String orderMoney = et_relative_white_money.getText().toString();
				String fenqiMonth = tv_relative_month.getText().toString();
				for (WhiteMonthEntity mon : listWhiteMonth) {
					if (mon.id.equals(fenqiMonth)) {
						month_money = mon.rate;
					}
				}

				month_rate = Double.parseDouble(month_money) / 100;
				// Runs only when both the amount and the month are non-empty; otherwise the shown
				// figures are left unchanged.
				if (!TextUtils.isEmpty(orderMoney)
						&& !TextUtils.isEmpty(fenqiMonth)) {
					double money = Double.parseDouble(orderMoney);
					double month = Integer.valueOf(fenqiMonth);
					double monthMoney_Maganer = money * month_rate;
					double monthMoney = money / month + month_rate * money;
					double dayMoney = monthMoney / 30;
					DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
					monthMoney = Double.parseDouble(df.format(monthMoney));
					dayMoney = Double.parseDouble(df.format(dayMoney));
					monthMoney_Maganer = Double.parseDouble(df
							.format(monthMoney_Maganer));
					monthMoneyMaganer = monthMoney_Maganer+"";
					if(monthMoney<0){
						tv_relative_month_payment.setText("0"+monthMoney);
					}else{
						tv_relative_month_payment.setText(monthMoney+"");
					}
					if(dayMoney<0){
						tv_relative_day_payment.setText("0"+dayMoney);
					}else{
						tv_relative_day_payment.setText(dayMoney+"");
					}
				}
			}
		}
	};
}
