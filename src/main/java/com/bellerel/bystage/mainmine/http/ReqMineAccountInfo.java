/*
 * Downloads the bill list for the stored user name with a GET request and reports the result
 * through notifyListener. doWork reads "user_name" from Settings and sends it together with phase
 * "-1". It shows a loading indicator that onFinish hides. On HTTP 200 with JSON code 200, each
 * object in data.billList becomes a MineAccountEntity appended to list, and then the success event
 * fires. Code -300 sets the not-logged-in message, -3 and -999 end without any event, and other
 * codes go to requestError. Listeners read the bills through getList.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.MineAccountEntity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  获取账单
 */
public class ReqMineAccountInfo extends Request {

    private String URL = "bill/bills"; // 获取账单
    /**
     * Appended to by the code-200 branch and returned unchanged by getList.
     */
    private List<MineAccountEntity> list = new ArrayList<MineAccountEntity>();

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

    public ReqMineAccountInfo(Context context) {
        super(context);
    }

    @Override
    public void doWork(){
        HashMap<String,String> params = new HashMap<String, String>();
        // Read with a default of null, so if no name is stored the username parameter is sent with
        // a null value.
        String uName = Settings.getString("user_name",null,false);
        params.put("username",uName);
        // Always sent as the string "-1"; no constructor argument or setter changes it.
        params.put("phase","-1");
        client.get(mContext, "https://www.shop.example/api/"+URL, Utils.addCommonParams(mContext,params), new AsyncHttpResponseHandler() {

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
                            notifyListener(Event.EVENT_MINE_ACCOUNT_FAIL, ReqMineAccountInfo.this);
                            // Returning here skips the code switch once the fail event has been
                            // fired.
                            return;
                        }
                        switch (code) {
                            case 200: {
                                // If data is missing or is not an object, or billList is absent or
                                // empty, nothing is appended but success still fires.
                                JSONObject jData = json.optJSONObject("data");
                                if (jData != null){
                                    if (jData != null){
                                        JSONArray jsonArray = jData.optJSONArray("billList");
                                        if (jsonArray != null && jsonArray.length() > 0){
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // Entries that are not JSON objects are skipped, so
                                                // an array like [{...}, 3] adds one bill.
                                                if (jsonArray.optJSONObject(i) != null){
                                                    list.add(MineAccountEntity.parserInfo(jsonArray.optJSONObject(i)));
                                                }
                                            }
                                        }
                                    }
                                }
                                notifyListener(Event.EVENT_MINE_ACCOUNT_SUCCESS, ReqMineAccountInfo.this);
                                break;
                            }
                            // Codes -3 and -999 break without notifying, so listeners get no
                            // event; only onFinish runs and hides the indicator.
                            case -3: {
                                break;
                            }
                            case -999: {
                                break;
                            }
                            // For a not-logged-in account a fixed localized message is set instead
                            // of calling requestError.
                            case -300: { //帐号未登录
                                setFailInfo(mContext.getString(R.string.system_error_un_login));
                                notifyListener(Event.EVENT_MINE_ACCOUNT_FAIL, ReqMineAccountInfo.this);
                                break;
                            }
                            default: {
                                requestError(code);
                                notifyListener(Event.EVENT_MINE_ACCOUNT_FAIL, ReqMineAccountInfo.this);
                                break;
                            }
                        }
                        break;
                    default: {
                        // Any status other than 200 goes to requestHttpError and then to the fail
                        // event.
                        requestHttpError(statusCode);
                        notifyListener(Event.EVENT_MINE_ACCOUNT_FAIL, ReqMineAccountInfo.this);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_MINE_ACCOUNT_FAIL, ReqMineAccountInfo.this);
            }

            @Override
            public void onFinish() {
                // Runs after every outcome and hides the indicator shown in onStart.
                hideLoading();
                super.onFinish();
            }
        });
    }

    public List<MineAccountEntity> getList() {
        return list;
    }
}
