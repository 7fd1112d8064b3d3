/*
 * Shows a confirmation summary of an instalment application and submits it to the server.
 * initDataAfterOnCreate reads the order and bank details from the launch Intent, fills the summary
 * TextViews through addData (or zero and empty placeholders through refreshData when there is no
 * Intent), then configures and starts the location client shared through LhApplication, which also
 * receives tv_location as its result view. On submit, onClick checks the optional phone number,
 * the stored real name and a repeated-tap guard, then builds a WhiteEntity and runs
 * ReqWhiteConfirmation with this activity as its listener. onUpdate then returns to MainActivity,
 * shows the failure text, or opens the guide screen, depending on the event.
 */
package com.bellerel.bystage.mainwhite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.mainwhite.http.ReqWhiteConfirmation;
import com.bellerel.bystage.mainwhite.model.WhiteEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * 分期申请提交确认页Activity
 */
public class WhiteConfirmationActivity extends BaseActivity implements View.OnClickListener,ReqListener {
	/**
	 * Optional contact number; an empty value is allowed, otherwise it must be exactly 11
	 * characters long.
	 */
	private EditText  et_number; //手机号
	private TextView  tv_location, //位置信息
	                  tv_relative_fenqi_title, //分期类型
	                  tv_relative_order_money, //订单金额
	                  tv_relative_fenqi_month, //分期期数
	                  tv_relative_month_day_money, //月还款日及额度
	                  tv_relative_user_name,  //真实姓名
	                  tv_relative_bank,  //银行卡号
	                  tv_relative_bank_name, //银行卡归属地
	                  tv_relative_bank_name_zhi, //银行卡归属支行
	                  tv_relative_submit_btn; //提交按钮
	/**
	 * Holds the launch Intent first, and is later overwritten by the Intents used to navigate to
	 * the guide screen or MainActivity.
	 */
	private Intent    intent;
	/**
	 * The empty defaults only hold until initDataAfterOnCreate replaces them with the launch
	 * extras; monthMoney, monthMoneyManager, reallName and bankName are only displayed, while the
	 * rest are copied into WhiteEntity on submit.
	 */
	private String    orderType = "",      //订单类型
			          orderMoney = "",     //订单金额
			          fenqiMonth = "",     //分月期数
			          monthMoney = "",     //月还款日
			          monthMoneyManager = "", //每期月还款额
			          reallName = "",      //真实姓名
			          username = "",       //用户名
			          bankNumber = "",     //银行卡号
			          bankName = "",       //银行卡归属地（开户行）
			          bankNameZhi = "",    //银行卡归属支行 （开户行详细地址）
	                  bankId = "";         //银行id
	/**
	 * A new request object is created for each accepted submit tap.
	 */
	private ReqWhiteConfirmation reqWhiteConfirmation;// 请求拿到服务端订单接口
	//百度地图定位
	private LocationClient mLocationClient;//定位服务   
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy; //设置定位模式   
	private String tempcoor="gcj02"; //返回的定位结果坐标系为gcj02 
	/**
	 * Read from Settings under "baidu_location" at submit time, not taken directly from the
	 * location client.
	 */
	String locationStr; //定位位置信息
	//初始化View
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_white_confirmation);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		// These lookups must run before initDataAfterOnCreate, which writes into these views.
		et_number = (EditText) findViewById(R.id.et_number);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_relative_fenqi_title = (TextView) findViewById(R.id.tv_relative_fenqi_title);
		tv_relative_order_money = (TextView) findViewById(R.id.tv_relative_order_money);
		tv_relative_fenqi_month = (TextView) findViewById(R.id.tv_relative_fenqi_month);
		tv_relative_month_day_money = (TextView) findViewById(R.id.tv_relative_month_day_money);
		tv_relative_user_name = (TextView) findViewById(R.id.tv_relative_user_name);
		tv_relative_bank = (TextView) findViewById(R.id.tv_relative_bank);
		tv_relative_bank_name = (TextView) findViewById(R.id.tv_relative_bank_name);
		tv_relative_bank_name_zhi = (TextView) findViewById(R.id.tv_relative_bank_name_zhi);
		tv_relative_submit_btn = (TextView) findViewById(R.id.tv_relative_submit_btn);
		tv_relative_submit_btn.setOnClickListener(this);
		//设置标题
		setTitle(R.string.relative_white_submit_title);
		// The title bar's left button shares onClick with the submit button, so both are
		// dispatched by view id.
		getLeftBtn().setOnClickListener(this);
		
		/***
		 * 定位，使用百度地图
		 */
		mLocationClient = ((LhApplication)getApplication()).mLocationClient;
		((LhApplication)getApplication()).mLocationResult = tv_location;
	}
     
	//初始化数据
	@Override
	public void initDataAfterOnCreate() {
		// The view stays hidden even though the application object is given it to write location
		// results into.
		tv_location.setVisibility(View.GONE);
		reallName = Settings.getString("really_user_name", "", false); //真实姓名
		username = Settings.getString("user_name", "", false).toString(); //用户名
		intent = getIntent();
		if(intent != null) {
			orderType = intent.getStringExtra("orderType"); //订单类型
			orderMoney = intent.getStringExtra("orderMoney");  //订单总金额
			fenqiMonth = intent.getStringExtra("fenqiMonth");  //分期期限
			monthMoney = intent.getStringExtra("monthMoney");  //每月还款日
			monthMoneyManager = intent.getStringExtra("dayMoney"); //每期月还款额
			bankNumber = intent.getStringExtra("bankNumber");  //真实银行卡号
			bankName = intent.getStringExtra("bankAddress");  //银行卡归属地（开户行）
			bankId = intent.getStringExtra("bankID");         //银行ID
			bankNameZhi = intent.getStringExtra("bankAddressDetail");  //银行卡归属支行
			// Codes "2", "4" and "3" select the tour, shopping and education titles; any other
			// code leaves the title text from the layout.
			if(orderType.equals("2")){ //旅游分期
				tv_relative_fenqi_title.setText(mContext.getString(R.string.relative_white_fenqi_tour_title));
			} else if(orderType.equals("4")) { //购物分期
				tv_relative_fenqi_title.setText(mContext.getString(R.string.relative_white_fenqi_shopping_title));
			} else if(orderType.equals("3")){ //教育分期
				tv_relative_fenqi_title.setText(mContext.getString(R.string.relative_white_fenqi_education_title));
			}
			addData();
		} else {
			// With no Intent, the summary shows "0" amounts and empty names, and the fields stay
			// empty strings for any submit.
			refreshData();
		}
		//开启定位
		InitLocation();
	    // Started only after InitLocation, so the first location request already uses the
	    // configured option.
	    mLocationClient.start();  
	}
	
	//刷新数据
	private void refreshData(){
		tv_relative_order_money.setText(mContext.getString(R.string.relative_real_submit_order_money, "0"));
		tv_relative_fenqi_month.setText(mContext.getString(R.string.relative_real_submit_fenqi_month, "0"));
		tv_relative_month_day_money.setText(mContext.getString(R.string.relative_real_submit_month_day_money, "0","0"));
		tv_relative_user_name.setText(mContext.getString(R.string.relative_real_submit_user_name, ""));
		tv_relative_bank.setText(mContext.getString(R.string.relative_real_submit_bank, ""));
		tv_relative_bank_name.setText(mContext.getString(R.string.relative_real_submit_bank_name, ""));
		tv_relative_bank_name_zhi.setText(mContext.getString(R.string.relative_real_submit_bank_name_zhi, ""));
	}
	
	//添加数据
	private void addData(){
		tv_relative_order_money.setText(mContext.getString(R.string.relative_real_submit_order_money, orderMoney));
		tv_relative_fenqi_month.setText(mContext.getString(R.string.relative_real_submit_fenqi_month, fenqiMonth));
		// This format string takes two arguments, the monthly repayment day and the per-period
		// amount.
		tv_relative_month_day_money.setText(mContext.getString(R.string.relative_real_submit_month_day_money, monthMoney,monthMoneyManager));
		tv_relative_user_name.setText(mContext.getString(R.string.relative_real_submit_user_name, reallName));
		tv_relative_bank.setText(mContext.getString(R.string.relative_real_submit_bank, bankNumber));
		tv_relative_bank_name.setText(mContext.getString(R.string.relative_real_submit_bank_name, bankName));
		tv_relative_bank_name_zhi.setText(mContext.getString(R.string.relative_real_submit_bank_name_zhi, bankNameZhi));
	}
	
	@Override
	public void onClick(View v) {
	   switch(v.getId()){
	   case R.id.btn_left: //左边返回按钮
		   Utils.toRightAnim(mContext);
		break;
	   case R.id.tv_relative_submit_btn:
		   String number = et_number.getText().toString();
		   // For example, "1380013" (7 characters) is rejected with a toast, while an empty field
		   // passes and is sent as an empty number.
		   if(!TextUtils.isEmpty(number) && number.length() != 11) {
				toShow(R.string.login_user_name_11);
				break;
			}
		   //判断用户是否有权限，未填写用户认证信息，提交时跳转到指导界面
		    String reallname = Settings.getString("really_user_name", "", false);  //是否有真实姓名
		    // The name is read again here rather than using reallName from start-up, so
		    // authentication finished after this screen opened is taken into account.
		    if(TextUtils.isEmpty(reallname)){ //用户真实姓名为空
		    	intent = new Intent(mContext, UserGuideActivity.class);
		    	intent = LhApplication.getInstance().getGuideIntent(intent); //跳转到指导界面
		    	Utils.toLeftAnim(mContext, intent, false);
		    	break;
		    }
		    //防止重复提交
			if(!LhUtils.isFastDoubleClick(4000L)){
				locationStr = Settings.getString("baidu_location", "", true);
				WhiteEntity whiteEntity = new WhiteEntity();
				whiteEntity.usefor = orderType;
				whiteEntity.orderAmount = orderMoney;
				whiteEntity.instalmentNum = fenqiMonth;
				whiteEntity.bankAccount = bankNumber;
				whiteEntity.bankID = bankId;
				// The branch name (bankNameZhi) is what is sent here; the bank location (bankName)
				// is not sent.
				whiteEntity.brankBank = bankNameZhi;
				whiteEntity.username = username;
				whiteEntity.lbsAddr = locationStr;
				//传递对象
			    reqWhiteConfirmation = new ReqWhiteConfirmation(mContext,whiteEntity,number);
		        reqWhiteConfirmation.addListener(this);
		        reqWhiteConfirmation.doWork();
			}
	      break;
	    default:
	    	break;
	    }
	}
	/**
	 * 初始化定位参数信息
	 */
	private void InitLocation(){ 
        LocationClientOption option = new LocationClientOption(); 
        option.setLocationMode(tempMode);//设置定位模式 
        option.setCoorType(tempcoor);//返回的定位结果坐标系为gcj02 
        int span=1000; 
        // A positive span makes the client repeat location requests every 1000 ms instead of
        // locating once.
        option.setScanSpan(span);//设置发起定位请求的间隔时间为1000ms 
        option.setIsNeedAddress(true); 
        mLocationClient.setLocOption(option); 
    }
	/**
	 * 请求回调
	 */
	@Override
	public void onUpdate(Event event, Request req) {
		switch(event) {
		case EVENT_CONFIRMATION_SUCCESS: //提交成功
			toShow(getString(R.string.goods_detail_submit_success));
			// The broadcast with "data" 0 tells listeners for this action that the main view
			// should refresh after a successful order.
			Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
			intent.putExtra("data", 0);
			mContext.sendBroadcast(intent);
			this.intent = new Intent(mContext, MainActivity.class);
			// CLEAR_TOP removes activities stacked above an existing MainActivity, so back
			// navigation does not return to this confirmation.
			this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Utils.toRightAnim(mContext, this.intent);
			break;
		case EVENT_CONFIRMATION_FAIL://提交失败
			// The failure message comes from the request that reported the event.
			toShow(req.getFailInfo());
			break;
		case EVENT_CONFIRMATION_NO_AUTHO_FAIL: //无权限，跳转到指导界面
			this.intent = new Intent(mContext, UserGuideActivity.class);
			this.intent = LhApplication.getInstance().getGuideIntent(this.intent); 
			// The stored user name is passed to the guide screen as the user's phone number.
			this.intent.putExtra("userPhone", Settings.getString("user_name", "", false)); 
			Utils.toLeftAnim(mContext, this.intent, true);
			break;
		default:
			break;
		}
	}
}
