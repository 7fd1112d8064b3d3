/*
 * Shows and edits the signed-in user's school enrollment record: initDataAfterOnCreate starts a
 * ReqUserInfo request, and its success event fills the views, the three picker lists and the
 * stored codes. Province, city, district and school are picked in a chain: each click checks that
 * the level above has a stored code, clears its own and lower codes and texts, and starts a loader
 * whose success event opens ProvinceDialog on the matching view. The selected region and school
 * codes live in Settings under province_id, city_id, area_id and school_id, while the views hold
 * only the names. All loader results come back through onUpdate, keyed by Event. submit validates
 * the fields in a fixed order and sends an UploadSchoolRoll through ReqModifySchoolRoll.
 */
package com.bellerel.bystage.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.main.http.ReqSchool;
import com.bellerel.bystage.mainmine.http.ReqModifySchoolRoll;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.SchoolRollInfo;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.mainmine.model.UploadSchoolRoll;
import com.bellerel.bystage.views.LimitEditText;

import java.util.ArrayList;
import java.util.List;

public class SchoolRollActivity extends BaseActivity implements View.OnClickListener, ReqListener {

	//保存
	private Button submitButton;
	//省份
	private TextView provinceView;
	//城市
	private TextView cityView;
	//区县
	private TextView districtView;
	//学校选择
	private TextView schoolView;
	//学校详细地址
	private LimitEditText addressDetailView;
	//当前状态
	private TextView eduLevelView;
	//学院
	private LimitEditText collegeView;
	//专业
	private LimitEditText majorView;
	//入学时间
	private TextView enrollmentView;
	//预计毕业时间
	private TextView graduateView;
	//教育体系
	private TextView systemTypeView;

	//省份选择loader
	private ReqProvince provinceLoader;
	//城市选择loader
	private ReqCity cityLoader;
	//区县选择loader
	private ReqArea districtLoader;
	//学校名称选择loader
	private ReqSchool schoolLoader;
	//选择地址dialog
	private ProvinceDialog pickerDialog;

	//学校升学信息loader
	private ReqUserInfo schoolRollInfoLoader;
	//保存升学信息loader
	private ReqModifySchoolRoll schoolRollSaver;

	//省份列表
	private List<DistrictSchoolObj> provinceList = new ArrayList<DistrictSchoolObj>();
	//城市列表
	private List<DistrictSchoolObj> cityList = new ArrayList<DistrictSchoolObj>();
	//区县列表
	private List<DistrictSchoolObj> districtList = new ArrayList<DistrictSchoolObj>();
	//学校列表
	private List<DistrictSchoolObj> schoolList = new ArrayList<DistrictSchoolObj>();
	//当前状态列表
	private List<DistrictSchoolObj> eduLevelList = new ArrayList<DistrictSchoolObj>();
	//入学时间列表
	private List<DistrictSchoolObj> enrollmentList = new ArrayList<DistrictSchoolObj>();
	//教育体系列表
	private List<DistrictSchoolObj> systemTypeList = new ArrayList<>();
	//loader的tag
	private String tag = "SchoolRollInfo";
	//用户名
	private String userName;
	//升学信息
	private SchoolRollInfo schoolRollInfo;
	/**
	 * 是否认证 true 未认证 false 已认证
	 */
	private boolean notAuthenticated = true;

