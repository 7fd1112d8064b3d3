/*
 * Fetches signing parameters for one order and user with a GET request and parses the data object
 * of a successful reply into a FaBigBigInfo. The result is kept in info, so listeners notified
 * with EVENT_GET_FADADA_PARAMS_SUCCESS can read it through getInfo. The handler shows the loading
 * indicator on start and hides it in onFinish after success or failure. Every non-200 JSON code
 * uses the server's msg as the failure text instead of calling requestError. The setters change
 * orderNum and username and take effect only if called before doWork builds its query.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.FaBigBigInfo;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 法大大签署参数请求
 *
 */
public class ReqFaBigBigParams extends Request{

    private String URL = "fdd/pact/app_extSign";
    /**
     * These start as empty strings, but the constructor replaces them with whatever it is given,
     * including null.
     */
    private String orderNum = "";
    private String username = "";
    /**
     * Assigned only after a reply with code 200 and a data object; until then getInfo returns
     * null.
     */
    private FaBigBigInfo info;
    /**
     * Callback handed to showLoading; a call with true hides the loading indicator.
     */
    private CallbackInterface backInterface = new CallbackInterface(){

        @Override
        public void operation(boolean is) {
            if (is) {
                hideLoading();
            }
        }
    };
    public ReqFaBigBigParams(Context context,String orderNum,String username) {
        super(context);
        this.orderNum = orderNum;
        this.username = username;
    }

    @Override
    public void doWork() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderNum", orderNum);
        param.put("username", username);
        client.get(mContext, "http://www.shop.example/api/" + URL, Utils.addCommonParams(mContext, param), new AsyncHttpResponseHandler(){
            public void onStart() {
                showLoading(mContext.getString(R.string.loading), backInterface);
                super.onStart();
            };

            public void onSuccess(int statusCode, String content) {
                int code = 0;
                String msg = "";
                // Declared outside the try so that the success branch can read data from the same
                // parsed object after the code check.
                JSONObject obj = null;
                switch (statusCode) {
                case 200:
                    try {
                        obj = new JSONObject(content);
                        code = obj.optInt("code", -1);
                        // optString gives an empty string when msg is absent, so the failure text
                        // may be empty.
                        msg = obj.optString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                        notifyListener(Event.EVENT_GET_FADADA_PARAMS_FAIL, ReqFaBigBigParams.this);
                        return;
                    }
                    switch (code) {
                    case 200:
                        JSONObject jData = obj.optJSONObject("data");
                        if (jData != null) {
                            info = FaBigBigInfo.parserInfo(jData);
                            notifyListener(Event.EVENT_GET_FADADA_PARAMS_SUCCESS, ReqFaBigBigParams.this);
                        }
                        break;
                    default:
                        // Any code other than 200, including -1 from a missing code, reports the
                        // server msg rather than calling requestError.
                        setFailInfo(msg);
                        notifyListener(Event.EVENT_GET_FADADA_PARAMS_FAIL, ReqFaBigBigParams.this);
                        break;
                    }
                    break;
                default:
                    requestHttpError(statusCode);
                    notifyListener(Event.EVENT_GET_FADADA_PARAMS_FAIL, ReqFaBigBigParams.this);
                    break;
                }
            }

            // Transport errors arrive here; setOnFailure records them before the failure event.
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_GET_FADADA_PARAMS_FAIL, ReqFaBigBigParams.this);
            };

            public void onFinish() {
                hideLoading();
                super.onFinish();
            };
        });

    }


	public FaBigBigInfo getInfo() {
		return info;
	}


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}


	public String getOrderNum() {
		return orderNum;
	}


	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public CallbackInterface getBackInterface() {
		return backInterface;
	}

	/**
	 * A replacement callback affects only a request whose onStart runs afterwards, because onStart
	 * reads this field when it calls showLoading.
	 */
	public void setBackInterface(CallbackInterface backInterface) {
		this.backInterface = backInterface;
	}

}
