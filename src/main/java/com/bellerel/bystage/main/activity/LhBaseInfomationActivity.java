/*
 * Screen for viewing and editing a user's basic profile: identity, contact, school location, study
 * details and bank data. On start it fetches the stored profile and shows it read-only; a single
 * button then toggles between entering edit mode and validating and submitting the form. Province,
 * city, area and school are picked as a cascade: each click sends a request whose reply opens a
 * picker dialog, and the ids later steps need are read from Settings keys such as province_id and
 * city_id rather than from fields. Every network reply arrives in onUpdate, which dispatches on
 * the event; a successful save copies the form into Settings and closes the screen.
 */
package com.bellerel.bystage.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.command.LhCardId;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqBaseInfo;
import com.bellerel.bystage.main.http.ReqBaseInfoDetail;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.main.http.ReqSchool;
import com.bellerel.bystage.mainmine.model.BaseInfo;
import com.bellerel.bystage.mainwhite.http.ReqWhiteMonthAndBank;
import com.bellerel.bystage.mainwhite.model.WhiteBankEntity;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户的基本信息
 */
@SuppressLint("DefaultLocale")
public class LhBaseInfomationActivity extends BaseActivity implements View.OnClickListener, ReqListener {
	
	/**
	 * Created anew on each bank-picker click; onUpdate reads the bank list from whichever instance
	 * this field holds when the reply arrives.
	 */
	ReqWhiteMonthAndBank reqWhiteMonthAndBank;
	private InputMethodManager imm;
	private EditText et_auth_reall_name, et_auth_id_card;
	private LinearLayout rl_address,rl_school;
	private EditText et_auth_mail, et_auth_room, et_auth_study_major, et_auth_id_qq, et_auth_id_phone;
	private EditText et_auth_bank, et_auth_bank_fen, et_auth_bank_zhifu, et_auth_address;
	private TextView tv_auth_sheng, tv_auth_shi, tv_auth_area, tv_auth_college, tv_auth_bank_add,tv_auth_study_type,tv_auth_study_years,tv_auth_study_come;
	private TextView tv_auth_btn, tv_auth_btn_cancle;
	private ReqProvince reqProvince;
	private ReqCity reqCity;
	private ReqArea reqArea;
	private ReqSchool reqSchool;
	private ReqBaseInfo reqBaseInfo;
	private List<DistrictSchoolObj> provinceList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> cityList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> areaList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> schoolList = new ArrayList<DistrictSchoolObj>();
	private List<WhiteBankEntity> listWhiteBank = new ArrayList<WhiteBankEntity>();
	private List<DistrictSchoolObj> list_year = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> list_dist = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> list_study = new ArrayList<DistrictSchoolObj>();
	private Intent intent;
	private ProvinceDialog provinceDialog;
	private boolean isUnApprove = false;
	private String userPhone;
	/**
	 * Bank id sent with the form; initBaseInfo resets it to baseInfo.bank and getBankId replaces
	 * it when the picked label matches a bank.
	 */
	private String bankId = "";
	ReqBaseInfoDetail reqBaseInfoDetail;
	/**
	 * Profile from the last detail reply, or an empty BaseInfo if none has arrived; initBaseInfo
	 * reads every displayed value from it, so cancelling an edit restores its non-empty values.
	 */
	BaseInfo baseInfo;
	private ListDialog listDialog;
	/**
	 * True while the form is in edit mode; tv_auth_btn submits when true and enters edit mode when
	 * false. Only initBaseInfo changes it.
	 */
	public boolean isChange = false;
	/**
	 * flag and status must both equal "0" for identity, phone, room and address to become
	 * editable; flag comes from the detail reply and status from the is_autho setting.
	 */
	public String flag = "";
	public String status = "";