	/**
	 * Read from the "is_ca" preference in initViewAfterOnCreate. While true, every input is disabled
	 * and save is refused.
	 */
	private boolean verified = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made while the base class's
		// onCreate runs finds these views.
		super.setContentView(R.layout.activity_schoolroll_info);
        super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		provinceView = (TextView)findViewById(R.id.pro_text);
		cityView = (TextView)findViewById(R.id.city_text);
		districtView = (TextView)findViewById(R.id.distry_text);
		schoolView = (TextView)findViewById(R.id.school_text);
		addressDetailView = (LimitEditText)findViewById(R.id.detail_edit);
		eduLevelView = (TextView)findViewById(R.id.level_text);
		collegeView = (LimitEditText)findViewById(R.id.college_edit);
		majorView = (LimitEditText)findViewById(R.id.professional_edit);
		enrollmentView = (TextView)findViewById(R.id.rollintime_text);
		graduateView = (TextView)findViewById(R.id.ptgraduationtime_text);
		systemTypeView = (TextView)findViewById(R.id.education_text);
		submitButton = (Button)findViewById(R.id.btn_save);
		getBackView().setOnClickListener(this);
        setTitle(R.string.school_roll_title);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		districtView.setOnClickListener(this);
		schoolView.setOnClickListener(this);
		eduLevelView.setOnClickListener(this);
		enrollmentView.setOnClickListener(this);
		graduateView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		systemTypeView.setOnClickListener(this);
		verified = Settings.getBoolean("is_ca", true, true);
		// When verified is true, all eleven inputs are disabled here. showSchoolRoll only touches
		// the enabled state when verified is false, so these inputs stay disabled.
		if(verified){
			provinceView.setEnabled(false);
			cityView.setEnabled(false);
			districtView.setEnabled(false);
			schoolView.setEnabled(false);
			addressDetailView.setEnabled(false);
			eduLevelView.setEnabled(false);
			collegeView.setEnabled(false);
			majorView.setEnabled(false);
			enrollmentView.setEnabled(false);
			graduateView.setEnabled(false);
			systemTypeView.setEnabled(false);
		}
	}

	@Override
	public void initDataAfterOnCreate() {
		
		pickerDialog = new ProvinceDialog(context);
		userName = Settings.getString("user_name", "", false);
		//获取学校升学信息
		schoolRollInfoLoader = new ReqUserInfo(context, tag, userName);
		schoolRollInfoLoader.addListener(this);
		// The result arrives in onUpdate as EVENT_ALL_USERINFO_SUCCESS, which stores the record
		// and the picker lists before calling showSchoolRoll.
		schoolRollInfoLoader.doWork();
	}

	/**
	 * 显示学校信息
	 */
	public void showSchoolRoll(){
		// Needs schoolRollInfo to be set already; it is called only from onUpdate, right after the
		// record is assigned.
		notAuthenticated = schoolRollInfo.isNotAuthentication();

		// Picker-backed views go through setTextOrEmpty, so a server value of the literal text
		// "null" shows as blank and the hint appears instead.
		setTextOrEmpty(provinceView, schoolRollInfo.getProvinceName());
		setTextOrEmpty(cityView, schoolRollInfo.getCityName());
		setTextOrEmpty(districtView, schoolRollInfo.getDistrictName());
		setTextOrEmpty(schoolView,schoolRollInfo.getSchoolName());

		setTextOrEmpty(eduLevelView,schoolRollInfo.getNowVal());
		setTextOrEmpty(enrollmentView,schoolRollInfo.getTimeEnrollment());
		setTextOrEmpty(graduateView,schoolRollInfo.getGraduate());
		setTextOrEmpty(systemTypeView,schoolRollInfo.getSystemTypeName());

		addressDetailView.setText(schoolRollInfo.getAddressDetail());
		collegeView.setText(schoolRollInfo.getCollege());
		// Moves the cursor to the end of the college text. The null check keeps length() from
		// being called on a missing value.
		if (schoolRollInfo.getCollege() != null) {
			collegeView.setSelection(schoolRollInfo.getCollege().length());
		}
		majorView.setText(schoolRollInfo.getMajor());

		// Copies the record's codes into Settings, replacing any earlier selection. The cascade
		// clicks and submit read these codes, not the view texts.
		Settings.setString("province_id", schoolRollInfo.getProvince(), true);
		Settings.setString("city_id", schoolRollInfo.getCity(), true);
		Settings.setString("area_id", schoolRollInfo.getDistrict(), true);
		Settings.setString("school_id", schoolRollInfo.getSchool(), true);
		Settings.setString("study_type_code", schoolRollInfo.getSystemType(), true);
		Settings.setString("edu_category_code", schoolRollInfo.getNow(), true);

		// Only an unverified user gets inputs that follow notAuthenticated. For example,
		// notAuthenticated false enables all eleven inputs, and true disables them.
		if(!verified) {//未认证
			provinceView.setEnabled(!notAuthenticated);
			cityView.setEnabled(!notAuthenticated);
			districtView.setEnabled(!notAuthenticated);
			schoolView.setEnabled(!notAuthenticated);
			eduLevelView.setEnabled(!notAuthenticated);
			enrollmentView.setEnabled(!notAuthenticated);
			graduateView.setEnabled(!notAuthenticated);
			systemTypeView.setEnabled(!notAuthenticated);
			addressDetailView.setEnabled(!notAuthenticated);
			collegeView.setEnabled(!notAuthenticated);
			majorView.setEnabled(!notAuthenticated);
		}
	}

	/**
	 * "null".equals(str) works even when str is null, so no null check is needed before the
	 * comparison.
	 */
	private void setTextOrEmpty(TextView tv,String str){
		if("null".equals(str)){
			tv.setText("");
		} else {
			tv.setText(str);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Picking a province invalidates everything below it, so all four stored codes and texts
		// are cleared before the province list is requested.
		case R.id.pro_text:
			//清空已选地址id，需重新选择
			Settings.setString("province_id", "", true);
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			Settings.setString("school_id", "", true);
			// Hints are set together with the emptied texts, so each cleared field shows its
			// placeholder.
			provinceView.setHint(context.getString(R.string.str_select_hint_1));
			cityView.setHint(context.getString(R.string.str_select_hint_2));
			districtView.setHint(context.getString(R.string.str_select_hint_3));
			schoolView.setHint(context.getString(R.string.str_select_hint_4));
			provinceView.setText("");
			cityView.setText("");
			districtView.setText("");
			schoolView.setText("");
			
			//获取省份列表
			provinceLoader = new ReqProvince(context, "0");
			provinceLoader.addListener(this);
			provinceLoader.doWork();
			break;
		case R.id.city_text:
			// Spaces are removed before the name is compared with the hint text, so a padded hint
			// still counts as "nothing chosen".
			String provName = provinceView.getText().toString().replace(" ", "");
			String provCode = Settings.getString("province_id", "", true);
			// A city list is requested only when a province code is stored and the shown name is
			// neither the hint nor empty; otherwise the user is told to pick a province first.
			if(TextUtils.isEmpty(provCode) || context.getString(R.string.str_select_hint_1).equals(provName) || checkEmpty(provName)){
				showMessage(context.getString(R.string.str_select_hint_sub_1));
			} else {
				//清空下级地址id，需重新选择
				Settings.setString("city_id", "", true);
				Settings.setString("area_id", "", true);
				Settings.setString("school_id", "", true);
				cityView.setHint(context.getString(R.string.str_select_hint_2));
				districtView.setHint(context.getString(R.string.str_select_hint_3));
				schoolView.setText(context.getString(R.string.str_select_hint_4));
				cityView.setText("");
				districtView.setText("");
				schoolView.setText("");
				
				//获取城市列表
				cityLoader = new ReqCity(context, "1", provCode);
				cityLoader.addListener(this);
				cityLoader.doWork();
			}
			break;
		case R.id.distry_text:
			String cityName = cityView.getText().toString().replace(" ", "");
			String cityCode = Settings.getString("city_id", "", true);
			// Same guard one level down: the city name and the stored city_id must both be present
			// before districts are requested.
			if(checkEmpty(cityName) || checkEmpty(cityCode) || context.getString(R.string.str_select_hint_2).equals(cityName)){
				showMessage(context.getString(R.string.str_select_hint_sub_2));
			} else {
				//清空下级地址id，需重新选择
				Settings.setString("area_id", "", true);
				Settings.setString("school_id", "", true);
				districtView.setHint(context.getString(R.string.str_select_hint_3));
				schoolView.setHint(context.getString(R.string.str_select_hint_4));
				districtView.setText("");
				schoolView.setText("");
				
				//获取区县列表
				districtLoader = new ReqArea(context, "2", cityCode);
				districtLoader.addListener(this);
				districtLoader.doWork();
			}
			break;
		case R.id.school_text:
			String dis = districtView.getText().toString().replace(" ", "");
			String disCode = Settings.getString("area_id", "", true);
			// The district name and area_id must be present. The school request itself is then
			// built from the stored city_id, which is checked separately.
			if(checkEmpty(disCode) || checkEmpty(dis) || context.getString(R.string.str_select_hint_3).equals(dis)){
				showMessage(context.getString(R.string.str_select_hint_sub_3));
			} else {
				String areaCode = Settings.getString("city_id", "", true);
				if(checkEmpty(areaCode)){
					showMessage(context.getString(R.string.str_select_hint_sub_2));
				} else {
					//清空已选学校id，需重新选择
					Settings.setString("school_id", "", true);
					schoolView.setHint(context.getString(R.string.str_select_hint_4));
					schoolView.setText("");
					
					//获取学校列表
					schoolLoader = new ReqSchool(context, "3", areaCode);
					schoolLoader.addListener(this);
					schoolLoader.doWork();
				}
			}
			break;
		case R.id.level_text: //当前状态
			// These pickers use lists filled by the user-info response; until that arrives they
			// are empty ArrayLists.
			pickerDialog.showDialog(context, eduLevelList, eduLevelView, context.getString(R.string.str_window_picker_title_1), 16);
			break;
		case R.id.education_text: //教育体系
			pickerDialog.showDialog(context, systemTypeList, systemTypeView, context.getString(R.string.str_window_picker_title_5), 3);
			break;
		case R.id.rollintime_text:
			//入学时间
			pickerDialog.showDialog(context, enrollmentList, enrollmentView, context.getString(R.string.str_window_picker_title_2), 5);
			break;
		case R.id.ptgraduationtime_text:
			//预计毕业时间
			pickerDialog.showDialog(context, enrollmentList, graduateView, context.getString(R.string.str_window_picker_title_3), 7);
			break;
		case R.id.btn_save:
			// Saving needs both flags false: not verified, and notAuthenticated false as loaded
			// from the record. Any other combination shows the auth status hint.
			if (!verified && !notAuthenticated) {
				submit();
			} else {
				showMessageRes(R.string.auth_status_hint);
			}
			break;
		case R.id.btn_left:
			//关闭软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View focused = SchoolRollActivity.this.getCurrentFocus();
			if (focused != null) {
				imm.hideSoftInputFromWindow(focused.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			Utils.toRightAnim(context);
			break;
		}
	}

	/**
	 * 提交
	 */
	public void submit(){
		//入学时间
		String enroll = enrollmentView.getText().toString().replace(" ", "").toString();
		//专业
		String major = majorView.getText().toString().replace(" ", "");
		//毕业时间
		String grad = graduateView.getText().toString().replace(" ", "");
		//当前状态
		String now = eduLevelView.getText().toString();
		//学院
		String college = collegeView.getText().toString().replace(" ", "");
		//教育体系
		String systemType = Settings.getString("study_type_code", "", true);


		// The codes sent for education system and current status both come from Settings, first
		// seeded by showSchoolRoll. The view texts are only checked for presence.
		String nowCode = Settings.getString("edu_category_code", "", true);

		// Checks run in order and stop at the first failure, each with its own message: enrollment
		// time, education system, current status, college length, major length, then the region
		// chain and the address.
		if(context.getString(R.string.str_select_hint_1).equals(enroll) || TextUtils.isEmpty(enroll)){
			//请选择入学时间
			showMessageRes(R.string.enroll_hint);
		} else if(context.getString(R.string.str_select_hint_1).equals(systemTypeView.getText().toString()) || TextUtils.isEmpty(systemTypeView.getText().toString().replace(" ",""))){
			//请选择教育体系
			showMessageRes(R.string.enroll_hint_3);
		} else if(context.getString(R.string.str_select_hint_1).equals(now) || TextUtils.isEmpty(now.replace(" ", ""))){
			//请选择当前状态
			showMessageRes(R.string.enroll_hint_2);
		} else if(college.length() > 25){
			//学院最多输入25个字
			showMessageRes(R.string.enroll_hint_6);
		} else if(major.length() > 15){
			//专业最多输入15个字
			showMessageRes(R.string.enroll_hint_5);
		} else {

			// The names are used only to validate the selection; the request carries the stored
			// codes.
			String provinceName = provinceView.getText().toString().replace(" ", "");
			String cityName = cityView.getText().toString().replace(" ", "");
			String districtName = districtView.getText().toString().replace(" ", "");
			String schoolName = schoolView.getText().toString().replace(" ", "");
			
			String pvinceCode = Settings.getString("province_id", "", true);
			String citCode = Settings.getString("city_id", "", true);
			String distCode = Settings.getString("area_id", "", true);
			String schoCode = Settings.getString("school_id", "", true);
			
			// A province name equal to the province picker title also counts as not chosen,
			// besides an empty name or the hint.
			if(checkEmpty(pvinceCode) || context.getString(R.string.str_select_hint_1).equals(provinceName)
					|| checkEmpty(provinceName) || context.getString(R.string.str_window_picker_province).equals(provinceName)){
				showMessageRes(R.string.str_select_hint_sub_1);
			} else if(TextUtils.isEmpty(citCode) || TextUtils.isEmpty(cityName) || context.getString(R.string.str_select_hint_2).equals(cityName)){
				showMessageRes(R.string.str_select_hint_sub_2);
			} else if(TextUtils.isEmpty(distCode) || TextUtils.isEmpty(districtName) || context.getString(R.string.str_select_hint_3).equals(districtName)){
				showMessageRes(R.string.str_select_hint_sub_3);
			} else if(TextUtils.isEmpty(schoCode) || TextUtils.isEmpty(schoolName) || context.getString(R.string.str_select_hint_4).equals(schoolName)){
				showMessageRes(R.string.str_select_hint_sub_4);
			} else {
				// The detail address is trimmed, must not be empty, and must pass
				// Utils.isLegalInput before anything is sent.
				String addressDetail = addressDetailView.getText().toString().trim();
				if(TextUtils.isEmpty(addressDetail)){
					showMessageRes(R.string.school_addr_hint_1);
				} else if(!Utils.isLegalInput(addressDetail)){
					showMessageRes(R.string.regis_info_err_6);
				} else {
					// The graduation time is not validated above, so an empty value can be sent as
					// it stands.
					UploadSchoolRoll saveSchoolRoll = new UploadSchoolRoll();
					saveSchoolRoll.setUserName(userName);
					saveSchoolRoll.setProvince(pvinceCode);
					saveSchoolRoll.setCity(citCode);
					saveSchoolRoll.setDistrict(distCode);
					saveSchoolRoll.setSchool(schoCode);
					saveSchoolRoll.setAddressDetail(addressDetail);
					saveSchoolRoll.setCollege(college);
					saveSchoolRoll.setMajor(major);
					saveSchoolRoll.setTimeEnrollment(enroll);
					saveSchoolRoll.setGraduate(grad);
					saveSchoolRoll.setSystemType(systemType);
					saveSchoolRoll.setNow(nowCode);
					schoolRollSaver = new ReqModifySchoolRoll(context, saveSchoolRoll);
					schoolRollSaver.addListener(this);
					// Success or failure returns through onUpdate as
					// EVENT_MODIFY_SCHOOLROLL_SUCCESS or EVENT_MODIFY_SCHOOLROLL_FAIL.
					schoolRollSaver.doWork();
				}
				
			}
			
		}
		
	}
	
	@Override
	public void onUpdate(Event eventType, Request result) {
		switch (eventType) {
		case EVENT_AUTH_PROVINCE_SUCCESS:
			//获取 省份列表成功
			provinceList = provinceLoader.getProvinceList();
			pickerDialog.showDialog(context, provinceList, provinceView, context.getString(R.string.str_window_picker_province),0);
			break;
		case EVENT_AUTH_PROVINCE_FAIL:
			//获取 省份列表失败
			if(!TextUtils.isEmpty(provinceLoader.getFailInfo()) && !"null".equals(provinceLoader.getFailInfo())){
				showMessage(provinceLoader.getFailInfo());
			}
			break;
		case EVENT_AUTH_CITY_SUCCESS:
			//获取 城市列表成功
			cityList = cityLoader.getCityList();
			pickerDialog.showDialog(context, cityList, cityView, context.getString(R.string.str_window_picker_city),1);
			break;
		case EVENT_AUTH_CITY_FAIL:
			//获取 城市列表失败
			if(!TextUtils.isEmpty(cityLoader.getFailInfo()) && !"null".equals(cityLoader.getFailInfo())){
				showMessage(cityLoader.getFailInfo());
			}
			break;
		case EVENT_AUTH_AREA_SUCCESS:
			//获取 区县列表成功
			districtList = districtLoader.getAreaList();
			pickerDialog.showDialog(context, districtList, districtView, context.getString(R.string.str_window_picker_district),6);
			break;
		case EVENT_AUTH_AREA_FAIL:
			//获取 区县列表失败
			if(!TextUtils.isEmpty(districtLoader.getFailInfo()) && !"null".equals(districtLoader.getFailInfo())){
				showMessage(districtLoader.getFailInfo());
			}
			break;
		case EVENT_AUTH_SCHOOL_SUCCESS:
			//获取 学校列表成功
			schoolList = schoolLoader.getSchoolList();
			pickerDialog.showDialog(context, schoolList, schoolView, context.getString(R.string.str_window_picker_school),2);
			break;
		case EVENT_AUTH_SCHOOL_FAIL:
			//获取 学校列表失败
			if(!TextUtils.isEmpty(schoolLoader.getFailInfo()) && !"null".equals(schoolLoader.getFailInfo())){
				showMessage(schoolLoader.getFailInfo());
			}
			break;
		// Fills the record and all three picker lists in one step, so the status, system and
		// enrollment pickers have data only after this event.
		case EVENT_ALL_USERINFO_SUCCESS:
			schoolRollInfo = schoolRollInfoLoader.getRollInfo();
			eduLevelList = schoolRollInfoLoader.getEduLevelList();
			systemTypeList = schoolRollInfoLoader.getList_dist();
			enrollmentList = schoolRollInfoLoader.getList_study();
			showSchoolRoll();
			break;
		case EVENT_MODIFY_SCHOOLROLL_SUCCESS:
			// Broadcasts a fixed action string, then shows the saver's message text even on
			// success, and leaves through Utils.toRightAnim.
			context.sendBroadcast(new Intent("com.bellerel.bystage.userinfo.serguideactivity"));
			showMessage(schoolRollSaver.getFailInfo());
			Utils.toRightAnim(context);
			break;
		case EVENT_MODIFY_SCHOOLROLL_FAIL:
			//保存升学信息失败
			showMessage(schoolRollSaver.getFailInfo());
			break;
		default:
			break;
		}
	}

}
