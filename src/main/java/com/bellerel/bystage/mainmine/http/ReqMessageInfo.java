/*
 * Loads the user's message list with a POST that carries only the common parameters, and reports
 * the result through notifyListener. onSuccess requires HTTP 200 and then reads the JSON "code".
 * On 200 it parses each object in the top-level "data" array into a MessageEntity, appends it to
 * list and fires the success event. Code -300 maps to the not-logged-in message and any other code
 * goes to requestError. A loading indicator is shown in onStart and hidden in onFinish, and
 * listeners read the entries through getList.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.MessageEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  获取消息列表
 */
public class ReqMessageInfo extends Request {

    private String URL = "bo/messageList"; // 获取消息列表
    /**
     * Filled by the code-200 branch and handed out by getList; new entries are appended after
     * whatever it already holds.
     */
    private List<MessageEntity> list = new ArrayList<MessageEntity>();

    /**
     * Passed to showLoading; a call with true hides the indicator early, and a call with false
     * does nothing.
     */
    private CallbackInterface backInterface = new CallbackInterface() {
        @Override
        public void operation(boolean isLogin) {
            if (isLogin){
                hideLoading();
            }
        }
    };

    public ReqMessageInfo(Context context) {
        super(context);
    }

    @Override
    public void doWork(){
        // Left empty, so the request carries only what Utils.addCommonParams adds.
        HashMap<String,String> params = new HashMap<String, String>();
        client.post(mContext, "https://www.shop.example/api/"+URL, Utils.addCommonParams(mContext,params), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                showLoading(mContext.getString(R.string.loading),backInterface);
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
                            // A missing or non-numeric code becomes -1 and so ends in the default
                            // branch.
                            code = json.optInt("code", -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                            notifyListener(Event.EVENT_MESSAGE_INFO_FAIL, ReqMessageInfo.this);
                            // Returning here skips the code switch once the fail event has been
                            // fired.
                            return;
                        }
                        switch (code) {
                            case 200: {
                                if (json != null){
                                    // Here "data" is itself the array, whereas the bill requests
                                    // in this package read an array nested inside a "data" object.
                                    JSONArray jsonArray = json.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0){
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Non-object entries are skipped; an empty or absent
                                            // array still fires success without adding anything.
                                            if (jsonArray.optJSONObject(i) != null){
                                                list.add(MessageEntity.parserInfo(jsonArray.optJSONObject(i)));
                                            }
                                        }
                                    }
                                }
                                notifyListener(Event.EVENT_MESSAGE_INFO_SUCCESS, ReqMessageInfo.this);
                                break;
                            }
                            // For a not-logged-in account a fixed localized message is set instead
                            // of calling requestError.
                            case -300: { //帐号未登录
                                setFailInfo(mContext.getString(R.string.system_error_un_login));
                                notifyListener(Event.EVENT_MESSAGE_INFO_FAIL, ReqMessageInfo.this);
                                break;
                            }
                            default: {
                                requestError(code);
                                notifyListener(Event.EVENT_MESSAGE_INFO_FAIL, ReqMessageInfo.this);
                                break;
                            }
                        }
                        break;
                    default: {
                        // Any status other than 200 goes to requestHttpError and then to the fail
                        // event.
                        requestHttpError(statusCode);
                        notifyListener(Event.EVENT_MESSAGE_INFO_FAIL, ReqMessageInfo.this);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_MESSAGE_INFO_FAIL, ReqMessageInfo.this);
            }

            @Override
            public void onFinish() {
                // Runs after every outcome and hides the indicator shown in onStart.
                hideLoading();
                super.onFinish();
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers also see entries appended later.
     */
    public List<MessageEntity> getList() {
        return list;
    }
}
