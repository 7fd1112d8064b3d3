/*
 * Shows and edits the signed-in user's school-enrollment record. Startup sends a ReqUserInfo; its
 * success event stores rollInfo and the option lists, then fills the form read-only. The edit
 * button makes the form editable. The location pickers go province, then city, then area or
 * school: each tap resets the fields below it and sends a request, and the success event opens the
 * shared ProvinceDialog with the returned list. Selected ids are kept in Settings under keys such
 * as province_id and city_id, which the pickers check before requesting and sumbmitInfo reads to
 * build the upload; after a successful save the record is fetched again.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.main.http.ReqSchool;
import com.bellerel.bystage.mainmine.http.ReqModifySchoolRoll;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.SchoolRollInfo;
import com.bellerel.bystage.mainmine.model.UploadSchoolRoll;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolRollInfoActivity extends BaseActivity implements ReqListener, View.OnClickListener{

	/**
	 * Passed to every ReqUserInfo, both the first load and the reload after a save.
	 */
	private String datacode = "SchoolRollInfo";
	private ProvinceDialog provinceDialog;
	private LinearLayout ll_btn;
	private TextView btn_change;
	private EditText et_address,et_college,et_major;
	private TextView tv_auth_btn,tv_auth_btn_cancle,tv_timeEnrollment,tv_graduate,tv_type;
		
	private List<DistrictSchoolObj> provinceList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> cityList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> areaList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> schoolList = new ArrayList<DistrictSchoolObj>();
	/**
	 * Option list for the study-type picker. It stays the empty list created here until the
	 * user-info request succeeds.
	 */
	private List<DistrictSchoolObj> list_dist = new ArrayList<DistrictSchoolObj>();
	/**
	 * Option list shared by both the enrollment-year and graduation-year pickers, filled from the
	 * same user-info response.
	 */
	private List<DistrictSchoolObj> list_study = new ArrayList<DistrictSchoolObj>();
	
	/**
	 * Set to true by initBaseInfo(true) and false by initBaseInfo(false); onClick uses it to
	 * decide whether tv_auth_btn saves or enters edit mode.
	 */
	public boolean isChange = false;//标志位 判断 是否可点击编辑按钮
	private String username;//用户名
	private Intent intent;
	/**
	 * Null until EVENT_ALL_USERINFO_SUCCESS arrives.
	 */
	private SchoolRollInfo rollInfo;
	
	/**
	 * The request fields are kept because onUpdate reads each result from the same instance that
	 * was started, and every new click replaces the field with a fresh request.
	 */
	private ReqUserInfo reqUserInfo;
	private ReqSchool reqSchool;
	private ReqModifySchoolRoll reqModifySchoolRoll;
	private ReqProvince reqProvince;
	private ReqCity reqCity;
	private ReqArea reqArea;
	
	private TextView tv_province,tv_city,tv_area,tv_school;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.school_roll);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		//省市区
	    tv_province = (TextView) findViewById(R.id.tv_province);
	    tv_city = (TextView) findViewById(R.id.tv_city);
	    tv_area = (TextView) findViewById(R.id.tv_area);
	    //学校
	    tv_school = (TextView) findViewById(R.id.tv_school);
	    et_address = (EditText) findViewById(R.id.et_address);
		et_college = (EditText) findViewById(R.id.et_college);//所在学院
		et_major = (EditText) findViewById(R.id.et_major);//所学专业
		
		tv_timeEnrollment = (TextView) findViewById(R.id.tv_timeEnrollment);//入学时间
		tv_graduate = (TextView) findViewById(R.id.tv_graduate);//毕业时间
		tv_type = (TextView) findViewById(R.id.tv_type);//学制
		btn_change = (TextView) findViewById(R.id.btn_change);//编辑按钮
		
		tv_auth_btn = (TextView) findViewById(R.id.tv_auth_btn);
		tv_auth_btn_cancle = (TextView) findViewById(R.id.tv_auth_btn_cancle);//取消按钮
		ll_btn = (LinearLayout)findViewById(R.id.ll_btn);
		getLeftBtn().setOnClickListener(this);
		setTitle(R.string.school_roll);
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_school.setOnClickListener(this);
		tv_type.setOnClickListener(this);
		btn_change.setOnClickListener(this);
		tv_auth_btn.setOnClickListener(this);
		tv_auth_btn_cancle.setOnClickListener(this);
		tv_timeEnrollment.setOnClickListener(this);
		tv_graduate.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Defaults to an empty string; the same value goes into every ReqUserInfo and into the
		// uploaded record.
		username = Settings.getString("user_name", "", false);
		reqUserInfo = new ReqUserInfo(mContext, datacode, username);
		reqUserInfo.addListener(this);
		// The result comes back to onUpdate as EVENT_ALL_USERINFO_SUCCESS or
		// EVENT_ALL_USERINFO_FAIL.
		reqUserInfo.doWork();
		provinceDialog = new ProvinceDialog(mContext);
		// Placeholder labels stay until initBaseInfo overwrites them with the server record.
		tv_province.setText(mContext.getString(R.string.auth_sheng_choice));
		tv_city.setText(mContext.getString(R.string.auth_shi));
		tv_area.setText(mContext.getString(R.string.auth_qu));
		tv_school.setText(mContext.getString(R.string.auth_college));
		// Clearing the stored location ids means the city, area and school pickers refuse to open
		// until a record or a choice sets them again.
		Settings.setString("province_id", "", true);
		Settings.setString("city_id", "", true);
		Settings.setString("area_id", "", true);
		Settings.setString("cityzone_id", "", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_auth_btn:
			// While already editing, the button saves; otherwise it switches the form into edit
			// mode.
			if (isChange) {
				sumbmitInfo();
			} else{
				initBaseInfo(true);
			}
			break;
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.tv_province:
			// A new province makes the city, area and school beneath it meaningless, so their ids
			// and labels are reset before the province list is requested.
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			Settings.setString("cityzone_id", "", true);
			tv_city.setText(mContext.getString(R.string.auth_shi));
			tv_area.setText(mContext.getString(R.string.auth_qu));
			tv_school.setText(mContext.getString(R.string.auth_college));
			reqProvince = new ReqProvince(mContext, "0");
			reqProvince.addListener(this);
			reqProvince.doWork();
			break;
		case R.id.tv_city://选择市
			Settings.setString("city_id", "", true);
			tv_area.setText(mContext.getString(R.string.auth_qu));
			tv_school.setText(mContext.getString(R.string.auth_college));
			//先判断有没有选择省
			String provinceId = Settings.getString("province_id", "", true);
			if (TextUtils.isEmpty(provinceId)) {
				toShow(mContext.getString(R.string.auth_sheng_empty));
				return;
			}
			reqCity = new ReqCity(mContext, "1", provinceId);
			reqCity.addListener(this);
			reqCity.doWork();
			break;
		case R.id.tv_area://选择区
			Settings.setString("area_id", "", true);
			tv_area.setText(mContext.getString(R.string.auth_qu));
			tv_school.setText(mContext.getString(R.string.auth_college));
			//先判断有没有选择市
			String city_id = Settings.getString("city_id", "", true);
			if (TextUtils.isEmpty(city_id)) {
				toShow(mContext.getString(R.string.auth_shi_empty));
				return;
			}
			reqArea = new ReqArea(mContext, "2", city_id);
			reqArea.addListener(this);
			reqArea.doWork();
			break;
		case R.id.tv_auth_btn_cancle:
			// initBaseInfo(false) rebuilds every field from rollInfo, so cancelling discards
			// unsaved edits and returns to read-only mode.
			initBaseInfo(false);
			break;
		case R.id.btn_change://编辑按钮
			ll_btn.setVisibility(View.VISIBLE);
			btn_change.setVisibility(View.GONE);
			initBaseInfo(true);
			break;
		case R.id.tv_school://选择学校
			Settings.setString("cityzone_id", "", true);
			// The school list is requested by city id rather than area id, so a school can be
			// picked without choosing an area.
			String cityId = Settings.getString("city_id", "", true);
			if (TextUtils.isEmpty(cityId)) {
				toShow(mContext.getString(R.string.auth_shi_empty));
				return;
			}
			reqSchool = new ReqSchool(mContext, "3", cityId);
			reqSchool.addListener(this);
			reqSchool.doWork();
			break;
		case R.id.tv_timeEnrollment://入学时间
			// Both year pickers draw from list_study and write into their own TextView.
			provinceDialog.showDialog(mContext, list_study, tv_timeEnrollment, mContext.getString(R.string.auth_id_study_come),5);
			break;
		case R.id.tv_graduate://毕业时间
			provinceDialog.showDialog(mContext, list_study, tv_graduate, mContext.getString(R.string.auth_id_graduate),7);
			break;
		case R.id.tv_type://学制
			// The study-type picker draws from list_dist.
			provinceDialog.showDialog(mContext, list_dist, tv_type, mContext.getString(R.string.auth_id_study_type),3);
			break;
		default:
			break;
		}
	}
	/**
	 * Does nothing until rollInfo is set, which happens only on EVENT_ALL_USERINFO_SUCCESS.
	 * Rebuilding every field from rollInfo is what makes cancel discard unsaved edits.
	 */
	public void initBaseInfo(boolean isEdit){
		if (rollInfo == null) {
			return;
		}
		// showEmpty blanks a field only when the server sent the literal text "null".
		showEmpty(tv_province, rollInfo.getProvinceName());
		showEmpty(tv_city, rollInfo.getCityName());
		showEmpty(tv_area, rollInfo.getDistrictName());
		showEmpty(tv_school, rollInfo.getSchoolName());
		showEmpty(tv_type, rollInfo.getSystemTypeName());
		showEmpty(tv_timeEnrollment, rollInfo.getTimeEnrollment());
		showEmpty(tv_graduate, rollInfo.getGraduate());
		
		// Picker labels are toggled by clickability and the two year labels by enabled state,
		// which blocks their clicks in read mode.
		tv_province.setClickable(isEdit);
		tv_city.setClickable(isEdit);
		tv_area.setClickable(isEdit);
		tv_school.setClickable(isEdit);
		tv_type.setClickable(isEdit);
		tv_timeEnrollment.setEnabled(isEdit);
		tv_graduate.setEnabled(isEdit);
		
		setEditTextEditable(et_address, isEdit, rollInfo.getAddressDetail());
		setEditTextEditable(et_college, isEdit, rollInfo.getCollege());
		setEditTextEditable(et_major, isEdit, rollInfo.getMajor());
		
		// Edit mode relabels the main button as save and shows cancel. Read mode hides the whole
		// button row and brings back the edit button.
		if (isEdit) {
			tv_auth_btn.setText(R.string.auth_save);
			tv_auth_btn_cancle.setVisibility(View.VISIBLE);
			isChange = true;
		} else {
			ll_btn.setVisibility(View.GONE);
			btn_change.setVisibility(View.VISIBLE);
			isChange = false;
		}
		
		// Copies the record's ids back into Settings so pickers and sumbmitInfo start from the
		// stored record; on cancel this also restores ids the user had reset.
		Settings.setString("province_id", rollInfo.getProvince(), true);
		Settings.setString("city_id", rollInfo.getCity(), true);
		Settings.setString("area_id", rollInfo.getDistrict(), true);
		Settings.setString("school_id", rollInfo.getSchool(), true);
		Settings.setString("study_come_value", rollInfo.getTimeEnrollment(), true);
		Settings.setString("study_go_value", rollInfo.getGraduate(), true);
		Settings.setString("study_type_code", rollInfo.getSystemType(), true);
	}
	//判断editText 是否可以编辑
	private void setEditTextEditable(EditText editText,boolean isEdit ,String value){
		if (isEdit) {	//可以编辑
			editText.setFocusableInTouchMode(true);;
			editText.requestFocus();
		} else {
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
		}
		editText.setText(value);
	}
	private void showEmpty(TextView textView, String value){
		if ("null".equals(value)) {
			textView.setText("");
		} else{
			textView.setText(value);
		}
	}
	public void sumbmitInfo() {
		// Ids and codes come from Settings, while the checks below inspect the visible labels, so
		// the upload sends ids and not the displayed names.
		String province = Settings.getString("province_id", "", true);
		String city = Settings.getString("city_id", "", true);
		String district = Settings.getString("area_id", "", true);
		String schoolId = Settings.getString("school_id", "", true);
		String studyType = Settings.getString("study_type_code", "", true);
		String study_come = Settings.getString("study_come_value", "", true);
		String study_go = Settings.getString("study_go_value", "", true);
		
		String address = Utils.replace(et_address.getText().toString());
		String college = Utils.replace(et_college.getText().toString());
		String major = Utils.replace(et_major.getText().toString());
		
		// Spaces are stripped first. A label equal to its placeholder, empty, or just the bare
		// unit word counts as not chosen.
		String shengStr = tv_province.getText().toString().replace(" ", "");
		if (mContext.getString(R.string.auth_sheng_choice).equals(shengStr)|| TextUtils.isEmpty(shengStr) || "省".equals(shengStr)) {
			toShow(R.string.auth_sheng_empty);
			return;
		}
		String cityStr = tv_city.getText().toString().replace(" ", "");
		if (mContext.getString(R.string.auth_shi).equals(cityStr)|| TextUtils.isEmpty(cityStr) || "市".equals(cityStr)) {
			toShow(R.string.auth_shi_empty);
			return;
		}
		String areaStr = tv_area.getText().toString().replace(" ", "");
		if (mContext.getString(R.string.auth_qu).equals(areaStr)|| TextUtils.isEmpty(areaStr)|| "区".equals(areaStr)) {
			toShow(R.string.auth_area_empty);
			return;
		}
		String schoolStr = tv_school.getText().toString().replace(" ", "");
		if (mContext.getString(R.string.auth_qu).equals(schoolStr)|| TextUtils.isEmpty(schoolStr)|| "所在大学".equals(schoolStr)) {
			toShow(R.string.auth_college_empty);
			return;
		}
		if (TextUtils.isEmpty(address)) {
			toShow(R.string.auth_room_address);
			return;
		}
		// The limit applies to the text after Utils.replace: 49 characters pass, 50 are rejected.
		if(major.length() >= 50){
			toShow(R.string.major_over_length);
			return;
		}
		// Both year labels must be exactly four characters long before they are parsed as
		// integers.
		if(tv_timeEnrollment.getText().length() != 4||tv_graduate.getText().length() != 4){
			Utils.showToast(mContext, getString(R.string.input_right_time));
			tv_timeEnrollment.requestFocus();
			return;
		}
		int yearIn = Integer.parseInt(tv_timeEnrollment.getText().toString());
		int yearOut = Integer.parseInt(tv_graduate.getText().toString());
		// Graduation must come strictly after enrollment; equal years are rejected as well.
		if(yearIn >= yearOut){
			Utils.showToast(mContext, getString(R.string.input_right_time));
			tv_timeEnrollment.requestFocus();
			return;
		} else{
			String type = tv_type.getText().toString();
			// The year span must match the study type. For example, 2015 to 2019 gives 4, so the
			// type must contain 四年制 or 博士生. Spans of 1 or 6 to 12 accept only 博士生, and spans of 13
			// or more pass with any type.
			switch (yearOut - yearIn) {
			case 1:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				if(!type.contains("博士生")){
					toShow(R.string.in_out_not_match);
					return ;
				}
				break;
			case 2:
				if(!type.contains("二年制") && !type.contains("博士生")){
					toShow(R.string.in_out_not_match);
					return ;
				}
				break;
			case 3:
				if(!type.contains("三年制") && !type.contains("博士生")){
					toShow(R.string.in_out_not_match);
					return ;
				}
				break;
			case 4:
				if(!type.contains("四年制") && !type.contains("博士生")){
					toShow(R.string.in_out_not_match);
					return ;
				}
				break;
			case 5:
				if(!type.contains("五年制") && !type.contains("博士生")){
					toShow(R.string.in_out_not_match);
					return ;
				}
				break;
			default:
				break;
			}
		}
		// The years sent are the Settings values study_come_value and study_go_value, not the
		// label text checked above.
		UploadSchoolRoll schoolRoll= new UploadSchoolRoll();
		schoolRoll.setUserName(username);
		schoolRoll.setProvince(province);
		schoolRoll.setCity(city);
		schoolRoll.setDistrict(district);
		schoolRoll.setSchool(schoolId);
		schoolRoll.setAddressDetail(address);
		schoolRoll.setCollege(college);
		schoolRoll.setMajor(major);
		schoolRoll.setTimeEnrollment(study_come);
		schoolRoll.setGraduate(study_go);
		schoolRoll.setSystemType(studyType);
		
		reqModifySchoolRoll = new ReqModifySchoolRoll(mContext, schoolRoll);
		reqModifySchoolRoll.addListener(this);
		// The outcome arrives in onUpdate as EVENT_MODIFY_SCHOOLROLL_SUCCESS or
		// EVENT_MODIFY_SCHOOLROLL_FAIL.
		reqModifySchoolRoll.doWork();
	}
	
	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_AUTH_PROVINCE_SUCCESS:
			// Each success event reads its list from the request held in the matching field and
			// opens the dialog bound to that field's TextView.
			provinceList = reqProvince.getProvinceList();
			provinceDialog.showDialog(mContext, provinceList, tv_province, mContext.getString(R.string.auth_sheng),0);
			break;
		case EVENT_AUTH_PROVINCE_FAIL:
			// Failure text is shown only when it is neither empty nor the literal "null";
			// otherwise the failure is silent.
			if (!TextUtils.isEmpty(reqProvince.getFailInfo())&&!"null".equals(reqProvince.getFailInfo())) {
				toShow(reqProvince.getFailInfo());
			}
			break;
		case EVENT_AUTH_CITY_SUCCESS:
			cityList = reqCity.getCityList();
			provinceDialog.showDialog(mContext, cityList, tv_city, mContext.getString(R.string.city_title),1);
			break;
		case EVENT_AUTH_CITY_FAIL:
			if (!TextUtils.isEmpty(reqCity.getFailInfo())&&!"null".equals(reqCity.getFailInfo())) {
				toShow(reqCity.getFailInfo());
			}
			break;
		case EVENT_AUTH_AREA_SUCCESS:
			areaList = reqArea.getAreaList();
			provinceDialog.showDialog(mContext, areaList, tv_area, mContext.getString(R.string.area_title),6);
			break;
		case EVENT_AUTH_AREA_FAIL:
			if (!TextUtils.isEmpty(reqArea.getFailInfo())&&!"null".equals(reqArea.getFailInfo())) {
				toShow(reqArea.getFailInfo());
			}
			break;
		case EVENT_AUTH_SCHOOL_SUCCESS:
			schoolList = reqSchool.getSchoolList();
			provinceDialog.showDialog(mContext, schoolList, tv_school, mContext.getString(R.string.auth_college_title),2);
			break;
		case EVENT_AUTH_SCHOOL_FAIL:
			if (!TextUtils.isEmpty(reqSchool.getFailInfo())&&!"null".equals(reqSchool.getFailInfo())) {
				toShow(reqSchool.getFailInfo());
			}
			break;
		case EVENT_ALL_USERINFO_SUCCESS://个人信息
			// Loads the record and both option lists, then shows read-only mode. This also runs
			// after a save, so the form leaves edit mode with the server's copy.
			rollInfo = reqUserInfo.getRollInfo();
			list_dist = reqUserInfo.getList_dist();
			list_study = reqUserInfo.getList_study();
			initBaseInfo(false);
			break;
		case EVENT_ALL_USERINFO_FAIL:
			// Unlike the other failure cases, this one reads the message from the req argument
			// rather than a field.
			if (!TextUtils.isEmpty(req.getFailInfo())&&!"null".equals(req.getFailInfo())) {
				toShow(req.getFailInfo());
			}
			break;
		case EVENT_MODIFY_SCHOOLROLL_SUCCESS:
			toShow(R.string.save_success);
			// A new request replaces the field, because the success branch reads rollInfo and the
			// lists from reqUserInfo.
			reqUserInfo = new ReqUserInfo(mContext, datacode, username);
			reqUserInfo.addListener(this);
			reqUserInfo.doWork();
			break;
		case EVENT_MODIFY_SCHOOLROLL_FAIL:
			if (!TextUtils.isEmpty(reqModifySchoolRoll.getFailInfo())&&!"null".equals(reqModifySchoolRoll.getFailInfo())) {
				toShow(reqModifySchoolRoll.getFailInfo());
			}
			break;
		default:
			break;
		}
	}
}
