/*
 * Fetches the schools for a city code and exposes them as DistrictSchoolObj entries. doWork sends
 * the city code and a query type with the common parameters and shows a reading indicator. When
 * the body's code is 200, each object in data.school is converted with
 * DistrictSchoolObj.parserSchool and appended to schoolList before EVENT_AUTH_SCHOOL_SUCCESS is
 * sent. Every failure path sends EVENT_AUTH_SCHOOL_FAIL, and onFinish hides the indicator after
 * success or failure.
 */
package com.bellerel.bystage.main.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 所属大学
 */
public class ReqSchool extends Request {
    private String URL = "account/app_getschool";
    /**
     * Filled only by the success branch and never cleared in this class, so a second doWork on the
     * same instance appends to the first result. getSchoolList returns this same list object.
     */
    private List<DistrictSchoolObj> schoolList = new ArrayList<DistrictSchoolObj>();
    private String queryType = "";
    /**
     * Sent as the cityCode request parameter exactly as given to the constructor.
     */
    private String cityCode = "";

    /**
     * Empty callback handed to showLoading, so nothing happens here when it is invoked.
     */
    private CallbackInterface backInterface = new CallbackInterface() {
        @Override
        public void operation(boolean result) {
        }
    };

    public ReqSchool(Context context, String queryType, String cityCode) {
        super(context);
        this.queryType = queryType;
        this.cityCode = cityCode;
    }

    @Override
    public void doWork() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("queryType", "3");
        map.put("cityCode", cityCode);
        RequestParams params = Utils.addCommonParams(mContext, map);
        client.get(mContext, "http://www.app-host.example/api/" + URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        showLoading(mContext.getString(R.string.read_ing), backInterface);
                        super.onStart();
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        switch (statusCode) {
                            case 200:
                                JSONObject json = null;
                                int code = 0;
                                String msg = "";
                                try {
                                    json = new JSONObject(content);
                                    // A missing or non-numeric code becomes -1, which falls to the
                                    // default branch together with msg, or "" if the body has
                                    // none.
                                    code = json.optInt("code", -1);
                                    msg = json.optString("msg");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
                                    notifyListener(Event.EVENT_AUTH_SCHOOL_FAIL, ReqSchool.this);
                                    return;
                                }

                                switch (code) {
                                    case 200:
                                        JSONObject jData = json.optJSONObject("data");
                                        JSONArray jsonArr = jData.optJSONArray("school");
                                        // A missing or empty school array still produces the
                                        // success event and leaves schoolList unchanged. For
                                        // example, data {"school":[]} reports success with zero
                                        // entries added.
                                        if (jsonArr != null && jsonArr.length() > 0) {
                                            for (int i = 0; i < jsonArr.length(); i++) {
                                                // Non-object items make optJSONObject return null
                                                // and are skipped, so three items of which one is a
                                                // plain number yield two schools.
                                                if (jsonArr.optJSONObject(i) != null) {
                                                    schoolList.add(DistrictSchoolObj.parserSchool(jsonArr.optJSONObject(i)));
                                                }
                                            }
                                        }
                                        notifyListener(Event.EVENT_AUTH_SCHOOL_SUCCESS, ReqSchool.this);
                                        break;
                                    default:
                                        // Failure codes keep the server's msg as fail info and
                                        // pass the code to requestError before notifying.
                                        setFailInfo(msg);
                                        requestError(code);
                                        notifyListener(Event.EVENT_AUTH_SCHOOL_FAIL, ReqSchool.this);
                                        break;
                                }// end of switch(code)

                                break;
                            default:
                                requestHttpError(statusCode);
                                notifyListener(Event.EVENT_AUTH_SCHOOL_FAIL, ReqSchool.this);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Transport-level failures are handed to setOnFailure with the body and
                        // end as EVENT_AUTH_SCHOOL_FAIL.
                        setOnFailure(error, content);
                        notifyListener(Event.EVENT_AUTH_SCHOOL_FAIL, ReqSchool.this);
                    }

                    @Override
                    public void onFinish() {
                        // Called after onSuccess or onFailure, so the reading indicator from
                        // onStart is removed on every outcome.
                        hideLoading();
                        super.onFinish();
                    }
                });
    }

    public List<DistrictSchoolObj> getSchoolList() {
        return schoolList;
    }
}
