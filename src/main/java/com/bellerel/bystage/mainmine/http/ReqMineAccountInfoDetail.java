/*
 * Fetches the repayment plan of one order's bill with a GET request that carries orderNum, and
 * reports the result through notifyListener using the repayment success and fail events. A loading
 * indicator is shown in onStart and hidden in onFinish. On HTTP 200 and JSON code 200, each object
 * in data.payplanMap is parsed into a MineAccountDetailEntity and appended to list, and then the
 * success event fires. Code -300 sets the not-logged-in message and other codes go to
 * requestError. Listeners read the plan entries through getList.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.MineAccountDetailEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  获取账单详细
 */
public class ReqMineAccountInfoDetail extends Request {

    private String URL = "bill/billDetail"; // 获取账单详细
    private List<MineAccountDetailEntity> list = new ArrayList<MineAccountDetailEntity>();
    /**
     * Set by the constructor and never changed afterwards, so each instance queries a single
     * order.
     */
    private String orderNum = "";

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

    public ReqMineAccountInfoDetail(Context context,String orderNum) {
        super(context);
        this.orderNum = orderNum;
    }

    @Override
    public void doWork(){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("orderNum",orderNum);
        // GET request carrying orderNum plus the common parameters added by Utils.addCommonParams.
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
                            notifyListener(Event.EVENT_MINE_ACCOUNT_REPAYMENT_FAIL, ReqMineAccountInfoDetail.this);
                            // Returning here skips the code switch once the fail event has been
                            // fired.
                            return;
                        }
                        switch (code) {
                            case 200: {
                                // payplanMap is read with optJSONArray; if data or that array is
                                // missing, or the value is not an array, nothing is appended and
                                // success still fires.
                                JSONObject jData = json.optJSONObject("data");
                                if (jData != null){
                                    if (jData != null){
                                        JSONArray jsonArray = jData.optJSONArray("payplanMap");
                                        if (jsonArray != null && jsonArray.length() > 0){
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // Entries that are not JSON objects are skipped and
                                                // do not end the loop.
                                                if (jsonArray.optJSONObject(i) != null){
                                                    list.add(MineAccountDetailEntity.parserInfo(jsonArray.optJSONObject(i)));
                                                }
                                            }
                                        }
                                    }
                                }
                                notifyListener(Event.EVENT_MINE_ACCOUNT_REPAYMENT_SUCCESS, ReqMineAccountInfoDetail.this);
                                break;
                            }
                            // For a not-logged-in account a fixed localized message is set instead
                            // of calling requestError.
                            case -300: { //帐号未登录
                                setFailInfo(mContext.getString(R.string.system_error_un_login));
                                notifyListener(Event.EVENT_MINE_ACCOUNT_REPAYMENT_FAIL, ReqMineAccountInfoDetail.this);
                                break;
                            }
                            default: {
                                requestError(code);
                                notifyListener(Event.EVENT_MINE_ACCOUNT_REPAYMENT_FAIL, ReqMineAccountInfoDetail.this);
                                break;
                            }
                        }
                        break;
                    default: {
                        // Any status other than 200 goes to requestHttpError and then to the fail
                        // event.
                        requestHttpError(statusCode);
                        notifyListener(Event.EVENT_MINE_ACCOUNT_REPAYMENT_FAIL, ReqMineAccountInfoDetail.this);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                setOnFailure(error, content);
                notifyListener(Event.EVENT_MINE_ACCOUNT_REPAYMENT_FAIL, ReqMineAccountInfoDetail.this);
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
     * Returns the live list, not a copy, that the code-200 branch appends to.
     */
    public List<MineAccountDetailEntity> getList() {
        return list;
    }
}
