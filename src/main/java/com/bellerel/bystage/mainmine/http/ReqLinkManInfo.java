/*
 * Sends a user's four contact slots, each with a row id, name, phone and type, together with the
 * specialplane value, as one GET request that updates the stored contacts. The reply is mapped to
 * EVENT_UPDATE_LINKMAN_SUCCESS or EVENT_UPDATE_LINKMAN_FAIL. The LinkmanEntity passed to the
 * constructor is read only when doWork runs, so any changes made to its fields in between are what
 * gets sent. The loading indicator is shown in onStart and hidden in onFinish after success or
 * failure.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.LinkmanEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 更改联系人
 * 
 */
public class ReqLinkManInfo extends Request {
    private String URL = "account/Contactsc";
    private LinkmanEntity linkmanEntity;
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
    public ReqLinkManInfo(Context context,LinkmanEntity linkmanEntity) {
        super(context);
        this.linkmanEntity = linkmanEntity;
    }

    @Override
    public void doWork() {
        // All four slots are always put into the map, whether or not a slot is filled; null fields
        // are kept as null values.
        HashMap<String, String> param = new HashMap<String, String>();
        // linkmanEntity must not be null here, or doWork throws a NullPointerException before any
        // request is made.
        param.put("username", linkmanEntity.username);
        // 联系人一
        param.put("rowId1", linkmanEntity.rowId1);
        param.put("contactpersonname1", linkmanEntity.contactpersonname1);
        param.put("phone1", linkmanEntity.phone1);
        param.put("contactpersontype1",linkmanEntity.contactpersontype1);
        // specialplane is sent once, next to the first contact's fields, rather than once per
        // slot.
        param.put("specialplane", linkmanEntity.specialplane);
        // 联系人二
        param.put("rowId2", linkmanEntity.rowId2);
        param.put("contactpersonname2", linkmanEntity.contactpersonname2);
        param.put("phone2", linkmanEntity.phone2);
        param.put("contactpersontype2", linkmanEntity.contactpersontype2);
        // 联系人三
        param.put("rowId3", linkmanEntity.rowId3);
        param.put("contactpersonname3", linkmanEntity.contactpersonname3);
        param.put("phone3", linkmanEntity.phone3);
        param.put("contactpersontype3", linkmanEntity.contactpersontype3);
        // 联系人四
        param.put("rowId4", linkmanEntity.rowId4);
        param.put("contactpersonname4", linkmanEntity.contactpersonname4);
        param.put("phone4", linkmanEntity.phone4);
        param.put("contactpersontype4", linkmanEntity.contactpersontype4);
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
                        Log.i("test", "联系人==="+obj);
                        // A missing or non-numeric code becomes -1, which goes to requestError(-1)
                        // and then the failure event.
                        code = obj.optInt("code", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                        notifyListener(Event.EVENT_UPDATE_LINKMAN_FAIL, ReqLinkManInfo.this);
                        return;
                    }

                    switch (code) {
                    case 200:
                        notifyListener(Event.EVENT_UPDATE_LINKMAN_SUCCESS, ReqLinkManInfo.this);
                        break;
                    case 201:
                        break;
                    // Code 500 fails without requestError; unlisted codes call requestError with
                    // the raw code first.
                    case 500:
                        notifyListener(Event.EVENT_UPDATE_LINKMAN_FAIL, ReqLinkManInfo.this);
                        break;
                    default:
                        requestError(code);
                        notifyListener(Event.EVENT_UPDATE_LINKMAN_FAIL, ReqLinkManInfo.this);
                        break;
                    }
                    break;
                default:
                    // Any other HTTP status passed to onSuccess is reported through
                    // requestHttpError and counts as a failure.
                    requestHttpError(statusCode);
                    notifyListener(Event.EVENT_UPDATE_LINKMAN_FAIL, ReqLinkManInfo.this);
                    break;
                }
            }
            
            // Transport errors are recorded by setOnFailure; onFinish still runs afterwards and
            // hides the indicator.
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_UPDATE_LINKMAN_FAIL, ReqLinkManInfo.this);
            };
            
            public void onFinish() {
                hideLoading();
                super.onFinish();
            };
        });
    }
}