	/**
	 * Sets the layout before delegating to the base class; the casts in initViewAfterOnCreate
	 * assume this layout is the content view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_activity_base_infomation_layout);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds every form view and routes each clickable one, plus the title bar's left button, to
	 * onClick.
	 */
	@Override
	public void initViewAfterOnCreate() {
		et_auth_reall_name = (EditText) findViewById(R.id.et_auth_reall_name);
		et_auth_id_card = (EditText) findViewById(R.id.et_auth_id_card);
		et_auth_mail = (EditText) findViewById(R.id.et_auth_mail);
		tv_auth_sheng = (TextView) findViewById(R.id.tv_auth_sheng);
		tv_auth_shi = (TextView) findViewById(R.id.tv_auth_shi);
		tv_auth_area = (TextView) findViewById(R.id.tv_auth_area);
		tv_auth_college = (TextView) findViewById(R.id.tv_auth_college);
		et_auth_room = (EditText) findViewById(R.id.et_auth_room);
		tv_auth_btn = (TextView) findViewById(R.id.tv_auth_btn);
		et_auth_study_major = (EditText) findViewById(R.id.et_auth_study_major);
		et_auth_bank = (EditText) findViewById(R.id.et_auth_bank);
		et_auth_bank_fen = (EditText) findViewById(R.id.et_auth_bank_fen);
		et_auth_id_phone = (EditText) findViewById(R.id.et_auth_id_phone);
		et_auth_id_qq = (EditText) findViewById(R.id.et_auth_id_qq);
		et_auth_address = (EditText) findViewById(R.id.et_auth_address);
		et_auth_bank_zhifu = (EditText) findViewById(R.id.et_auth_bank_zhifu);
		// These three pickers use ids without the auth prefix, and onClick matches them by those
		// ids.
		tv_auth_study_type = (TextView) findViewById(R.id.tv_study_type);
		tv_auth_study_years = (TextView) findViewById(R.id.tv_study_years);
		rl_address = (LinearLayout) findViewById(R.id.rl_address);
		rl_school=(LinearLayout) findViewById(R.id.lr_school);
		tv_auth_study_come = (TextView) findViewById(R.id.tv_study_come);
		tv_auth_bank_add = (TextView) findViewById(R.id.tv_auth_bank_add);
		tv_auth_btn_cancle = (TextView) findViewById(R.id.tv_auth_btn_cancle);

		tv_auth_sheng.setOnClickListener(this);
		tv_auth_shi.setOnClickListener(this);
		tv_auth_area.setOnClickListener(this);
		tv_auth_btn.setOnClickListener(this);
		tv_auth_college.setOnClickListener(this);
		tv_auth_study_type.setOnClickListener(this);
		tv_auth_study_years.setOnClickListener(this);
		tv_auth_study_come.setOnClickListener(this);
		tv_auth_bank_add.setOnClickListener(this);
		tv_auth_btn_cancle.setOnClickListener(this);
		setTitle(R.string.auth_title_base);
		getLeftBtn().setOnClickListener(this);
		/* 影藏键盘的管理器 */
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		/* 隐藏键盘 */
		imm.hideSoftInputFromWindow(rl_address.getWindowToken(), 0);
	}

	/**
	 * Shows the form with placeholder labels, clears the cascade ids, then starts the detail
	 * request whose reply fills the form.
	 */
	@Override
	public void initDataAfterOnCreate() {
		intent = getIntent();
		if (null != intent) {
			userPhone = intent.getStringExtra("userPhone");
			// Runs before any profile is loaded, so it renders an empty BaseInfo in edit mode; the
			// detail reply, success or failure, then redraws the form read-only.
			initBaseInfo(true);
		}
		provinceDialog = new ProvinceDialog(mContext);
		tv_auth_sheng.setText(mContext.getString(R.string.auth_sheng_choice));
		tv_auth_shi.setText(mContext.getString(R.string.auth_shi));
		tv_auth_area.setText(mContext.getString(R.string.auth_qu));
		tv_auth_college.setText(mContext.getString(R.string.auth_college));
		// Clears the ids initBaseInfo just wrote, so city, area and school clicks are refused
		// until a province is chosen or the profile reply restores the ids.
		Settings.setString("province_id", "", true);
		Settings.setString("city_id", "", true);
		Settings.setString("area_id", "", true);
		Settings.setString("cityzone_id", "", true);
		// status defaults to "0" when is_autho has never been stored.
		status= Settings.getString("is_autho", "0", true);
		listDialog=new ListDialog(mContext);
		reqBaseInfoDetail=new ReqBaseInfoDetail(mContext,Settings.getString("user_name","",false));
		reqBaseInfoDetail.addListener(this);
		reqBaseInfoDetail.doWork();
	}

