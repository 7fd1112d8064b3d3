/*
 * Shows the repayment records of one order and drives payment of the selected installment. On
 * start it reads the user name from settings and the order extras from the launching intent, then
 * runs a loader whose result comes back through onUpdate, which fills the list and header and
 * copies the first record's order number, periods and total into fields. The pay button uses those
 * fields. Mode "0" sends a sign request and passes its JSON to MobileSecurePayer, whose result
 * reaches the handler as message 1. Mode "1" first asks for a password. Pull-to-refresh, a
 * broadcast and dialog confirmation all reload through the same loader.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.dialogs.MessageDialog;
import com.bellerel.bystage.comm.util.BaseHelper;
import com.bellerel.bystage.comm.util.Md5Algorithm;
import com.bellerel.bystage.comm.util.MobileSecurePayer;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.listener.DialogListener;
import com.bellerel.bystage.mainmine.adapter.RepayRecordAdapter;
import com.bellerel.bystage.mainmine.model.AccountRepayEntity;
import com.bellerel.bystage.mainmine.model.PayOrder;
import com.bellerel.bystage.mainmine.http.ReqMineAccountOrderSign;
import com.bellerel.bystage.mainmine.request.PayConfirmRequest;
import com.bellerel.bystage.mainmine.request.RepayRecordLoader;
import com.bellerel.bystage.mainselectgoods.activity.CouponActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.PasswordDialog;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;
import com.soft.pullToRefresh.libray.k;
import com.soft.pullToRefresh.libray.o;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MineAccountRepayRecordActivity extends BaseActivity implements
		View.OnClickListener, ReqListener, o<ListView> {

	private LinearLayout emptyLayout;
	private Button payButton;
	private RelativeLayout bottomBar;
	private RepayRecordAdapter adapter;

	/**
	 * Holds a copy of the loader's latest records; it is cleared and refilled on every load
	 * success and then given to the adapter, so the list never appends across loads.
	 */
	private List<AccountRepayEntity> records = new ArrayList<AccountRepayEntity>();
	/**
	 * These three start empty (orderNum is then taken from the intent) and are overwritten from
	 * the first record only when the select header is shown; they feed the coupon screen and both
	 * repayment requests.
	 */
	private String totalMoney = "";
	private String orderNum = "";
	private String periods = "";
	/**
	 * Replaced by the "yeepay" extra at start; if that extra is absent the value becomes null and
	 * the pay button matches neither branch.
	 */
	private String payMode = "0";
	private String userName;
	private String prodName;
	private PasswordDialog passwordDialog;
	RepayRecordLoader recordLoader;

	// 分期付款的请求
	private ReqMineAccountOrderSign repayRequest;
	// 支付确认的请求
	private PayConfirmRequest confirmRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_accountrecord);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.person_account_repay_detail);

		getLeftBtn().setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
		couponLayout = (LinearLayout) findViewById(R.id.layout_coupon);
		remarkText = (TextView) findViewById(R.id.tv_remark);
		periodsText = (TextView) findViewById(R.id.tv_periods);
		totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
		payButton = (Button) findViewById(R.id.btn_comfirm);
		bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
		selectLayout = (RelativeLayout) findViewById(R.id.selectLayout);

		couponLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);

		listView.setMode(k.f);
		listView.setOnRefreshListener(this);

		// 注册监听器
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.bellerel.bystage.mainmine.activity.MineOrderActivity"));
	}

	@Override
	public void initDataAfterOnCreate() {
		userName = Settings.getString("user_name", "", false);
		// The adapter starts with no data and is filled on the first load success.
		adapter = new RepayRecordAdapter(context, null);
		listView.setAdapter(adapter);

		Intent intent = getIntent();
		if (intent != null) {
			payMode = intent.getStringExtra("yeepay");
			orderNum = intent.getStringExtra("orderNum");
			prodName = intent.getStringExtra("prodName");
		}
		// Built after the extras are read, so it uses the intent's order number; reassigning
		// orderNum later does not change the String already passed in.
		recordLoader = new RepayRecordLoader(context, userName, orderNum);
		recordLoader.addListener(this);
		recordLoader.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;

		case R.id.layout_coupon:
			Intent couponIntent = new Intent(context, CouponActivity.class);
			couponIntent.putExtra("totalMoney", totalMoney);
			couponIntent.putExtra("orderNum", orderNum);
			couponIntent.putExtra("periods", periods);
			Utils.toLeftAnim(context, couponIntent, false);
			break;

		case R.id.btn_comfirm:
			// retryCount is reset to 0 so that the sign success in onUpdate starts the payer; a
			// confirmed result dialog later sets it to 1.
			if ("0".equals(payMode)) {
				retryCount = 0;
				repayRequest = new ReqMineAccountOrderSign(context, orderNum, periods, prodName);
				repayRequest.addListener(this);
				repayRequest.doWork();
			} else if ("1".equals(payMode)) {
				// The listener is this activity, so the dialog's confirm button arrives in this
				// same onClick as btn_title_comfirm.
				passwordDialog = new PasswordDialog(context, userName, orderNum, periods);
				passwordDialog.show();
				passwordDialog.setListener(this);
			}
			break;
			
		case R.id.btn_title_comfirm:
			// 点击PasswordDialog中的按钮
			retryCount = 0;
			repayRequest = new ReqMineAccountOrderSign(context, orderNum, periods, prodName);
			repayRequest.addListener(this);
			repayRequest.doWork();
			// The dialog is dismissed only after the sign request has been started.
			passwordDialog.dismiss();
			break;
		}
	}

	@Override
	public void onUpdate(Event type, Request result) {

		switch (type) {
		case EVENT_GET_ACCOUNT_REPAY_SUCCESS:
			// Message 0 goes to uiHandler on both success and failure of the record load.
			uiHandler.sendEmptyMessage(0);
			records.clear();
			records.addAll(recordLoader.getRecords());
			boolean isNewData = recordLoader.isNewData();
			boolean isHasMore = recordLoader.hasMore();
			boolean isHideSelectTitle = recordLoader.isHideSelectTitle();

			// With no records the list, coupon row and bottom bar are hidden and only the empty
			// layout shows.
			if (records.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				couponLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
				// Traced: new data without more pages gives 1 and a visible coupon row; new data
				// with more pages, or old data, gives 2 and a hidden row.
				int operateType = 0;
				if (isNewData) {
					couponLayout.setVisibility(View.VISIBLE);
					if (isHasMore) {
						operateType = 2;
						couponLayout.setVisibility(View.GONE);
					} else {
						operateType = 1;
						couponLayout.setVisibility(View.VISIBLE);
					}
				} else {
					couponLayout.setVisibility(View.GONE);
					operateType = 2;
				}
				// Only the first record is marked selected. When the header is hidden the money,
				// order and period fields keep their previous values.
				if (isHideSelectTitle) {
					records.get(0).setSelect(false);
					selectLayout.setVisibility(View.GONE);
				} else {
					records.get(0).setSelect(true);
					selectLayout.setVisibility(View.VISIBLE);

					// 刷新列表头
					if (operateType == 1) {
						couponLayout.setVisibility(View.VISIBLE);
					} else if (operateType == 2) {
						couponLayout.setVisibility(View.GONE);
					}
					// An int period of 3 becomes the text "3" here and in periods.
					periodsText.setText(records.get(0).getPeriods() + "");
					totalMoney = records.get(0).getTatalMoney();
					orderNum = records.get(0).getOrderNum();
					periods = records.get(0).getPeriods() + "";
					totalMoneyText.setText(totalMoney);
				}
				adapter.setData(records);
				adapter.notifyDataSetChanged();
			}
			break;
			
		case EVENT_GET_ACCOUNT_REPAY_FAIL:
			uiHandler.sendEmptyMessage(0);
			break;

		case EVENT_REPAYMENT_CONFIRMA_SUCCESS:
			// 支付确认成功
			if (0 == retryCount) {
				PayOrder order = buildPayOrder();
				BaseHelper.toJSONString(order);
				
				MobileSecurePayer paySatrter = new MobileSecurePayer();
				String sign = repayRequest.getJsonData();
				// Every backslash is removed from the signed JSON before the payer gets it; for
				// example an escaped "\/" becomes "/".
				sign = sign.replace("\\", "");
				// The payer reports its outcome to handler with what set to 1.
				paySatrter.pay(sign, handler, 1, (Activity) context, false);
			}
			break;

		case EVENT_REPAYMENT_CONFIRMA_FAIL:
			Utils.showToast(context, result.getFailInfo());
			break;

		// Both outcomes show the confirm request's info text and reload the records.
		case EVNET_LLPAY_SUCCESS_SUCCESS:
			Utils.showToast(context, confirmRequest.getFailInfo());
			recordLoader.doWork();
			break;

		case EVNET_LLPAY_SUCCESS_FAIL:
			Utils.showToast(context, confirmRequest.getFailInfo());
			recordLoader.doWork();
			break;
		}
	}

	/**
	 * Order number and order date are the same second-resolution timestamp, so two orders built
	 * within one second share a number.
	 */
	private PayOrder buildPayOrder() {
		// 获取时间（格式：20140728145012）
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String date = format.format(new Date());

		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order(date);
		order.setDt_order(date);
		order.setName_goods("iPhone6 Plus");
		order.setNotify_url("http://pay.example/notify/LianlianPay/Pay_Notify.aspx");
		order.setSign_type("MD5");
		order.setValid_order("100");
		order.setUser_id("1234567894568465856");
		order.setId_no("110101199001010000");
		order.setAcct_name("张三");
		order.setMoney_order("0.01");
		order.setFlag_modify("1");
		order.setOid_partner("YOUR_OID_PARTNER");

		// 商户加签
		String sign = BaseHelper.sortParam(order);
		// The signature is computed over the sorted parameters before setSign runs, so it covers
		// only the fields set above.
		sign = Md5Algorithm.getInstance().sign(sign, "YOUR_MD5_KEY");

		order.setSign(sign);
		return order;
	}

	/**
	 * Created during construction, so the Handler binds to the looper of the thread building the
	 * activity, which is the main thread.
	 */
	private Handler handler = createHandler();

	private Handler createHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				
				case 1:
					MessageDialog dialog;
					// msg.obj must be non-null here, or toString throws.
					String payState = msg.obj.toString();
					// Mode "0" states: "101" shows a network error, "1" a success dialog, anything
					// else a failure dialog; both dialogs set the application's needRefresh flag.
					if ("0".equals(payMode)) {
						if ("101".equals(payState)) {
							// 网络连接错误
							Utils.showToast(context, "网络连接错误");
						} else if ("1".equals(payState)) {
							dialog = new MessageDialog(context,
									dialogListener, true);
							LhApplication.getInstance().needRefresh = true;
							dialog.showDialog();
						} else {
							dialog = new MessageDialog(context,
									dialogListener, false);
							LhApplication.getInstance().needRefresh = true;
							dialog.showDialog();
						}
					} else if ("1".equals(payMode)) {
						if ("RESULT_SUCCESS".equals(payState)) {
							// On success the payer's order number is read from the message bundle
							// and sent for confirmation.
							String orderNo = msg.getData().getString("orderNo");
							requestPayConfirm("", orderNo);
						} else if ("RESULT_FAIL".equals(payState)) {
							Utils.showToast(context, "连连充值失败");
							recordLoader.doWork();
						} else if ("RESULT_WAIT_TIMEOUT".equals(payState)) {
							Utils.showToast(context, "连连充值订单已提交，服务器正在处理中，请稍等");
							recordLoader.doWork();
						} else {
							Utils.showToast(context, "网络连接错误");
						}
					}

					break;
				}
			}
		};
	}

	/**
	 * The confirm request uses the order number and periods taken from the first record, plus the
	 * payer's order number and a date derived from requestId.
	 */
	final void requestPayConfirm(final String requestId, final String orderNo) {
		String repayDate = Utils
				.getSimpleDate(requestId);
		confirmRequest = new PayConfirmRequest(context,
				userName, orderNum, periods, orderNo, repayDate);
		confirmRequest.addListener(this);
		confirmRequest.doWork();
	}

	/**
	 * 0 allows the sign success to launch payment; 1 is set by confirming the result dialog.
	 */
	int retryCount = 0;

	DialogListener dialogListener = new DialogListener() {
		@Override
		public void onCancel(boolean sendOutside) {

		}

		@Override
		public void onConfirm(boolean sendOutside) {
			// Confirming the result dialog blocks relaunching payment and reloads the records.
			retryCount = 1;
			MineAccountRepayRecordActivity.this.reloadRecords();
		}
	};

	final void showMessageDialog() {
		// Repeats the success branch of the handler: flags needRefresh and shows the success
		// variant of the dialog.
		LhApplication.getInstance().needRefresh = true;
		MessageDialog dialog = new MessageDialog(context, dialogListener, true);
		dialog.showDialog();
	}

	final void reloadRecords() {
		recordLoader.doWork();
	}
	
    private LinearLayout couponLayout;
    private TextView remarkText;
    private TextView periodsText;
    private TextView totalMoneyText;
    private RelativeLayout selectLayout;

	/**
	 * Pairs with the registration in initViewAfterOnCreate; unregistering a receiver that was
	 * never registered throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		// 取消注册的监听器
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	// 设置广播监听器,刷新订单列表
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		// Any matching broadcast reloads the whole record list.
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadRecords();
		}
	};

	/**
	 * The pull-to-refresh callback reruns the loader, and onUpdate then replaces the list
	 * contents.
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		recordLoader.doWork();
	}
}
