/*
 * Fetches the logistics records of one order with a GET request and reports the outcome through
 * notifyListener. doWork sends the order number and shows a loading indicator in onStart, which
 * onFinish hides again. onSuccess checks the HTTP status first and then the JSON "code" field. On
 * code 200 it rebuilds orderLogisticsList from data.orderLogistics and then fires the success
 * event. Listeners read the parsed entries through getOrderLogisticsList once the event arrives,
 * because the handler writes into that same list.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.LogisticsDetail;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  物流信息
 */
public class ReqLogisticInfo extends Request {

    private String URL = "order/logisticsInfo"; //物流信息
    /**
     * Shared by the response handler and the getter, and cleared and refilled on each code-200
     * reply, so it holds only the entries of the most recent successful reply.
     */
    private List<LogisticsDetail> orderLogisticsList = new ArrayList<LogisticsDetail>();
    private String orderNum; //订单编号

    /**
     * Passed to showLoading; when it is called back with true it hides the loading indicator
     * early, and with false it does nothing.
     */
    private CallbackInterface backInterface = new CallbackInterface() {
        @Override
        public void operation(boolean isLogin) {
            if (isLogin){
                hideLoading();
            }
        }
    };

    public ReqLogisticInfo(Context mContext,String orderNum) {
        super(mContext);
        this.orderNum = orderNum;
    }

    @Override
    public void doWork(){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("orderNum",orderNum);
        // GET request whose only own parameter is orderNum; the map goes through
        // Utils.addCommonParams before sending, and the anonymous handler below receives the
        // callbacks.
        client.get(mContext, "https://www.shop.example/api/"+URL, Utils.addCommonParams(mContext,params), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                showLoading(mContext.getString(R.string.loading),backInterface);
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Only HTTP 200 goes on to parse the body; any other status is passed to
                // requestHttpError and then the fail event is fired.
                switch (statusCode) {
                    case 200:
                        JSONObject json = null;
                        int code = 0;
                        try {
                            json = new JSONObject(content);
                            Log.i("test","物流"+json);
                            // A body without a numeric "code" yields -1, which falls to the
                            // default branch below; for example "{}" ends in requestError(-1) and
                            // the fail event.
                            code = json.optInt("code", -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                            notifyListener(Event.EVENT_GET_LOGISTIC_INFO_FAIL, ReqLogisticInfo.this);
                            // Returning here keeps the code switch from running after a body that
                            // could not be parsed.
                            return;
                        }
                        switch (code) {
                            case 200: {
                                //获取成功，解析数据
                                JSONObject jObject = json.optJSONObject("data");
                                JSONArray jsarray = jObject.optJSONArray("orderLogistics");
                                // Cleared before parsing so entries from an earlier reply are not
                                // kept; a missing or empty orderLogistics array leaves the list
                                // empty but still fires success.
                                orderLogisticsList.clear();
                                if (jsarray != null && jsarray.length() > 0) {
                                    for (int i = 0; i < jsarray.length(); i++) {
                                        // optJSONObject returns null for entries that are not
                                        // objects, so an array like [{...}, 5] yields a single
                                        // LogisticsDetail.
                                        if (jsarray.optJSONObject(i) != null) {
                                            orderLogisticsList.add(LogisticsDetail.parserInfo(jsarray.optJSONObject(i)));
                                        }
                                    }
                                }
                                notifyListener(Event.EVENT_GET_LOGISTIC_INFO_SUCCESS, ReqLogisticInfo.this);
                                break;
                            }
                            // Code 201 fires no event; only onFinish runs afterwards and hides the
                            // indicator.
                            case 201: {
                                break;
                            }
                            case 500: {
                                notifyListener(Event.EVENT_GET_LOGISTIC_INFO_FAIL, ReqLogisticInfo.this);
                                break;
                            }
                            default: {
                                // Any other code, such as -1 for a missing field, goes to
                                // requestError with that value before the fail event.
                                requestError(code);
                                notifyListener(Event.EVENT_GET_LOGISTIC_INFO_FAIL, ReqLogisticInfo.this);
                                break;
                            }
                        }
                        break;
                    default: {
                        requestHttpError(statusCode);
                        notifyListener(Event.EVENT_GET_LOGISTIC_INFO_FAIL, ReqLogisticInfo.this);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Records the error and response text through setOnFailure, then fires the same
                // fail event used for bad codes.
                setOnFailure(error, content);
                notifyListener(Event.EVENT_GET_LOGISTIC_INFO_FAIL, ReqLogisticInfo.this);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the indicator shown in onStart is hidden
                // whichever branch ran.
                hideLoading();
                super.onFinish();
            }
        });
    }

    public List<LogisticsDetail> getOrderLogisticsList() {
        return orderLogisticsList;
    }

    /**
     * Replaces the held list; the next code-200 reply clears and fills whichever list was set
     * here.
     */
    public void setOrderLogisticsList(List<LogisticsDetail> orderLogisticsList) {
        this.orderLogisticsList = orderLogisticsList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Read only when doWork builds its parameters, so a change takes effect on the next doWork
     * call.
     */
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
