/*
 * Collects and checks a school application form, then sends it with ReqSchoolApply. The province,
 * city, area and university pickers each start a request on click; the result comes back to
 * onUpdate as an Event, where the matching list is stored and shown in the one shared
 * ProvinceDialog for the matching TextView. The selected ids are read back from the Settings keys
 * "province_id" and "city_id", which this class clears on start and on each picker click. A
 * province must be chosen before the city picker works, and a city before the area or university
 * pickers work. Submit checks every field in a fixed order and stops at the first failure.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.command.LhCardId;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.main.http.ReqSchool;
import com.bellerel.bystage.mainmine.http.ReqSchoolApply;
import com.bellerel.bystage.mainmine.model.SchoolApplyEntity;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives both view clicks and request events, so each request registers this activity as its
 * listener before doWork is called.
 */
public class LhSchoolApplyActivity extends BaseActivity implements
        ReqListener, View.OnClickListener {

    private EditText et_name;
    private EditText et_phone;
    private EditText et_IDnumber;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_university;
    private EditText et_recommend_code;
    private EditText et_apply_reason;
    private TextView submit_apply;
    private TextView tv_school_qu;

    /**
     * Requests are kept in fields because onUpdate reads their result lists from these fields, not
     * from the Request argument. Each picker click replaces the previous request object.
     */
    private ReqProvince reqProvince;
    private ReqCity reqCity;
    private ReqArea reqArea;
    private ReqSchool reqSchool;
    private ReqSchoolApply reqSchoolApply;
    private ProvinceDialog provinceDialog;
    /**
     * Start out empty and are replaced whole by each successful response.
     */
    private List<DistrictSchoolObj> provinceList = new ArrayList<>();
    private List<DistrictSchoolObj> cityList = new ArrayList<>();
    private List<DistrictSchoolObj> areaList = new ArrayList<>();

    private List<DistrictSchoolObj> schoolList = new ArrayList<>();

    /**
     * provinceId is refreshed only when the city picker is clicked, and cityId only when the
     * university picker is clicked. Submit parses both as integers.
     */
    private String provinceId;
    private String cityId;
    /**
     * Loaded in initDataAfterOnCreate and sent along with the application.
     */
    private String username = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lh_my_school);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_IDnumber = (EditText) findViewById(R.id.et_IDnumber);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_university = (TextView) findViewById(R.id.tv_university);
        tv_school_qu = (TextView) findViewById(R.id.tv_school_qu);
        et_recommend_code = (EditText) findViewById(R.id.et_recommend_code);
        et_apply_reason = (EditText) findViewById(R.id.et_apply_reason);
        submit_apply = (TextView) findViewById(R.id.submit_apply);

        // All pickers, the submit button and the back button use the single onClick below, which
        // dispatches on the view id.
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_school_qu.setOnClickListener(this);
        tv_university.setOnClickListener(this);
        submit_apply.setOnClickListener(this);
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void initDataAfterOnCreate() {
        username = Settings.getString("user_name", "", false).toString();
        provinceDialog = new ProvinceDialog(this.mContext);
        // Clearing the stored ids on start means the empty-id checks in onClick ask for fresh
        // picks in this screen.
        Settings.setString("province_id", "", true);
        Settings.setString("city_id", "", true);

        Settings.setString("area_id", "", true);
        Settings.setString("cityzone_id", "", true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            Utils.toRightAnim(mContext);
            break;

        // A new province makes every later choice stale, so the city, area and cityzone ids are
        // cleared and their labels go back to placeholders. province_id itself is not cleared
        // here.
        case R.id.tv_province:
            Settings.setString("city_id", "", true);
            Settings.setString("area_id", "", true);
            Settings.setString("cityzone_id", "", true);

            tv_city.setText(mContext.getString(R.string.auth_shi));
            tv_school_qu.setText(mContext.getString(R.string.auth_school_qu));
            tv_university.setText(mContext.getString((R.string.auth_college)));
            reqProvince = new ReqProvince(mContext, "0");
            reqProvince.addListener(this);
            reqProvince.doWork();
            break;

        // Clears only city_id and the area and university labels. Without a stored province id it
        // shows a prompt and sends no request.
        case R.id.tv_city:
            Settings.setString("city_id", "", true);
            tv_school_qu.setText(mContext.getString(R.string.auth_school_qu));
            tv_university.setText(mContext.getString((R.string.auth_college)));
            provinceId = Settings.getString("province_id", "", true);
            if (TextUtils.isEmpty(provinceId)) {
                toShow(mContext.getString(R.string.auth_sheng_empty));
                break;
            }
            reqCity = new ReqCity(mContext, "1",
                    provinceId);
            reqCity.addListener(this);
            reqCity.doWork();
            break;

        // Needs a stored city id. Only cityzone_id is cleared, and the labels are left as they
        // are.
        case R.id.tv_university:
            Settings.setString("cityzone_id", "", true);
            cityId = Settings.getString("city_id", "", true);
            if (TextUtils.isEmpty(cityId)) {
                toShow(mContext.getString(R.string.auth_shi_empty));
                break;
            }
            reqSchool = new ReqSchool(mContext,
                    "3", cityId);
            reqSchool.addListener(this);
            reqSchool.doWork();

            break;

        // Uses a local copy of city_id, so the cityId field is not updated here. The area and
        // university labels are reset before the request.
        case R.id.tv_school_qu:
            Settings.setString("area_id", "", true);
            tv_school_qu.setText(mContext.getString(R.string.auth_school_qu));
            tv_university.setText(mContext.getString((R.string.auth_college)));
            String city_id = Settings.getString("city_id", "", true);

            if (TextUtils.isEmpty(city_id)) {
                toShow(mContext.getString(R.string.auth_shi_empty));
                break;
            }
            reqArea = new ReqArea(mContext, "2", city_id);
            reqArea.addListener(this);
            reqArea.doWork();

            break;

        // Each check shows one message and returns, so at most one error appears per tap and
        // nothing is sent until all checks pass.
        case R.id.submit_apply:
            String name = et_name.getText().toString();
            String phone = et_phone.getText().toString();
            String card = et_IDnumber.getText().toString();
            String university = tv_university.getText().toString();
            String recommend_code = et_recommend_code.getText().toString();
            String apply_reason = et_apply_reason.getText().toString();

            // Spaces are removed only for the empty check. The raw name goes to checkName and into
            // the entity.
            if (TextUtils.isEmpty(name.replace(" ", ""))) {
                toShow(mContext.getString(R.string.username_empty));
                return;
            }
            if (!Utils.checkName(name)) {
                toShow(mContext.getString(R.string.username_not_legal));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                toShow(R.string.telephone_empty);
                return;
            }
            if (!TextUtils.isEmpty(phone)) {
                // The length is checked before the number format. For example, a ten-digit number
                // gets the length message, not the format message.
                if (phone.length() != 11) {
                    toShow(R.string.login_user_name_11);
                    return;
                }
                if (!Utils.isAvailableMobilePhone(phone)) {
                    toShow(R.string.login_user_name_12);
                    return;
                }
            }
            if (TextUtils.isEmpty(card.replace(" ", ""))) {
                toShow(R.string.auth_id_card_empty);
                return;
            }

            // The ID is checked with spaces removed and upper-cased, so a lowercase trailing x
            // passes as X. A ParseException gets the same message as an invalid ID. The entity
            // still receives the raw card string.
            try {
                if (!LhCardId.IDCardValidate(card.replace(" ", "")
                        .toUpperCase())) {
                    toShow(R.string.auth_id_card_18);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                toShow(R.string.auth_id_card_18);
                return;
            }

            // A picker counts as unset while its label, with spaces removed, still equals its
            // placeholder string. The city, area and university placeholders are the same strings
            // that onClick resets the labels to.
            if (mContext.getString(R.string.auth_sheng_choice).equals(
                    tv_province.getText().toString().replace(" ", ""))) {
                toShow(R.string.auth_sheng_empty);
                return;
            }
            if (mContext.getString(R.string.auth_shi).equals(
                    tv_city.getText().toString().replace(" ", ""))) {
                toShow(R.string.auth_shi_empty);
                return;
            }
            if (mContext.getString(R.string.auth_school_qu).equals(
                    tv_school_qu.getText().toString().replace(" ", ""))) {
                toShow(R.string.auth_area_empty);
                return;
            }
            if (university.replace(" ", "").equals(
                    mContext.getString(R.string.auth_college))) {
                toShow(R.string.auth_college_empty);
                return;
            }
            // The recommend code must pass Utils.isInteger and be at most 9 characters long.
            if (!Utils.isInteger(recommend_code)) {
                toShow(mContext.getString(R.string.recommend_code_not_number));
                return;
            }
            if (recommend_code.length() > 9) {
                toShow(mContext.getString(R.string.recommend_code_over_length));
                return;
            }

            if (TextUtils.isEmpty(apply_reason)) {
                toShow(R.string.apply_reason_empty);
                return;
            }
            // Length limits apply to the text after Utils.repStr. A 20-character reason is
            // rejected, 21 is accepted, and over 200 is rejected.
            apply_reason = Utils.repStr(apply_reason);
            if (apply_reason.length() <= 20) {
                toShow(R.string.apply_reason_length);
                return;
            }
            if (apply_reason.length() > 200) {
                toShow(mContext.getString(R.string.apply_reason_over_length));
                return;
            }

            // The stored area name, not an id, is what fills angelSchoolId.
            String areaName = Settings.getString("area_name",
                    "", true);

            SchoolApplyEntity applyEntity = new SchoolApplyEntity();
            applyEntity.angelName = name;
            applyEntity.angelPhone = phone;
            applyEntity.angelCard = card;
            // At this point provinceId and cityId must hold numeric strings, since
            // Integer.parseInt throws on null, empty or non-numeric text.
            applyEntity.angelProvince = Integer.parseInt(provinceId);
            applyEntity.angelCity = Integer.parseInt(cityId);
            applyEntity.angelSchoolName = university;
            applyEntity.angelSchoolId = areaName;
            applyEntity.angelTjPhone = recommend_code;
            applyEntity.angelreason = apply_reason;

            reqSchoolApply = new ReqSchoolApply(mContext, applyEntity,username);
            reqSchoolApply.addListener(this);
            reqSchoolApply.doWork();
            break;

        default:
            break;
        }
    }

    @Override
    public void onUpdate(Event event, Request req) {
        // Results for the form submission and for all four pickers arrive here, told apart by the
        // Event value.
        switch (event) {
        // Success and repeat both close the screen, while a plain failure keeps the form open so
        // it can be sent again.
        case EVENT_SCHOOL_APPLY_SUCCESS:
            toShow(this.getString(R.string.goods_detail_submit_success));
            finish();
            break;
        case EVENT_SCHOOL_APPLY_FAIL:
            toShow(this.getString(R.string.submit_fail));
            break;
        case EVENT_SCHOOL_APPLY_REPEAT:
            toShow(this.getString(R.string.school_apply_repeat));
            finish();
            break;
        case EVENT_AUTH_PROVINCE_SUCCESS:
            // The list is taken from the reqProvince field and shown in the shared dialog along
            // with tv_province and a title.
            provinceList = reqProvince.getProvinceList();
            provinceDialog.showDialog(mContext, provinceList, tv_province,
                    mContext.getString(R.string.auth_sheng),
                    0);
            break;
        case EVENT_AUTH_PROVINCE_FAIL:
            // Every picker failure shows the text supplied by the request's getFailInfo.
            toShow(req.getFailInfo());
            break;
        case EVENT_AUTH_CITY_SUCCESS:
            cityList = reqCity.getCityList();
            provinceDialog.showDialog(mContext, cityList, tv_city,
                    mContext.getString(R.string.city_title),
                    1);
            break;
        case EVENT_AUTH_CITY_FAIL:
            toShow(req.getFailInfo());
            break;
        case EVENT_AUTH_AREA_SUCCESS:
            // The area list is bound to tv_school_qu, the label that the submit check compares
            // with the area placeholder.
            areaList = reqArea.getAreaList();
            provinceDialog.showDialog(mContext, areaList, tv_school_qu,
                    mContext.getString(R.string.area_title),
                    6);
            break;
        case EVENT_AUTH_AREA_FAIL:
            toShow(req.getFailInfo());
            break;

        case EVENT_AUTH_SCHOOL_SUCCESS:
            // The school list is bound to tv_university, whose text becomes angelSchoolName on
            // submit.
            schoolList = reqSchool.getSchoolList();
            provinceDialog.showDialog(mContext, schoolList, tv_university,
                    mContext.getString(R.string.auth_college_title),
                    2);

            break;
        case EVENT_AUTH_SCHOOL_FAIL:
            toShow(req.getFailInfo());
            break;
        default:
            break;
        }
    }

}
