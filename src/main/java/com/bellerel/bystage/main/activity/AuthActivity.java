/*
 * Collects identity details for real-name authentication and submits them with ReqAuth. Province,
 * city and school are picked in a cascade: each click starts a ReqProvince, ReqCity or ReqSchool
 * request, and onUpdate receives the result and opens the shared ProvinceDialog bound to the
 * matching text view. The chosen ids are read back from Settings under province_id and city_id. A
 * city request needs a stored province id and a school request needs a stored city id, and picking
 * a higher level clears the lower ids and labels. When the screen was opened from login, both the
 * back button and a successful submit broadcast a main-view refresh before calling
 * Utils.toRightAnim.
 */
package com.bellerel.bystage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.command.LhCardId;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqAuth;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.main.http.ReqSchool;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 认证
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener,ReqListener{

    //Views
    //真实姓名
    private EditText realNameInput;
    //身份证
    private EditText idCardInput;
    //邮箱
    private EditText emailInput;
    //省
    private TextView provinceView;
    //市
    private TextView cityView;
    //校区
    private TextView collegeView;
    //宿舍号
    private EditText roomInput;
    //提交认证
    private TextView submitButton;
    //Request
    private ReqAuth authRequest;
    /**
     * Each click replaces these request fields with a new instance, and onUpdate reads the latest
     * one, so results always come from the most recent request of each kind.
     */
    private ReqProvince provinceRequest;
    private ReqCity cityRequest;
    private ReqSchool collegeRequest;

    /**
     * Created in initDataAfterOnCreate and reused for all three pickers.
     */
    private ProvinceDialog pickerDialog;
    /**
     * Raw lists replaced from the request results on each success event and handed straight to the
     * dialog.
     */
    private List provinces = new ArrayList<>();
    private List cities = new ArrayList<>();
    private List colleges = new ArrayList<>();
    //判断是否从登陆页面进入
    private boolean fromLogin = false;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initViewAfterOnCreate() {
        realNameInput = (EditText) findViewById(R.id.et_auth_reall_name);
        idCardInput = (EditText) findViewById(R.id.et_auth_id_card);
        emailInput = (EditText) findViewById(R.id.et_auth_mail);
        provinceView = (TextView) findViewById(R.id.tv_auth_sheng);
        cityView = (TextView) findViewById(R.id.tv_auth_shi);
        collegeView = (TextView) findViewById(R.id.tv_auth_college);
        roomInput = (EditText) findViewById(R.id.et_auth_room);
        submitButton = (TextView) findViewById(R.id.tv_auth_btn);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        collegeView.setOnClickListener(this);
        setTitle(R.string.auth);
        // The left title button also reports to onClick.
        getLeftButton().setOnClickListener(this);
    }

 @Override
    public void onUpdate(Event event, Request viewData) {
        // Each request reports success and failure as separate events, and every failure case
        // shows the fail info carried by viewData.
        switch (event){
            case EVENT_AUTH_SUCCESS:
                // The success event alone is not enough: the request's flag must equal "1",
                // otherwise the auth_fail message is shown and nothing is saved.
                if ("1".equals(authRequest.getFlag())) {
                    if (fromLogin) {
                        //刷新布局
                        Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
                        intent.putExtra("data", 3);
                        context.sendBroadcast(intent);
                        Utils.toRightAnim(context);
                    } else {
                        Utils.toRightAnim(context);
                    }
                    //保存数据
                    Settings.setString("really_user_name", realNameInput.getText().toString(), false);
                    Settings.setString("idcard_num", idCardInput.getText().toString(), false);
                    Settings.setString("user_email", emailInput.getText().toString(), false);
                    Settings.setString("login_province_id", Settings.getString("province_id", "", true), false);
                    Settings.setString("login_city_id", Settings.getString("city_id", "", true), false);
                    Settings.setString("user_school_name", collegeView.getText().toString(), false);
                    Settings.setString("room", roomInput.getText().toString(), false);
                }
                else {//认证失败
                    showMessage(context.getString(R.string.auth_fail));
                }
                break;
            case EVENT_AUTH_FAIL:
                showMessage(viewData.getFailInfo());
                break;
            case EVENT_AUTH_PROVINCE_SUCCESS:
                // The previous list is replaced and the dialog is shown bound to provinceView; the
                // same pattern repeats for cities and colleges below.
                provinces = provinceRequest.getProvinceList();
                pickerDialog.showDialog(context, provinces, provinceView, context.getString(R.string.auth_sheng),0);
                break;
            case EVENT_AUTH_PROVINCE_FAIL:
                showMessage(viewData.getFailInfo());
                break;
            case EVENT_AUTH_CITY_SUCCESS:
                cities = cityRequest.getCityList();
                pickerDialog.showDialog(context, cities, cityView, context.getString(R.string.city_title),1);
                break;
            case EVENT_AUTH_CITY_FAIL:
                showMessage(viewData.getFailInfo());
                break;
            case EVENT_AUTH_SCHOOL_SUCCESS:
                colleges = collegeRequest.getSchoolList();
                pickerDialog.showDialog(context, colleges, collegeView, context.getString(R.string.auth_college_title),2);
                break;
            case EVENT_AUTH_SCHOOL_FAIL:
                showMessage(viewData.getFailInfo());
                break;
            default:break;
        }
    }

    @Override
    public void initDataAfterOnCreate() {
        //获取从哪个页面传过来的Data
        intent = getIntent();
        if(intent!=null){
            fromLogin = intent.getBooleanExtra("isFromLogin",false);
        }
        pickerDialog = new ProvinceDialog(context);
        provinceView.setText(context.getString(R.string.auth_sheng_choice));
        cityView.setText(context.getString(R.string.auth_shi));
        // Selection ids are cleared on entry so that ids left from an earlier visit cannot satisfy
        // the province and city checks in onClick or be submitted.
        Settings.setString("province_id", "", true);
        Settings.setString("city_id", "", true);
        Settings.setString("cityzone_id", "", true);
    }

    @Override
    public void onClick(View v){
       switch (v.getId()){
           case R.id.tv_auth_sheng:
               // A new province makes the city and school invalid: their ids are cleared and their
               // labels reset to the placeholders, which the submit checks treat as unselected.
               Settings.setString("city_id", "", true);
               Settings.setString("cityzone_id", "", true);
               cityView.setText(context.getString(R.string.auth_shi));
               collegeView.setText(context.getString(R.string.auth_college));
               provinceRequest = new ReqProvince(context, "0");
               provinceRequest.addListener(this);
               provinceRequest.doWork();
               break;
           case R.id.tv_auth_shi:
               Settings.setString("city_id", "", true);
               collegeView.setText(context.getString(R.string.auth_college));
               // An empty province id means no province has been chosen yet, so the city request
               // is not sent.
               String ProvinceId = Settings.getString("province_id", "", true);
               if (TextUtils.isEmpty(ProvinceId)){
                   showMessage(context.getString(R.string.auth_sheng_empty));
                   return;
               }
               cityRequest = new ReqCity(context, "1", ProvinceId);
               cityRequest.addListener(this);
               cityRequest.doWork();
               collegeView.setText(context.getString(R.string.auth_college));
               break;
           case R.id.tv_auth_college:
               Settings.setString("cityzone_id", "", true);
               // cityzoneId holds the stored city_id; an empty value means no city has been chosen
               // yet and the school request is skipped.
               String cityzoneId = Settings.getString("city_id", "", true);
               if (TextUtils.isEmpty(cityzoneId)){
                   showMessage(context.getString(R.string.auth_shi_empty));
                   return;
               }
               collegeRequest = new ReqSchool(context, "2", cityzoneId);
               collegeRequest.addListener(this);
               collegeRequest.doWork();
               collegeView.setText(context.getString(R.string.auth_college));
               break;
           case R.id.tv_auth_btn:
               // Checks run in form order and stop at the first failure, each showing its own
               // message; emptiness is tested on a copy with spaces removed, so input made only of
               // spaces counts as empty.
               if (TextUtils.isEmpty(realNameInput.getText().toString().replace(" ", ""))){
                   showMessage(R.string.auth_reall_name_empty);
                   return;
               }
               if (TextUtils.isEmpty(idCardInput.getText().toString().replace(" ",""))){
                   showMessage(R.string.auth_id_card_empty);
                   return;
               }
               try {
                   // The number is space-stripped and uppercased before validation, and a
                   // ParseException from the validator is reported with the same message as an
                   // invalid number.
                   if (!LhCardId.IDCardValidate(idCardInput.getText().toString().replace(" ", "").toUpperCase())){
                       showMessage(R.string.auth_id_card_18);
                       return;
                   }
               } catch (ParseException e) {
                   e.printStackTrace();
                   showMessage(R.string.auth_id_card_18);
                   return;
               }
               if (TextUtils.isEmpty((emailInput.getText().toString().replace(" ","")))){
                   showMessage(R.string.auth_mail_empty);
                   return;
               }
               if (!LhUtils.isEmailAddress(emailInput.getText().toString().replace(" ",""))){
                   showMessage(R.string.auth_mail_failed);
                   return;
               }
               // Province, city and college count as chosen only when their labels differ from the
               // placeholder strings set in initDataAfterOnCreate and the picker clicks; for
               // example, a province label still reading auth_sheng_choice stops the submit.
               if (context.getString(R.string.auth_sheng_choice).equals(provinceView.getText().toString().replace(" ", ""))){
                   showMessage(R.string.auth_sheng_empty);
                   return;
               }
               if (context.getString(R.string.auth_shi).equals(cityView.getText().toString().replace(" ", ""))){
                   showMessage(R.string.auth_shi_empty);
                   return;
               }
               if (collegeView.getText().toString().replace(" ","").equals(context.getString(R.string.auth_college))){
                   showMessage(R.string.auth_college_empty);
                   return;
               }
               if (TextUtils.isEmpty(roomInput.getText().toString().replace(" ", ""))){
                   showMessage(R.string.auth_room_empty);
                   return;
               }
               // Submitted values are the raw field text, not the stripped copies checked above.
               String realName = realNameInput.getText().toString();
               String idCard = idCardInput.getText().toString();
               String email = emailInput.getText().toString();
               String mProvinceId = Settings.getString("province_id", "", true);
               String mCityId = Settings.getString("city_id", "", true);
               String school = collegeView.getText().toString();
               String room = roomInput.getText().toString();
               // Also sends the stored user name and school_id, neither of which is checked here;
               // an absent value is sent as an empty string.
               authRequest = new ReqAuth(context,Settings.getString("user_name", "", false),realName,idCard,email,mProvinceId,mCityId,school,room,Settings.getString("school_id", "", true));
               authRequest.addListener(this);
               authRequest.doWork();
               break;
           case  R.id.btn_left:
               // Only a visit started from login broadcasts a refresh (data 0) before toRightAnim;
               // otherwise toRightAnim is called alone.
               if(fromLogin){
                   //刷新布局
                   Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
                   intent.putExtra("data",0);
                   context.sendBroadcast(intent);
                   Utils.toRightAnim(context);
               }else{
                   Utils.toRightAnim(context);
               }
               break;
       }
    }
}
