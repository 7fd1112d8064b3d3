/*
 * Shows the signed-in user's account page: their name, order counts per status, the repayment
 * count, the verification state and an unread-message marker, with each entry opening its own
 * screen. initViewAfterOnCreate binds the views and routes their clicks to onClick, and
 * initDataAfterOnCreate registers a broadcast receiver and builds two requests that report back to
 * onUpdate. Each onResume either fires both requests for the stored user name or fills in zero
 * counts. updateNum then draws the counts held by reqUserInfo. The receiver registered at creation
 * is unregistered in onDestroy.
 */
package com.bellerel.bystage.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.mainmine.activity.AllOrderActivity;
import com.bellerel.bystage.mainmine.activity.MessageActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountNeedRepayActivity;
import com.bellerel.bystage.mainmine.http.ReqMineInfo;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.UserOrderNumEntity;
import com.bellerel.bystage.mainmine.model.UserProgressEntity;
import com.bellerel.bystage.setting.SettingActivity;
import com.bellerel.bystage.system.BaseFragment;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class MineFragment extends BaseFragment implements View.OnClickListener,
		ReqListener {

	private TextView tv_user_name, tv_need_identification,my_gerenxinxi,my_setting;
	private TextView tv_need_payback, tv_message_center, tv_ca;
	private ImageView tv_user_head;
	private RelativeLayout tv_all_order, tv_my_bill;
	private LinearLayout ll_all_order, ll_my_bill;
	private RelativeLayout rl_need_repay, rl_all_waiting_payment;
	private RelativeLayout rl_all_auditing_order, rl_all_audited_order,
			rl_all_tv_wait_goods;
	/**
	 * Latest order counts, either taken from reqUserInfo in updateNum or built with all zeros in
	 * onResume when no user name is stored.
	 */
	private UserOrderNumEntity num;
	private UserProgressEntity process;
	private ReqUserInfo reqUserInfo;
	/**
	 * Read again from Settings on every updateNum call, so it follows the stored flag rather than
	 * any earlier value.
	 */
	private boolean is_ca;
	private String username;
	/**
	 * Set to "MyCenter" each time it is assigned here, and passed to reqUserInfo as its data code.
	 */
	private String reqCode;
	/**
	 * Shared by every click branch, and each branch replaces it before launching.
	 */
	private Intent intent;
	private LhApplication app = LhApplication.getInstance();

	private TextView tv_message_info,tv_message_info_ok;

	private ReqMineInfo reqMineInfo;
	/**
	 * Created in initDataAfterOnCreate, and its confirm callback is confirmInterface.
	 */
	private ConfirmDialog confirmDialog;

	/**
	 * Count badges over the order entries, hidden by updateNum whenever their count is "0".
	 */
	private TextView tv_approve_num,tv_pass_num,tv_waiting_pay_num,
	tv_wait_goods_num;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContenLayout(R.layout.fragment_mine_second);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		// contentView comes from BaseFragment; each clickable view found below is wired to this
		// fragment's onClick.
		tv_user_name = (TextView) contentView.findViewById(R.id.tv_user_name);
		tv_need_identification = (TextView) contentView.findViewById(R.id.tv_need_identification);
		tv_ca = (TextView) contentView.findViewById(R.id.tv_ca);
		tv_need_payback = (TextView) contentView.findViewById(R.id.tv_need_payback);
		tv_message_center = (TextView) contentView.findViewById(R.id.tv_message_center);
		tv_message_info = (TextView) contentView.findViewById(R.id.tv_message_info);
		tv_message_info_ok = (TextView) contentView.findViewById(R.id.tv_message_info_ok);
		tv_user_head = (ImageView)contentView.findViewById(R.id.tv_user_head);
		tv_user_head.setOnClickListener(this);

		rl_need_repay = (RelativeLayout) contentView
				.findViewById(R.id.rl_need_repay);
		rl_need_repay.setOnClickListener(this);
		rl_all_auditing_order = (RelativeLayout) contentView
				.findViewById(R.id.rl_all_auditing_order);
		rl_all_auditing_order.setOnClickListener(this);
		rl_all_audited_order = (RelativeLayout) contentView
				.findViewById(R.id.rl_all_audited_order);
		rl_all_audited_order.setOnClickListener(this);
		rl_all_waiting_payment = (RelativeLayout) contentView
				.findViewById(R.id.rl_all_waiting_payment);
		rl_all_waiting_payment.setOnClickListener(this);
		rl_all_tv_wait_goods = (RelativeLayout) contentView
				.findViewById(R.id.rl_all_tv_wait_goods);
		rl_all_tv_wait_goods.setOnClickListener(this);
		tv_all_order = (RelativeLayout) contentView
				.findViewById(R.id.tv_all_order);
		tv_my_bill = (RelativeLayout) contentView
				.findViewById(R.id.tv_my_bill);
		my_gerenxinxi = (TextView)contentView.findViewById(R.id.my_gerenxinxi);
		my_setting = (TextView)contentView.findViewById(R.id.my_setting);
		
		tv_approve_num=(TextView)contentView.findViewById(R.id.tv_approve_num);
		tv_pass_num=(TextView)contentView.findViewById(R.id.tv_pass_num);
		tv_waiting_pay_num=(TextView)contentView.findViewById(R.id.tv_waiting_pay_num);
		tv_wait_goods_num=(TextView)contentView.findViewById(R.id.tv_wait_goods_num);
		
		tv_all_order.setOnClickListener(this);
		tv_my_bill.setOnClickListener(this);
		
		my_gerenxinxi.setOnClickListener(this);
		my_setting.setOnClickListener(this);
		tv_message_center.setOnClickListener(this);
		/* 加粗 */
		tv_need_payback.getPaint().setFakeBoldText(true);
		tv_message_center.getPaint().setFakeBoldText(true);
	}

	@Override
	public void initDataAfterOnCreate() {
		// The same action string is checked again in onReceive. Registration here is paired with
		// unregisterReceiver in onDestroy.
		mActivity.registerReceiver(receiver,
				new IntentFilter("com.bellerel.fenqi.comm.util.ACTION_MINE_VIEW"));
		confirmDialog = new ConfirmDialog(mActivity, confirmInterface, false);
		
		reqCode = "MyCenter";
		// The user name is read once here; onResume sets it again on each resume, so later logins
		// are picked up.
		reqUserInfo = new ReqUserInfo(mActivity, reqCode, Settings.getString(
				"user_name", "", false));
		// 注册监听
		reqUserInfo.addListener(this);
		// Both requests report through this fragment's onUpdate, which tells their results apart
		// by event.
		reqMineInfo = new ReqMineInfo(mActivity);
		reqMineInfo.addListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		username = Settings.getString("user_name", "", false);
		// A non-empty stored user name means a user is present, so both requests run; otherwise
		// counts are reset locally with no network call.
		if (username != null && username.length() > 0) {
			// 网络获取
			reqCode = "MyCenter";
			
			if (reqCode != null) {
				// The existing request object is reused, with its code and user name updated so it
				// queries whoever is stored now.
				reqUserInfo.setDatacode(reqCode);
				reqUserInfo.setUsername(username);
			} else {
				reqUserInfo = new ReqUserInfo(mActivity, reqCode,
						Settings.getString("user_name", "", false));
			}
			
			// Results are not read here; they arrive later as events in onUpdate.
			reqUserInfo.doWork();
			reqMineInfo.doWork();
		} else {
			// With no user, all six counts are set to "0" and stored into reqUserInfo, because
			// updateNum reads counts back from reqUserInfo rather than from this field. For
			// example, every badge becomes INVISIBLE and tv_need_payback shows "0".
			num = new UserOrderNumEntity();
			num.setApprovalingNum("0");
			num.setApprovalNum("0");
			num.setFistPayNum("0");
			num.setPayPlanNum("0");
			num.setWaitReceiptNum("0");
			num.setSum("0");
			
			reqUserInfo.setOrderNum(num);
			updateNum();
		}
		
		// The real name is preferred and the login name is the fallback; the literal string "null"
		// counts as missing. If both are missing, the name view keeps its previous text.
		String really_user_name = Settings.getString("really_user_name","", false);
		if (!TextUtils.isEmpty(really_user_name)&&!"null".equals(really_user_name)) {
			tv_user_name.setText(really_user_name);
		} else {
			String user_name = Settings.getString("user_name", "", false);
			if(!TextUtils.isEmpty(user_name)&&!"null".equals(user_name))
			tv_user_name.setText(user_name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all_order:
		case R.id.rl_all_auditing_order:
		case R.id.rl_all_audited_order:
		case R.id.rl_all_tv_wait_goods:
			// Maps the tapped view to the orderStatus extra for AllOrderActivity: all orders "-1",
			// auditing "0", audited "2", waiting for goods "4".
			int id = v.getId();
			String orderStatus = "-1";
			if (id == R.id.tv_all_order) {
				orderStatus = "-1";
			} else if (id == R.id.rl_all_auditing_order) {
				// 审核中
				orderStatus = "0";
			} else if (id == R.id.rl_all_audited_order) {
				// 预交费状态==已审核
				orderStatus = "2";
			} else if (id == R.id.rl_all_tv_wait_goods) {
				// 待收货状态订单
				orderStatus = "4";
			}
			intent = new Intent(mActivity, AllOrderActivity.class);
			intent.putExtra("orderStatus", orderStatus);
			Utils.toLeftAnim(mActivity, intent, false);

			break;
		case R.id.tv_my_bill:
			intent = new Intent(mActivity, MineAccountActivity.class);
			Utils.toLeftAnim(mActivity, intent, false);

			break;
		case R.id.rl_need_repay:
		case R.id.rl_all_waiting_payment:
			// Both entries open the same screen and differ only in the phase extra: "-1" for the
			// repay entry and "0" for the waiting-payment entry.
			intent = new Intent(mActivity, MineAccountNeedRepayActivity.class);
			// 待还款=-1
			if (v.getId() == R.id.rl_need_repay) {
				intent.putExtra("phase", "-1");
			} else if (v.getId() == R.id.rl_all_waiting_payment) {
				// 代付款＝0
				intent.putExtra("phase", "0");
			}

			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.tv_user_head:
		case R.id.my_gerenxinxi:
			intent = new Intent(mActivity, UserGuideActivity.class);
			// The intent returned by getGuideIntent replaces the one built above, and that
			// returned intent is the one launched.
			intent = LhApplication.getInstance().getGuideIntent(intent);
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.tv_message_center:
			intent = new Intent(mActivity, MessageActivity.class);
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.my_setting:
			intent = new Intent(mActivity, SettingActivity.class);
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onUpdate(Event a_event, Request a_request) {
		switch (a_event) {
		case EVENT_MINE_INFO_SUCCESS://获取是否有 红点通知
			// A value of "0" shows tv_message_info and hides tv_message_info_ok. Any other value,
			// null included since "0".equals tolerates null, does the reverse.
			if("0".equals(reqMineInfo.getHasMessage())){
				tv_message_info.setVisibility(View.VISIBLE);
				tv_message_info_ok.setVisibility(View.GONE);
			}else{
				tv_message_info.setVisibility(View.GONE);
				tv_message_info_ok.setVisibility(View.VISIBLE);
			}
			
			break;
		case EVENT_MINE_INFO_FAIL:
			toShow(a_request.getFailInfo());
			break;
		case EVENT_ALL_USERINFO_SUCCESS:
			// Only a user-info success redraws the counts. Every other event, a user-info failure
			// included, falls to default and leaves the screen as it is.
			updateNum();
			break;
		default:
			break;
		}

	}

	/**
	 * 消息广播
	 */

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context content, Intent intent) {
			// Same name preference as onResume, but the fallback here is user_code, not user_name,
			// and it is set even when empty.
			if (intent.getAction().equals(
					"com.bellerel.fenqi.comm.util.ACTION_MINE_VIEW")) {
				String really_user_name = Settings.getString("really_user_name","", false);
				if (!TextUtils.isEmpty(really_user_name)&&!"null".equals(really_user_name)) {
					tv_user_name.setText(really_user_name);
				} else {
					tv_user_name.setText(Settings.getString("user_code",
							"", false));
				}

			}
		}

	};

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in initDataAfterOnCreate, so broadcasts no longer
		// reach this fragment's views after it is destroyed.
		mActivity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	private ConfirmInterface confirmInterface = new ConfirmInterface() {
		@Override
		public void operation(boolean confirm) {
			// Only a positive confirmation dials. ACTION_CALL places the call directly rather than
			// opening the dialer, which needs the CALL_PHONE permission.
			if (confirm) {

				Uri uri = Uri.parse("tel:" + "4000000000");
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			}
		}
	};
	
	private void updateNum() {
		// Takes the counts from reqUserInfo, so that holder must already be set; each count string
		// is compared with equals and must not be null.
		num = reqUserInfo.getOrderNum();

		tv_need_payback.setText(num.getPayPlanNum());

		// Each badge follows one rule: shown with its count when not "0", otherwise INVISIBLE so
		// it keeps its layout space. For example, an approvaling count of "3" shows "3" on
		// tv_approve_num.
		if(!num.getApprovalingNum().equals("0")){
			tv_approve_num.setVisibility(View.VISIBLE);
			tv_approve_num.setText(num.getApprovalingNum());
		}else{
			
			tv_approve_num.setVisibility(View.INVISIBLE);
		}
		if(!num.getApprovalNum().equals("0")){
			tv_pass_num.setVisibility(View.VISIBLE);
			tv_pass_num.setText(num.getApprovalNum());
		}else{
			tv_pass_num.setVisibility(View.INVISIBLE);
		}
		if(!num.getFistPayNum().equals("0")){
			tv_waiting_pay_num.setVisibility(View.VISIBLE);
			tv_waiting_pay_num.setText(num.getFistPayNum());
		}else{
			tv_waiting_pay_num.setVisibility(View.INVISIBLE);
		}
		if(!num.getWaitReceiptNum().equals("0")){
			tv_wait_goods_num.setVisibility(View.VISIBLE);
			tv_wait_goods_num.setText(num.getWaitReceiptNum());
		}else{
			tv_wait_goods_num.setVisibility(View.INVISIBLE);
		}
	
		if (!"".equals(num.getSum())) {
			Integer.parseInt(num.getSum());
		}

		// The stored flag picks both the label text and the drawable: the completed pair when
		// true, the apply pair otherwise.
		is_ca = Settings.getBoolean("is_ca", false, true);
		if (is_ca) {
			tv_need_identification.setText(getString(R.string.complete_auth));
			tv_ca.setBackgroundResource(R.drawable.ca_light);
		} else {
			tv_need_identification.setText(getString(R.string.mine_ca_apply));
			tv_ca.setBackgroundResource(R.drawable.ca_gray);
		}
	}
}
