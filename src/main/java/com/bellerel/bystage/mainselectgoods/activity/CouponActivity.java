/*
 * Shows a paged list of the user's coupons, lets the user tick several, and offers a confirm
 * dialog for using them against a purchase total passed in through the launching intent.
 * initDataAfterOnCreate starts the first CouponListRequest. onUpdate appends each returned page to
 * coupons and decides whether more can load, and onLoadMore requests the next page. onItemClick
 * keeps selectedTotal and the comma-terminated id string selectedIdsText in step with each
 * coupon's selected flag, and refreshPayButton enables the pay button only when that total is
 * non-zero.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.mainhome.adapter.CouponAdapter;
import com.bellerel.bystage.mainmine.activity.CouponSubtractActivity;
import com.bellerel.bystage.mainmine.request.UseCouponRequest;
import com.bellerel.bystage.mainselectgoods.model.Coupon;
import com.bellerel.bystage.mainselectgoods.request.CouponListRequest;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.OnLoadListener;
import com.bellerel.bystage.views.PullPushXListView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 优惠麦券
 * 
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ReqListener, OnLoadListener {

	private PullPushXListView listView;
	/** 列表 */
	private LinearLayout emptyView;
	private CouponAdapter goodsAdapter;
	/** 数据适配器 */
	private ConfirmDialog dialog;
	/** 确认使用 对话框 */
	private TextView summaryText;
	/** 购买金额和麦券面额汇总 */
	private TextView payButton;
	/** 使用按钮 */
	private List<Coupon> coupons = new ArrayList<Coupon>();
	/** 赠券列表 */
	private CouponListRequest couponRequest;
	/** 麦券请求 */
	UseCouponRequest couponInfo;
	/** 使用麦券信息 */
	private String totalMoney = "";
	/** 购买金额 */
	private DecimalFormat priceFormat;
	/** 价格格式转换器 */
	private String nextPageFlag = "";
	/** 下一页标识 */
	private int page = 1;
	/** 请求页数 */
	String userName;
	/** 用户号 */
	private double selectedTotal = 0.00;
	/** 选中赠券总额 */
	StringBuffer selectedIds = new StringBuffer();
	/** 选择id集合 */
	String selectedIdsText = "";
	/** 所选id */
	int selectState = 0;
	/** 状态 0:初始化 1:选择 2:取消选择 3剩余id */
	private ConfirmInterface dialogListener = new CouponDialogListener(
			this);
	/** 对话框监听 */
	String orderNum;
	/** 麦券使用编号 */
	String periods;
	/** 期数 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base call, so any view lookup done during super.onCreate
		// finds these views.
		setContentView(R.layout.coupon_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.coupon);
		getBackView().setOnClickListener(this);
		listView = (PullPushXListView) findViewById(R.id.mine_coupon_listview);
		summaryText = (TextView) findViewById(R.id.coupon_choice_text);
		payButton = (TextView) findViewById(R.id.coupon_btn_choice);
		emptyView = (LinearLayout) findViewById(R.id.coupon_text_none_linear);
		// Utils.initListView returns the list view to use, so its result replaces the field.
		listView = Utils.initListView(listView, context, 0);
		goodsAdapter = new CouponAdapter(context, null);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(this);
		payButton.setOnClickListener(this);
		// Two decimals with half-up rounding, e.g. 12.345 formats as "12.35".
		priceFormat = new DecimalFormat("#0.00");
		priceFormat.setRoundingMode(RoundingMode.HALF_UP);
	}

	/**
	 * Reads the purchase total, order number and period count from the intent, keeps the pay
	 * button grey and unclickable until a coupon is picked, then requests page 1 of the list.
	 */
	@Override
	public void initDataAfterOnCreate() {
		dialog = new ConfirmDialog(context, dialogListener);
		userName = Settings.getString("user_name", "", false);
		Intent intent = getIntent();
		if (intent != null) {
			totalMoney = intent.getStringExtra("totalMoney");
			orderNum = intent.getStringExtra("orderNum");
			periods = intent.getStringExtra("periods");
		}
		payButton.setBackgroundResource(R.drawable.btn_grey);
		payButton.setClickable(false);
		couponRequest = new CouponListRequest(context, userName, page + "", "2");
		couponRequest.addListener(this);
		couponRequest.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_btn_choice: {
			// totalMoney must hold a parseable number here. Example: total "100" with 30 selected
			// gives 70, so the dialog shows "30.00" and "70.00"; with 120 selected it gives -20,
			// and only the selected amount is shown.
			double payLimit = Double.parseDouble(totalMoney) - selectedTotal;
			if (payLimit <= 0.00) {
				dialog.showDialog(getString(R.string.dialog_coupon_content_1,
						priceFormat.format(selectedTotal)));
			} else {
				dialog.showDialog(getString(R.string.dialog_coupon_content,
						priceFormat.format(selectedTotal),
						priceFormat.format(payLimit)));
			}
		}
			break;
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		}
	}

	@Override
	public void onUpdate(Event eventType, Request result) {
		switch (eventType) {
		// On success the text from couponInfo.getFailInfo is passed on as "message" to
		// CouponSubtractActivity.
		case EVENT_USE_COUPON_SUCCESS:
			String message = couponInfo.getFailInfo();
			Intent intent = new Intent(context,
					CouponSubtractActivity.class);
			intent.putExtra("message", message);
			Utils.toLeftAnim(context, intent, true);
			break;
		case EVENT_USE_COUPON_FAIL:
			selectedIdsText = selectedIdsText + ",";
			showToast(couponInfo.getFailInfo());
			break;
		case EVENT_GET_COUPON_SUCCESS:
			listView.stopLoad();
			// Each page is appended, so coupons holds every page loaded so far and item positions
			// index into it.
			coupons.addAll(couponRequest.getCoupons());
			int count = coupons.size();
			// With no coupons at all, paging stops and both the emptyView layout and the pay
			// button are hidden; the break skips the rest.
			if (count == 0) {
				listView.setCanLoadMore(false);
				listView.setShowFooterView(false);
				emptyView.setVisibility(View.GONE);
				payButton.setVisibility(View.GONE);
				break;
			}
			nextPageFlag = couponRequest.getPageFlag();
			// A flag of "0" means another page exists: page is advanced so the next onLoadMore
			// asks for it, and the load-more footer stays on.
			if ("0".equals(nextPageFlag)) {
				page = page + 1;
				listView.setCanLoadMore(true);
				listView.setShowFooterView(true);
			} else {
				listView.setCanLoadMore(false);
				listView.setShowFooterView(false);
			}
			emptyView.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.VISIBLE);
			goodsAdapter.setData(coupons);
			summaryText.setText(couponRequest.getSummary());
			break;
		case EVENT_GET_COUPON_FAIL:
			listView.stopLoad();
			emptyView.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of coupons, so position 1 picks the first coupon.
		Coupon coupon = coupons.get(position - 1);
		if (coupon.isSelected()) {
			coupon.setSelected(false);
			selectedIds.delete(0, selectedIds.length());
			selectedTotal -= coupon.getAmount();
			// Wrapping with a leading comma lets the id be matched whole. Example: text "5,7,"
			// deselecting 5 becomes ",5,7," then ",7," then "7,", which is also copied back into
			// selectedIds.
			selectedIdsText = ("," + selectedIdsText).replace(
					"," + coupon.getId() + ",", ",").substring(1);
			selectState = 2;
			if (!TextUtils.isEmpty(selectedIdsText)) {
				selectedIds.append(selectedIdsText);
			}
		} else {
			coupon.setSelected(true);
			// In state 3, selectedIds is first rebuilt from selectedIdsText before the new id is
			// added.
			if (selectState == 3) {
				selectedIds.delete(0, selectedIds.length());
				if (!TextUtils.isEmpty(selectedIdsText)) {
					selectedIds.append(selectedIdsText);
				}
			}
			// Every id is stored with a trailing comma, e.g. picking 5 then 7 yields "5,7,".
			selectedIds.append(coupon.getId() + ",");
			selectedIdsText = selectedIds.toString();
			selectState = 1;
			selectedTotal += coupon.getAmount();
		}
		refreshPayButton();
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新支付按钮
	 */
	public void refreshPayButton() {
		// Grey and unclickable while the selected total is zero, red and clickable otherwise.
		if (selectedTotal == 0) {
			payButton.setBackgroundResource(R.drawable.btn_grey);
			payButton.setClickable(false);
		} else {
			payButton.setBackgroundResource(R.drawable.shap_red_corners);
			payButton.setClickable(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Sends a broadcast with this action string whenever the screen closes, whether or not a
		// coupon was used.
		Intent intent = new Intent("com.bellerel.bystage.mainmine.activity.MineOrderActivity");
		context.sendBroadcast(intent);
		super.onDestroy();
	}

	/**
	 * Builds a fresh request for the current page, which onUpdate advanced after the previous
	 * page; the results are appended there.
	 */
	@Override
	public void onLoadMore() {
		couponRequest = new CouponListRequest(context, userName, page + "", "2");
		couponRequest.addListener(this);
		couponRequest.doWork();
	}
}
