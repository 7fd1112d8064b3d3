/*
 * Shows the repayment confirmation screen for one installment of an order and runs the payment for
 * it. When the screen opens, the order number, installment and goods name from the Intent go into
 * a ReqMineAccountOrderSign request, and its result fills the views in onUpdate. Tapping the pay
 * button hands that request's signed JSON to MobileSecurePayer together with mHandler. The handler
 * reads the returned JSON and switches the screen to a success or failure state. It also sets
 * isRepaymentOk, which decides where the back button goes.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.comm.util.BaseHelper;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.comm.util.Md5Algorithm;
import com.bellerel.bystage.comm.util.MobileSecurePayer;
import com.bellerel.bystage.comm.util.ResultChecker;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqMineAccountOrderSign;
import com.bellerel.bystage.mainmine.model.PayOrder;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 账户管理-还款确认页
 */
public class MineAccountRepayConfirmActivity extends BaseActivity implements ReqListener,
		View.OnClickListener {
	private String TAG = "MineAccountRepayConfirmActivity";
	private TextView tv_repayment_money;
	private TextView tv_repayment_user_name;
	private TextView tv_repayment_name;
	private TextView tv_repayment_qishu;
	private TextView tv_repayment_btn;
	private TextView tv_repayment_fail;
	private TextView tv_repayment_return;
	private TextView tv_repayment_success;
	private TextView tv_repayment_ok;
	private Global global;
	/**
	 * goodsName and orderNum start as empty strings, so they are still non-null if the Intent is
	 * missing.
	 */
	private String goodsName="";
	private String orderNum="";
	private Intent intent;
	/**
	 * Null when the Intent or its "position" extra is absent; onUpdate compares it with
	 * "0".equals, so null is tolerated there.
	 */
	private String qishu;
	/**
	 * handler 消息处理，接收连连支付的返回结果
	 */
	private Handler mHandler = createHandler();
	// 连连支付使用
	private int pay_type_flag = 0;
	
	/**请求 还款确认页数据接口类 */
	private ReqMineAccountOrderSign reqRepayment;
	
	/**
	 * Set to true only by the handler after a verified SUCCESS result; the back button reads it to
	 * choose between returning to the account page and simply closing.
	 */
	private boolean isRepaymentOk = false;//还款是否正确信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_account_repayment_confirmation_layout);
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void initViewAfterOnCreate() {
		tv_repayment_money = (TextView) findViewById(R.id.tv_repayment_money);
		tv_repayment_user_name =(TextView) findViewById(R.id.tv_repayment_user_name);
		tv_repayment_name = (TextView) findViewById(R.id.tv_repayment_name);
		tv_repayment_qishu = (TextView) findViewById(R.id.tv_repayment_qishu);
		tv_repayment_btn = (TextView) findViewById(R.id.tv_repayment_btn);
		tv_repayment_fail = (TextView) findViewById(R.id.tv_repayment_fail);
		tv_repayment_return = (TextView) findViewById(R.id.tv_repayment_return);
		tv_repayment_success = (TextView) findViewById(R.id.tv_repayment_success);
		tv_repayment_ok = (TextView) findViewById(R.id.tv_repayment_ok);
		// Only the pay, return and ok buttons, plus the title bar's left button, are routed to
		// onClick.
		tv_repayment_btn.setOnClickListener(this);
		tv_repayment_return.setOnClickListener(this);
		tv_repayment_ok.setOnClickListener(this);
		setTitle(R.string.mine_text_zhangdan_repayment_confirmation);	
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		intent= getIntent();
		if (intent!=null){
			orderNum=intent.getStringExtra("orderNum");//拿到orderNum
			qishu=intent.getStringExtra("position");//拿到期数
			goodsName=intent.getStringExtra("goodsName");
		}
		// Initial state: only the pay button shows; the success and failure views appear only
		// after the payment result arrives.
		tv_repayment_btn.setVisibility(View.VISIBLE);
		tv_repayment_ok.setVisibility(View.GONE);
		tv_repayment_success.setVisibility(View.GONE);
		tv_repayment_fail.setVisibility(View.GONE);
		tv_repayment_return.setVisibility(View.GONE);
		// The request may be built with empty strings if no extras were passed; its outcome comes
		// back asynchronously through onUpdate.
		reqRepayment = new ReqMineAccountOrderSign(mContext,orderNum,qishu,goodsName);		
		reqRepayment.addListener(this);
		reqRepayment.doWork();
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_repayment_btn:
			// pay_type_flag is never assigned anywhere in this class, so it stays 0 and this
			// branch always runs.
			if(pay_type_flag==0){
				// start pay for this order.
				String orderInfo = BaseHelper.toJSONString(constructGesturePayOrder());
				MobileSecurePayer msp = new MobileSecurePayer();
				// Every backslash is stripped from the request's JSON, so an escaped "\/" becomes
				// "/". The 1 passed to pay matches the handler's case 1.
				String sign = reqRepayment.getJsonData().replace("\\", "");
				boolean bRet = msp.pay(sign, mHandler,
						1, this, false);
			
			}
			break;
		case R.id.tv_repayment_return:
			Utils.toRightAnim(mContext);
			break;
		case R.id.tv_repayment_ok:
			intent=new Intent(mContext,MineAccountActivity.class);
			// CLEAR_TOP brings back an existing MineAccountActivity and removes every activity
			// stacked above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Utils.toRightAnim(mContext,intent);
			break;
			case R.id.btn_left:
				// After a successful payment, back returns to the account page as the ok button
				// does; otherwise it just closes this screen.
				if(isRepaymentOk){
					//成功
					intent=new Intent(mContext,MineAccountActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Utils.toRightAnim(mContext,intent);
				}else{
					//失败或没付款
					Utils.toRightAnim(mContext);
				}
				break;
		}
	}
	
	/**
	 * Builds a PayOrder from fixed field values. The current time, formatted as a 14-digit
	 * yyyyMMddHHmmss string, serves as both the order number and the order date.
	 */
	private PayOrder constructGesturePayOrder() {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		Date date = new Date();
		String timeString = dataFormat.format(date);

		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order(timeString);
		order.setDt_order(timeString);
		order.setName_goods("iPhone6 Plus");
		order.setNotify_url("http://beta.pay.example/pay/LianlianPay/Pay_Notify.aspx");
		order.setSign_type("MD5");
		order.setValid_order("100");
		order.setUser_id("1234567894568465856");
		order.setId_no("000000000000000000");
		order.setAcct_name("张三");
		order.setMoney_order("0.01");
		order.setFlag_modify("1");
		order.setOid_partner("YOUR_OID_PARTNER");
		
	
		
		// The sorted parameter string is MD5-signed and the result is stored last, so the
		// signature covers every field set above. Any setter added after this point would not be
		// covered.
		String content = BaseHelper.sortParam(order);
		
		String requestData = Md5Algorithm.getInstance()
				.sign(content, "YOUR_MD5_KEY");
		
		order.setSign(requestData);

		return order;

	}
	/**
	 * msp 返回的消息.
	 */
	private Handler createHandler() {
		// Built while the field initializers run, so the Handler binds to the looper of the thread
		// that creates the activity.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is cast to String, so the payer must post the raw result text.
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");
					
					// "0000" is the only code that can lead to success. The local signature check
					// runs unless pay_type_flag is 2.
					if ("0000".equals(retCode)) {
						ResultChecker resultChecker = new ResultChecker(strRet);
						boolean signOk = true;
						if (pay_type_flag != 2) {
							signOk = resultChecker.checkSign() == ResultChecker.RESULT_CHECK_SIGN_SUCCEED;
						}
						// 获得支付结果
						String resulPay = objContent.optString("result_pay");
						// Success needs both a valid signature and result_pay equal to SUCCESS,
						// compared without regard to case; anything else shows a dialog instead.
						if (signOk && "SUCCESS".equalsIgnoreCase(resulPay)) {
							toShow(getString(R.string.mine_text_zhangdan_repayment_success));
							isRepaymentOk=true;
							setTitle(R.string.mine_text_zhangdan_repayment_success);
							tv_repayment_btn.setVisibility(View.GONE);
							tv_repayment_ok.setVisibility(View.VISIBLE);
							tv_repayment_success.setVisibility(View.VISIBLE);

							tv_repayment_fail.setVisibility(View.GONE);
							tv_repayment_return.setVisibility(View.GONE);
						}else{
							// The dialog shows the server's ret_msg when the signature was valid,
							// otherwise the generic failure text, and in both cases the ret_code.
							BaseHelper.showDialog(MineAccountRepayConfirmActivity.this,getString(R.string.mineaccount_repayment_tishi),getString(R.string.mineaccount_repayment_code,signOk ? retMsg : getString(R.string.mine_text_zhangdan_repayment_fail),retCode),android.R.drawable.ic_dialog_alert);	
						}
					}else if("2008".equals(retCode)){
						// 获取支付结果，用以提示结果处理中
						String resulPay = objContent.optString("result_pay");
						// With code "2008", only a PROCESSING result shows a dialog; any other
						// result_pay leaves the screen unchanged.
						if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							BaseHelper.showDialog(MineAccountRepayConfirmActivity.this,getString(R.string.mineaccount_repayment_tishi),getString(R.string.mineaccount_repayment_code,objContent.optString("ret_msg"),retCode),android.R.drawable.ic_dialog_alert);	
						}
					}else{
						
						// Every other code switches to the failure state, which hides both the pay
						// and ok buttons and shows the return button.
						toShow(getString(R.string.mine_text_zhangdan_repayment_fail));
						setTitle(R.string.mine_text_zhangdan_repayment_fail);
						
						tv_repayment_btn.setVisibility(View.GONE);
						tv_repayment_ok.setVisibility(View.GONE);
						
						tv_repayment_success.setVisibility(View.GONE);
						tv_repayment_fail.setVisibility(View.VISIBLE);
						tv_repayment_return.setVisibility(View.VISIBLE);
					}
				}

				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch(event){

		case EVENT_REPAYMENT_CONFIRMA_SUCCESS:
			// All displayed values come from the fields of the finished request.
			tv_repayment_money.setText(getString(R.string.mine_repayment_confirmation,reqRepayment.getMoney_order()));
			tv_repayment_user_name.setText(reqRepayment.getAcct_name());
			tv_repayment_name.setText(reqRepayment.getName_goods());
			
			String no_order=reqRepayment.getNo_order();
			// The first-installment text is shown when no_order is "00" or the passed installment
			// is "0". Otherwise no_order is formatted into the text, so "3" yields the
			// third-installment wording.
			if("00".equals(no_order)||"0".equals(qishu)){
				tv_repayment_qishu.setText(R.string.mineaccount_repayment_first_time);

			}else{
				tv_repayment_qishu.setText(getString(R.string.mineaccount_repayment_time, no_order));

			}		
			break;
		case EVENT_REPAYMENT_CONFIRMA_FAIL:
			// On failure the pay button stays visible and only the request's failure message is
			// shown.
			toShow(req.getFailInfo());
			break;

	
	}

}
}
