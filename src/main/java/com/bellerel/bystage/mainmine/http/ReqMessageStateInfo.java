/*
 * Sends one message id, mId, to the readMessage endpoint with a POST and reports the outcome
 * through notifyListener. Unlike the other requests in this package, onStart shows no loading
 * indicator, though onFinish still calls hideLoading. The reply is judged first on HTTP status 200
 * and then on the JSON "code". Code 200 fires the success event, -300 sets the not-logged-in
 * message and other values go to requestError. No response data is kept.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  更改消息状态
 */
public class ReqMessageStateInfo extends Request {

    private String URL = "bo/readMessage"; // 更改消息状态
    /**
     * Empty until the constructor sets it, and sent as the mId parameter on each doWork call.
     */
    private String mId = "";
    public ReqMessageStateInfo(Context context,String mId) {
        super(context);
        this.mId = mId;
    }

    @Override
    public void doWork(){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("mId",mId);
        // POST carrying mId plus the common parameters added by Utils.addCommonParams.
        client.post(mContext, "https://www.shop.example/api/"+URL, Utils.addCommonParams(mContext,params), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // Only the superclass behaviour runs here; no showLoading call is made.
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                switch (statusCode) {
                    case 200:
                        JSONObject json = null;
                        int code = 0;
                        try {
                            json = new JSONObject(content);
                            // A body without a numeric code gives -1; for example "{}" reaches
                            // requestError(-1) in the default branch.
                            code = json.optInt("code", -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                            notifyListener(Event.EVENT_MESSAGE_STATE_INFO_FAIL, ReqMessageStateInfo.this);
                        }
                        switch (code) {
                            // Success carries no payload to parse; the listener only learns that
                            // the server returned code 200.
                            case 200: {
                                //操作成功
                                notifyListener(Event.EVENT_MESSAGE_STATE_INFO_SUCCESS, ReqMessageStateInfo.this);
                                break;
                            }
                            // For a not-logged-in account a fixed localized message is set instead
                            // of calling requestError.
                            case -300: { //帐号未登录
                                setFailInfo(mContext.getString(R.string.system_error_un_login));
                                notifyListener(Event.EVENT_MESSAGE_STATE_INFO_FAIL, ReqMessageStateInfo.this);
                                break;
                            }
                            default: {
                                requestError(code);
                                notifyListener(Event.EVENT_MESSAGE_STATE_INFO_FAIL, ReqMessageStateInfo.this);
                                break;
                            }
                        }
                        break;
                    default: {
                        // Any status other than 200 goes to requestHttpError and then to the fail
                        // event.
                        requestHttpError(statusCode);
                        notifyListener(Event.EVENT_MESSAGE_STATE_INFO_FAIL, ReqMessageStateInfo.this);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_MESSAGE_STATE_INFO_FAIL, ReqMessageStateInfo.this);
            }

            @Override
            public void onFinish() {
                // Runs after every outcome, the same way as in the other requests.
                hideLoading();
                super.onFinish();
            }
        });
    }

}