	/**
	 * Each cascade step clears the ids and labels of every level below it, then requests options
	 * for its own level; the picker opens later in onUpdate when the reply arrives.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_auth_sheng:
			// A new province invalidates city, area and zone, so their ids are cleared before the
			// request is sent.
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			Settings.setString("cityzone_id", "", true);
			tv_auth_shi.setText(mContext.getString(R.string.auth_shi));
			tv_auth_area.setText(mContext.getString(R.string.auth_qu));
			tv_auth_college.setText(mContext.getString(R.string.auth_college));
			reqProvince = new ReqProvince(mContext, "0");
			reqProvince.addListener(this);
			reqProvince.doWork();
			break;
		case R.id.tv_auth_shi:
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			tv_auth_area.setText(mContext.getString(R.string.auth_qu));
			tv_auth_college.setText(mContext.getString(R.string.auth_college));
			// Example: with province_id empty the user sees auth_sheng_empty and no request is
			// sent, though the lower labels have already been reset.
			String provinceId = Settings.getString("province_id", "", true);
			if (TextUtils.isEmpty(provinceId)) {
				toShow(mContext.getString(R.string.auth_sheng_empty));
				return;
			}
			reqCity = new ReqCity(mContext, "1", provinceId);
			reqCity.addListener(this);
			reqCity.doWork();
			tv_auth_college.setText(mContext.getString(R.string.auth_college));
			break;
			
			
		// First press enters edit mode; in edit mode the same button submits.
		case R.id.tv_auth_btn:
			if(isChange){
				sumbmitInfo();
			}else{
				initBaseInfo(true);
			}
			
			break;
		// These pickers use lists from the detail reply; before it arrives they are the initial
		// empty lists.
		case R.id.tv_study_come:
			provinceDialog.showDialog(mContext, list_year, tv_auth_study_come, mContext.getString(R.string.auth_id_study_come), 5);
			break;
		case R.id.tv_study_type:
			provinceDialog.showDialog(mContext, list_dist, tv_auth_study_type, mContext.getString(R.string.auth_id_study_type), 3);
			break;
		// Broadcasts a refresh with data 0, then leaves through Utils.toRightAnim.
		case R.id.btn_left:
			Intent broadIntent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
			broadIntent.putExtra("data", 0);
			mContext.sendBroadcast(broadIntent);
			Utils.toRightAnim(mContext);
			break;
		// Redraws the form read-only from baseInfo; typed text stays in fields whose stored value
		// is empty or "null", since setEditTextEditable only overwrites with real values.
		case R.id.tv_auth_btn_cancle:
			initBaseInfo(false);
			break;
		case R.id.tv_auth_area:
			Settings.setString("area_id", "", true);
			tv_auth_area.setText(mContext.getString(R.string.auth_qu));
			tv_auth_college.setText(mContext.getString(R.string.auth_college));
			String city_id = Settings.getString("city_id", "", true);
			if (TextUtils.isEmpty(city_id)) {
				toShow(mContext.getString(R.string.auth_shi_empty));
				return;
			}
			reqArea = new ReqArea(mContext, "2", city_id);
			reqArea.addListener(this);
			reqArea.doWork();
			break;
		// Schools are requested by city id, not area id, so a school can be picked without
		// choosing an area.
		case R.id.tv_auth_college:
			Settings.setString("cityzone_id", "", true);
			String cityId = Settings.getString("city_id", "", true);
			if (TextUtils.isEmpty(cityId)) {
				toShow(mContext.getString(R.string.auth_shi_empty));
				return;
			}
			reqSchool = new ReqSchool(mContext, "3", cityId);
			reqSchool.addListener(this);
			reqSchool.doWork();
			tv_auth_college.setText(mContext.getString(R.string.auth_college));
			break;
		case R.id.tv_study_years:
			provinceDialog.showDialog(mContext, list_study, tv_auth_study_years,
					mContext.getString(R.string.auth_id_study_years), 4);
			break;
		// The bank picker opens only once the bank list reply arrives in onUpdate.
		case R.id.tv_auth_bank_add:
			reqWhiteMonthAndBank = new ReqWhiteMonthAndBank(mContext);
			reqWhiteMonthAndBank.addListener(this);
			reqWhiteMonthAndBank.doWork();
			break;
		default:
			break;
		}
	}

	/**
	 * Back key runs the exit animation and still passes the event on to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isUnApprove) {
				Intent broadIntent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
				broadIntent.putExtra("data", 0);
				mContext.sendBroadcast(broadIntent);
				Utils.toRightAnim(mContext);
			} else {
				Utils.toRightAnim(mContext);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Single callback for every request this screen starts; success events read results from the
	 * field holding that request, failure events show req.getFailInfo().
	 */
	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_AUTH_BASE_SUCCESS:
			if (isUnApprove) {
				Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
				intent.putExtra("data", 3);
				mContext.sendBroadcast(intent);
				Utils.toRightAnim(mContext);
			} else {
				Utils.toRightAnim(mContext);
			}
			// The phone passed in the intent is stored as user name and code only when one was
			// given.
			if (!TextUtils.isEmpty(userPhone)) {
				Settings.setString("user_name", userPhone, false);
				Settings.setString("user_code", userPhone, false);
			}
			// Caches the submitted values from the views, which still hold what passed
			// sumbmitInfo's checks.
			Settings.setString("really_user_name", et_auth_reall_name.getText().toString(), false);
			Settings.setString("idcard_num", et_auth_id_card.getText().toString(), false);
			Settings.setString("user_email", et_auth_mail.getText().toString(), false);
			Settings.setString("login_province_id", Settings.getString("province_id", "", true), false);
			Settings.setString("login_city_id", Settings.getString("city_id", "", true), false);
			Settings.getString("area_id", "", true);
			Settings.setString("user_school_name", tv_auth_college.getText().toString(), false);
			Settings.setString("room", et_auth_room.getText().toString(), false);
			toShow("保存用户基本信息成功");
			finish();
			break;
		case EVENT_AUTH_BASE_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_GET_BASE_SUCCESS:
			// Replaces the picker lists and flag before redrawing, because flag decides in
			// initBaseInfo which fields may become editable.
			baseInfo=reqBaseInfoDetail.getListBaseInfo();
			list_year=reqBaseInfoDetail.getList_year();
			list_dist=reqBaseInfoDetail.getList_dist();
			list_study=reqBaseInfoDetail.getList_study();
			flag=reqBaseInfoDetail.getFlag();
			initBaseInfo(false);
			break;
		// A failed load still redraws read-only, using the previous or an empty baseInfo.
		case EVENT_GET_BASE_FAIL:
			toShow(req.getFailInfo());
			initBaseInfo(false);
			break;
		case EVENT_WHITE_MONTH_BANK_SUCCESS:
			listWhiteBank = reqWhiteMonthAndBank.getListWhiteBank();
			// callbackInterface runs after a bank is picked and resolves its id through getBankId.
			listDialog.showDialog(mContext, WhiteMonthType.getListBank(listWhiteBank), tv_auth_bank_add, "",
					callbackInterface);
			break;
		case EVENT_WHITE_MONTH_BANK_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_AUTH_PROVINCE_SUCCESS:
			provinceList = reqProvince.getProvinceList();
			provinceDialog.showDialog(mContext, provinceList, tv_auth_sheng,
					mContext.getString(R.string.auth_sheng), 0);
			break;
		case EVENT_AUTH_PROVINCE_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_AUTH_CITY_SUCCESS:
			cityList = reqCity.getCityList();
			provinceDialog.showDialog(mContext, cityList, tv_auth_shi, mContext.getString(R.string.city_title), 1);
			break;
		case EVENT_AUTH_CITY_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_AUTH_AREA_SUCCESS:
			areaList = reqArea.getAreaList();
			provinceDialog.showDialog(mContext, areaList, tv_auth_area, mContext.getString(R.string.area_title), 6);
			break;
		case EVENT_AUTH_AREA_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_AUTH_SCHOOL_SUCCESS:
			schoolList = reqSchool.getSchoolList();
			provinceDialog.showDialog(mContext, schoolList, tv_auth_college,
					mContext.getString(R.string.auth_college_title), 2);
			break;
		case EVENT_AUTH_SCHOOL_FAIL:
			toShow(req.getFailInfo());
			break;
		default:
			break;
		}
	}
	/**
	 * Ignores its boolean argument and always resolves the bank id from the label.
	 */
	private CallbackInterface callbackInterface=new CallbackInterface() {
		
		@Override
		public void operation(boolean flag) {
			getBankId();
		}
	};
	/**
	 * Scans listWhiteBank for a value equal to the label text; with several matches the last wins,
	 * and with none bankId keeps its earlier value. Example: label "X", values ["Y","X"] gives the
	 * second bank's id.
	 */
	private void getBankId(){
		String bankName=tv_auth_bank_add.getText().toString();
		if(!TextUtils.isEmpty(bankName)){
			for(WhiteBankEntity bank:listWhiteBank){
				if(bankName.equals(bank.value)){
					bankId=bank.id;
				}
			}
		}
	}
	/**
	 * Renders baseInfo into the form in edit mode (isChange true) or read-only mode and records
	 * the mode in the field this.isChange, which the parameter shadows.
	 */
	public void initBaseInfo(boolean isChange){
		if(null==baseInfo){
			baseInfo=new BaseInfo();
		}
		// Example: flag "1", status "0" keeps identity fields locked even in edit mode, while
		// major, QQ, email and bank fields still open.
		if("0".equals(flag)&&"0".equals(status)){
			setEditTextEditable(et_auth_reall_name,isChange,baseInfo.realname);
			setEditTextEditable(et_auth_id_card,isChange,baseInfo.docno);
			setEditTextEditable(et_auth_id_phone,isChange,baseInfo.phone);
			setEditTextEditable(et_auth_room,isChange,baseInfo.living);
			setEditTextEditable(et_auth_address,isChange,baseInfo.adress);
			// In edit mode the address row is swapped for the school picker row.
			if(isChange){
			rl_address.setVisibility(View.GONE);
			rl_school.setVisibility(View.VISIBLE);
			}else{
			rl_address.setVisibility(View.VISIBLE);
			rl_school.setVisibility(View.GONE);
			}
		}else{
			setEditTextEditable(et_auth_reall_name,false,baseInfo.realname);
			setEditTextEditable(et_auth_id_card,false,baseInfo.docno);
			setEditTextEditable(et_auth_id_phone,false,baseInfo.phone);
			setEditTextEditable(et_auth_room,false,baseInfo.living);
			setEditTextEditable(et_auth_address,false,baseInfo.adress);
			rl_school.setVisibility(View.GONE);
		}
		
		setEditTextEditable(et_auth_study_major,isChange,baseInfo.major);
		setEditTextEditable(et_auth_id_qq,isChange,baseInfo.qq_num);
		setEditTextEditable(et_auth_mail,isChange,baseInfo.email);
		setEditTextEditable(et_auth_bank,isChange,baseInfo.bankaccount);
		setEditTextEditable(et_auth_bank_fen,isChange,baseInfo.brandbank);
		setEditTextEditable(et_auth_bank_zhifu,isChange,baseInfo.aliaccount);
		setEditTextEditable(et_auth_id_qq,isChange,baseInfo.qq_num);
		// Reverting to the stored bank means a bank picked in a cancelled edit is not kept.
		bankId=baseInfo.bank;
		if(isChange){
			tv_auth_btn.setText(R.string.auth_save);
			tv_auth_btn_cancle.setVisibility(View.VISIBLE);
			tv_auth_study_type.setClickable(true);
			tv_auth_study_type.setBackgroundResource(R.drawable.detail_gray);
			tv_auth_study_type.setPadding(20, 20, 20, 20);
			tv_auth_study_years.setClickable(true);
			tv_auth_study_years.setBackgroundResource(R.drawable.detail_gray);
			tv_auth_study_years.setPadding(20, 20, 20, 20);
			tv_auth_study_come.setClickable(true);
			tv_auth_study_come.setBackgroundResource(R.drawable.detail_gray);
			tv_auth_study_come.setPadding(20, 20, 20, 20);
			tv_auth_bank_add.setClickable(true);
			// Location labels are set from baseInfo only on entering edit mode; in read-only mode
			// they keep whatever text they had.
			showEmpty(tv_auth_college, baseInfo.schoolStr);
			showEmpty(tv_auth_sheng, baseInfo.provinceName);
			showEmpty(tv_auth_shi, baseInfo.cityName);
			showEmpty(tv_auth_area, baseInfo.areaName);
			tv_auth_bank_add.setBackgroundResource(R.drawable.detail_gray);
			tv_auth_bank_add.setPadding(20, 20, 20, 20);
			this.isChange=true;
		}else{
			tv_auth_btn.setText(R.string.auth_change);
			tv_auth_btn_cancle.setVisibility(View.GONE);
			tv_auth_study_type.setClickable(false);
			tv_auth_study_type.setBackgroundColor(getResources().getColor(R.color.lucency));
			tv_auth_study_years.setClickable(false);
			tv_auth_study_years.setBackgroundColor(getResources().getColor(R.color.lucency));
			tv_auth_study_come.setClickable(false);
			tv_auth_study_come.setBackgroundColor(getResources().getColor(R.color.lucency));
			tv_auth_bank_add.setClickable(false);
			tv_auth_bank_add.setBackgroundColor(getResources().getColor(R.color.lucency));
			this.isChange=false;
		}
		
		showEmpty(tv_auth_study_type, baseInfo.system_type);
		showEmpty(tv_auth_study_years,baseInfo.school_year );
		showEmpty(tv_auth_study_come,baseInfo.time_enrollment );
		showEmpty(tv_auth_bank_add,baseInfo.bankName);
		// Writes the stored ids back so cascade clicks and sumbmitInfo start from the loaded
		// profile; this also discards ids picked in a cancelled edit.
		Settings.setString("province_id", baseInfo.province, true);
		Settings.setString("city_id", baseInfo.city, true);
		Settings.setString("area_id", baseInfo.area, true);
		Settings.setString("school_id", baseInfo.school, true);
	}
	/**
	 * Edit mode makes the field touch-focusable with the gray box and requests focus, so the last
	 * field passed in edit mode ends up focused; read-only mode clears focus and uses a
	 * transparent background.
	 */
	private void setEditTextEditable(EditText editText,boolean isChange,String value){
		if(isChange){
			editText.setFocusableInTouchMode(true);  
			editText.requestFocus();
			editText.setBackgroundResource(R.drawable.detail_gray);
			editText.setGravity(Gravity.CENTER);
			editText.setPadding(20, 20, 20, 20);
		}else{
			editText.setFocusableInTouchMode(false);  
			editText.clearFocus();
			editText.setGravity(Gravity.CENTER);
			editText.setBackgroundColor(getResources().getColor(R.color.lucency));
		}
		
		// Text is replaced only for non-empty values other than the literal "null", so empty
		// server values leave the current text as is.
		if(!TextUtils.isEmpty(value)&&!"null".equals(value)){
			editText.setText(value);
		}
	}
	/**
	 * Sets the text for any value except the literal string "null"; an empty value clears the
	 * label.
	 */
	private void showEmpty(TextView textView,String value){
		if(!"null".equals(value)){
			textView.setText(value);
		}
	}

	/**
	 * Runs checks in a fixed order and shows only the first failure's message; when all pass it
	 * builds a new BaseInfo from the form and Settings and sends it. Spaces are removed before
	 * most checks, so "12 34" counts as four characters.
	 */
	public void sumbmitInfo() {
		if (TextUtils.isEmpty(et_auth_reall_name.getText().toString().replace(" ", ""))) {
			toShow(R.string.auth_reall_name_empty);
		} else if (TextUtils.isEmpty(et_auth_id_card.getText().toString().replace(" ", ""))) {
			toShow(R.string.auth_id_card_empty);
		} else {
			try {
				// The ID number is uppercased before validation so a lowercase final letter passes
				// as uppercase; a ParseException counts as invalid.
				if (!LhCardId.IDCardValidate(et_auth_id_card.getText().toString().replace(" ", "").toUpperCase())) {
					toShow(R.string.auth_id_card_18);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				toShow(R.string.auth_id_card_18);
				return;
			}
			// Phone checks use the raw text without removing spaces, so an 11-digit number typed
			// with one space fails the length check as 12 characters.
			if (TextUtils.isEmpty(et_auth_id_phone.getText().toString())) {
				toShow(R.string.regist_phone_number_empty);
			} else if (et_auth_id_phone.getText().toString().length() != 11) {
				toShow(R.string.login_user_name_11);
			} else if (!Utils.isAvailableMobilePhone(et_auth_id_phone.getText().toString())) {
				toShow(R.string.login_user_name_12);
			}else if (!TextUtils.isEmpty(et_auth_id_qq.getText().toString().replace(" ", ""))&&!Utils.checkQQ(et_auth_id_qq.getText().toString().replace(" ", ""))) {
				toShow(R.string.QQ_not_legal);
			} else if(!TextUtils.isEmpty(et_auth_mail.getText().toString().replace(" ", ""))&&!LhUtils.isEmailAddress(et_auth_mail.getText().toString().replace(" ", ""))){
				toShow(R.string.auth_mail_failed);
			}else if (mContext.getString(R.string.auth_sheng_choice)
					.equals(tv_auth_sheng.getText().toString().replace(" ", ""))) {
				toShow(R.string.auth_sheng_empty);
			} else if (mContext.getString(R.string.auth_shi).equals(tv_auth_shi.getText().toString().replace(" ", ""))) {
				toShow(R.string.auth_shi_empty);
			} else if (tv_auth_college.getText().toString().replace(" ", "")
					.equals(mContext.getString(R.string.auth_college))) {
				toShow(R.string.auth_college_empty);
			} else if (TextUtils.isEmpty(et_auth_room.getText().toString().replace(" ", ""))) {
				toShow(R.string.auth_room_empty);
			} else if (et_auth_room.getText().toString().replace(" ", "").length() > 50) {
				toShow(R.string.auth_room_over_length);
			} else if(!TextUtils.isEmpty(et_auth_study_major.getText().toString().replace(" ", ""))&&(et_auth_study_major.getText().toString().replace(" ", "").length() > 25)){
				toShow(R.string.major_over_length);
			} else if (!TextUtils.isEmpty(et_auth_bank.getText().toString().replace(" ", ""))&&!Utils.checkBankCard(et_auth_bank.getText().toString())){
				toShow(R.string.relative_real_bank_failed);
			} else if(!TextUtils.isEmpty(et_auth_bank_fen.getText().toString().replace(" ", ""))&&(et_auth_bank_fen.getText().toString().replace(" ", "").length() > 30)){
				toShow(R.string.bank_zhihang_over_length);
			} else if (!TextUtils.isEmpty(et_auth_bank_zhifu.getText().toString().replace(" ", ""))&&!Utils.checkChinese(et_auth_bank_zhifu.getText().toString().replace(" ", ""))) {
				toShow(R.string.bank_zhifu);
			}else{
				// Payment account and real name pass through Utils.repStr and
				// LhUtils.replaceString before sending.
				String zhifu = et_auth_bank_zhifu.getText().toString().replace(" ", "");
				zhifu = Utils.repStr(zhifu);
				String bankName = tv_auth_bank_add.getText().toString().replace(" ", "");
				String idcardName = et_auth_reall_name.getText().toString().replace(" ", "");
				idcardName = LhUtils.replaceString(idcardName);
				String idcardNum = et_auth_id_card.getText().toString().replace(" ", "");
				String email = et_auth_mail.getText().toString().replace(" ", "");
				String schoolProvince = Settings.getString("province_id", "", true);
				String schoolCity = Settings.getString("city_id", "", true);
				String schoolArea = Settings.getString("area_id", "", true);
				// Study start, type and years come from Settings keys rather than the label text;
				// this class never writes these keys itself.
				String studyCome=Settings.getString("study_come_value","",true);
				String studyType=Settings.getString("study_type_code","",true);
				String studyYear=Settings.getString("study_year_code","",true);
				tv_auth_college.getText().toString();
				String dormAddr = et_auth_room.getText().toString();
				String schoolId = Settings.getString("school_id", "", true);
				if (mContext.getString(R.string.auth_sheng_choice).equals(bankName)) {
					bankName = "";
				}
				String stude_major = et_auth_study_major.getText().toString().replace(" ", "");
				String qq = et_auth_id_qq.getText().toString().replace(" ", "");
				String phone = et_auth_id_phone.getText().toString().replace(" ", "");
				String bankZhihang=et_auth_bank_fen.getText().toString().replace(" ", "");
				String bankcount=et_auth_bank.getText().toString().replace(" ", "");
				// This local BaseInfo shadows the field, so the loaded profile stays unchanged
				// until the next reload.
				BaseInfo baseInfo=new BaseInfo();
				baseInfo.realname=idcardName;
				baseInfo.docno=idcardNum;
				baseInfo.province=schoolProvince;
				baseInfo.city=schoolCity;
				baseInfo.area=schoolArea;
				baseInfo.school=schoolId;
				baseInfo.living=dormAddr;
				baseInfo.bankaccount=bankcount;
				baseInfo.bankName=bankName;
				baseInfo.bank=bankId;
				baseInfo.phone=phone;
				baseInfo.qq_num=qq;
				baseInfo.system_type=studyType;
				baseInfo.school_year=studyYear;
				baseInfo.time_enrollment=studyCome;
				baseInfo.major=stude_major;
				baseInfo.aliaccount=zhifu;
				baseInfo.brandbank=bankZhihang;
				baseInfo.email=email;
				baseInfo.username=Settings.getString("user_name", "", false);
				// The reply arrives in onUpdate as EVENT_AUTH_BASE_SUCCESS or
				// EVENT_AUTH_BASE_FAIL.
				reqBaseInfo = new ReqBaseInfo(mContext,baseInfo);
				reqBaseInfo.addListener(this);
				reqBaseInfo.doWork();
			}
		}
	}
}
