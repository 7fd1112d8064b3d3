/*
 * Fetches one order's detail by order number and keeps the returned fields as strings for the
 * screen to read through getters after the success event. doWork first turns the saved monthly
 * rate into a fraction, then sends the order number in an asynchronous GET. The handler shows
 * loading on start and hides it on finish. On code 200 it copies the data object into the fields
 * and derives managerMoney locally, then sends EVENT_GOODS_DETAILS_SUCCESS. Every other path sends
 * EVENT_GOODS_DETAILS_FAIL.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品下单详情
 */
public class ReqOrderDetailsInfo extends Request {
	
	/**
	 * Relative path appended to the API base in doWork.
	 */
	private String URL= "order/orderDetail_v4";
	
	/**
	 * orderNum is the only input; the other fields are filled only by a code-200 response and stay
	 * empty strings until then.
	 */
	private String orderNum="",			// 订单号	
				   orderStatus ="",		// 状态    
				   goodsName ="",		// 商品名称	
				   orderAmount ="",		// 商品总价	
				   instalmentNum ="",   // 期数
				   managerMoney ="",  	// 管理费	  
				   paymentMonth ="",	// 每月需要支付的金额
				   idcardName ="",		// 学生姓名
				   consignee ="",		// 收货人姓名	
				   schoolName ="",		// 学校	
				   dormAddr="",			// 地址	
				   bankCard="",         // 银行卡号
				   phone ="",			// 手机
				   applyId="",			// 申请ID
				   expressNum ="",		// 快递单号
				   servicePrice ="",	// 服务费
				   firstPay ="",		// 首付款
				   recAddress ="";		// 收货地址
	
	/**
	 * Monthly rate as a fraction, recomputed from settings at the start of every doWork call.
	 */
	private double month_rate = 0;
	
	private CallbackInterface backInterface = new CallbackInterface() {
		
		// 对话框回退到后台按钮监听
		@Override
		public void operation(boolean callback) {
			if (callback){
				hideLoading();
			}
		}
	};	
	
	public ReqOrderDetailsInfo(Context context,String orderNum) {
		super(context);
		
		this.orderNum = orderNum;
	}	
	
	@Override
	public void doWork() {
		
		// The setting holds a percentage string; when it is empty the default "1.25" is used, so
		// month_rate becomes 1.25 / 100 = 0.0125. A non-numeric stored value would make
		// parseDouble throw before any request is sent.
		String str=Settings.getString("month_rate","",false).toString();    //返回利率
		if(TextUtils.isEmpty(str)){
			str = "1.25";
		}
		month_rate = Double.parseDouble(str)/100;	

		HashMap<String,String> params = new HashMap<String,String>();	
		
		// Only the order number is sent, plus whatever Utils.addCommonParams adds.
		params.put("orderNum", orderNum);	
		
		client.get(mContext, "http://www.api-host.example/api/" + URL, Utils.addCommonParams(mContext, params),new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				showLoading(ReqOrderDetailsInfo.this.mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

		    @Override
			public void onSuccess(int statusCode, String content) {
				switch(statusCode){
				case 200:
					JSONObject json = null;
					int code = 0;
					try {
						json = new JSONObject(content);		
						// A missing "code" gives -1, which takes the default branch.
						code  = json.optInt("code", -1);
					} catch (Exception e) {
						e.printStackTrace();
						setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
						notifyListener(Event.EVENT_GOODS_DETAILS_FAIL, ReqOrderDetailsInfo.this);
						return;
					}
					
					switch (code) {
					case 200:		
					
						// optString returns an empty string for absent keys, so missing data
						// fields become "" rather than null.
						JSONObject jData = json.optJSONObject("data");
						orderStatus = jData.optString("orderStatus").toString();
						goodsName = jData.optString("goodsName").toString();
						orderAmount = jData.optString("orderAmount").toString();
						instalmentNum = jData.optString("instalmentNum").toString();
						// managerMoney is not read from the response: orderAmount is parsed as a
						// double and multiplied by month_rate. For example "2000" at 0.0125 gives
						// 25.0, stored as "25.0" in Double's string form.
						managerMoney = new StringBuilder(String.valueOf((Double.valueOf(orderAmount))* month_rate )).toString();
						paymentMonth = jData.optString("paymentMonth".toString());
						idcardName = jData.optString("idcardName").toString();
						consignee = jData.optString("consignee").toString();
						dormAddr = jData.optString("dormAddr").toString();
						schoolName = jData.optString("schoolName").toString();
						bankCard = jData.optString("bankCard").toString();
						servicePrice = jData.optString("servicePrice").toString();
						firstPay = jData.optString("firstPay").toString();
						// The phone value comes from the "mobilePhone" key, not "phone".
						phone = jData.optString("mobilePhone").toString();
						applyId = jData.optString("applyId").toString();
						expressNum = jData.optString("expressNum").toString();
						recAddress = jData.optString("recAddress").toString();
						
						// Sent only after every field is assigned, so a listener that reads the
						// getters sees the complete order.
						notifyListener(Event.EVENT_GOODS_DETAILS_SUCCESS, ReqOrderDetailsInfo.this);	
						
						break;
						
					case -300:	
						// -300 is handled apart from other codes and shows the not-logged-in
						// message from resources.
						setFailInfo(mContext.getString(R.string.system_error_un_login));
						notifyListener(Event.EVENT_GOODS_DETAILS_FAIL, ReqOrderDetailsInfo.this);
						break;
					default:
						// Other codes go through requestError, which receives the numeric code and
						// not the server's message.
						requestError(code);
						notifyListener(Event.EVENT_GOODS_DETAILS_FAIL, ReqOrderDetailsInfo.this);
						break;
					}
					break;
				default:
					requestHttpError(statusCode);
					notifyListener(Event.EVENT_GOODS_DETAILS_FAIL, ReqOrderDetailsInfo.this);
					break;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(Event.EVENT_GOODS_DETAILS_FAIL, ReqOrderDetailsInfo.this);
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so loading is always hidden.
				hideLoading();
				super.onFinish();
			}			
			
		});
		
	}	

	/**
	 * The getters return whatever the last code-200 response stored; before one arrives they
	 * return empty strings.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getInstalmentNum() {
		return instalmentNum;
	}	

	/**
	 * Locally derived value (orderAmount × month_rate), not a server field.
	 */
	public String getManagerMoney() {
		return managerMoney;
	}
	
	public String getPaymentMonth() {
		return paymentMonth;
	}

	public String getIdcardName() {
		return idcardName;
	}
	
	public String getSchoolName() {
		return schoolName;
	}
	
	public String getDormAddr() {
		return dormAddr;
	}	
	
	public String getBankCard() {
		return bankCard;
	}
	
	public String getPhone() {
		return phone;
	}

	public String getApplyId() {
		return applyId;
	}

	public String getExpressNum() {
		return expressNum;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public String getFirstPay() {
		return firstPay;
	}

	public String getRecAddress() {
		return recAddress;
	}

	public String getConsignee() {
		return consignee;
	}		
	
}
