/*
 * Sends the user name and address row id as a GET request that marks that address as the default,
 * and reports the result to listeners as an event. doWork is the only entry point: it builds the
 * query, shows a loading indicator when the request starts, and hides it in onFinish, which the
 * async handler runs after either onSuccess or onFailure. A reply counts as success only when the
 * HTTP status is 200 and the JSON body carries code 200. Every other path ends in
 * EVENT_SET_DEFAULT_ADDRESS_FAIL, after recording failure details on the branches that do so.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置默认收货地址请求
 * 
 */
public class ReqDefaultAddress extends Request {
    private String URL = "account/selectedDefaultAddress";
    private String userName;
    private String rowId;
    /**
     * Handed to showLoading as the loading dialog's callback; a call with true hides the
     * indicator, while false leaves it shown.
     */
    private CallbackInterface backInterface = new CallbackInterface(){
        
        @Override
        public void operation(boolean is) {
            if (is) {
                hideLoading();
            }
        }
    };
    public ReqDefaultAddress(Context context, String userName,String rowId) {
        super(context);
        this.userName = userName;
        this.rowId = rowId;
    }

    @Override
    public void doWork() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userName", userName);
        param.put("rowId", rowId);
        // The map goes through Utils.addCommonParams before sending; a null userName or rowId is
        // put into the map as given.
        client.get(mContext, "http://www.shop.example/api/" + URL, Utils.addCommonParams(mContext, param), new AsyncHttpResponseHandler(){
            public void onStart() {
                showLoading(mContext.getString(R.string.loading), backInterface);
                super.onStart();
            };
            
            public void onSuccess(int statusCode, String content) {
                int code = 0;
                switch (statusCode) {
                case 200:
                    try {
                        JSONObject obj = new JSONObject(content);
                        Log.i("test", "设置默认地址=="+obj);
                        // A body with no numeric code yields -1, which reaches the default branch
                        // and calls requestError(-1) before the failure event.
                        code = obj.optInt("code", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                        notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_FAIL, ReqDefaultAddress.this);
                        return;
                    }

                    switch (code) {
                    case 200:
                        notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_SUCCESS, ReqDefaultAddress.this);
                        break;
                    // Codes 404 and 500 fail without calling requestError, so this class sets no
                    // failure text for them.
                    case 404:
                        notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_FAIL, ReqDefaultAddress.this);
                        break;
                    case 500:
                        notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_FAIL, ReqDefaultAddress.this);
                        break;
                    default:
                        requestError(code);
                        notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_FAIL, ReqDefaultAddress.this);
                        break;
                    }
                    break;
                default:
                    // Any other HTTP status passed to onSuccess, for example 204, is handed to
                    // requestHttpError and still counts as a failure.
                    requestHttpError(statusCode);
                    notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_FAIL, ReqDefaultAddress.this);
                    break;
                }
            }
            
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_SET_DEFAULT_ADDRESS_FAIL, ReqDefaultAddress.this);
            };
            
            public void onFinish() {
                hideLoading();
                super.onFinish();
            };
        });
    }
}
