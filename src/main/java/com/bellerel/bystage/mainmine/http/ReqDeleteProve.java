/*
 * Sends a GET delete request for the entry identified by code, for the given username, and reports
 * EVENT_DELETE_PROVE_SUCCESS or EVENT_DELETE_PROVE_FAIL. On JSON code 200 it first broadcasts a
 * refresh intent, then blanks the locally stored value for that code, and only then notifies
 * listeners, so they already see the cleared setting. Every other path notifies the failure event.
 * The loading indicator appears in onStart and is hidden in onFinish after success or failure.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
 * 删除资质证明
 * 
 */
public class ReqDeleteProve extends Request {
    private String URL = "account/deleteCert";
    private String code;
    private String username;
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
    public ReqDeleteProve(Context context,String code,String username) {
        super(context);
        this.code = code;
        this.username = username;
    }

    @Override
    public void doWork() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("code", code);
        param.put("username", username);
        client.get(mContext, "http://www.shop.example/api/" + URL, Utils.addCommonParams(mContext, param), new AsyncHttpResponseHandler(){
            public void onStart() {
                showLoading(mContext.getString(R.string.loading), backInterface);
                super.onStart();
            };
            
            public void onSuccess(int statusCode, String content) {
                // This local int hides the code field, which is why the success branch reads the
                // string through ReqDeleteProve.this.code.
                int code = 0;
                switch (statusCode) {
                case 200:
                    try {
                        JSONObject obj = new JSONObject(content);
                        Log.i("test", "json==="+obj);
                        code = obj.optInt("code", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                        notifyListener(Event.EVENT_DELETE_PROVE_FAIL, ReqDeleteProve.this);
                        return;
                    }

                    switch (code) {
                    case 200:
                        // The broadcast goes out before the listener call, so any receiver
                        // registered for this action reloads independently of the listener.
                        mContext.sendBroadcast(new Intent("com.bellerel.fenqi.comm.util.ACTION_REFRESH_DATA"));
                        // The value under "prove_" plus the lower-cased code is overwritten with
                        // an empty string; for code "ID" the key is prove_id.
                        Settings.setString("prove_" + ReqDeleteProve.this.code.toLowerCase(), "", true);
                        notifyListener(Event.EVENT_DELETE_PROVE_SUCCESS, ReqDeleteProve.this);
                        break;
                    // Code 500 fails without requestError; unlisted codes, including -1 from a
                    // missing code, go through requestError first.
                    case 500:
                        notifyListener(Event.EVENT_DELETE_PROVE_FAIL, ReqDeleteProve.this);
                        break;
                    default:
                        requestError(code);
                        notifyListener(Event.EVENT_DELETE_PROVE_FAIL, ReqDeleteProve.this);
                        break;
                    }
                    break;
                default:
                    // Other HTTP statuses passed to onSuccess are reported through
                    // requestHttpError.
                    requestHttpError(statusCode);
                    notifyListener(Event.EVENT_DELETE_PROVE_FAIL, ReqDeleteProve.this);
                    break;
                }
            }
            
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_DELETE_PROVE_FAIL, ReqDeleteProve.this);
            };
            
            public void onFinish() {
                hideLoading();
                super.onFinish();
            };
        });
    }
}
