/*
 * Shows the signed-in user's profile, lets the user edit it, and saves it back to the server. The
 * profile is fetched when the screen opens, and the reply fills the form in read-only mode. The
 * edit and save buttons switch the form between modes through initBaseInfo, with isChange
 * recording the current mode. Province, city and district are picked one after another, each
 * lookup using the id stored in Settings by the step before. sumbmitInfo then checks the fields
 * and sends them, and a successful save fetches the profile again.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.mainmine.http.ReqModifyUserInfo;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.UserInfoDetail;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalDataActivity extends BaseActivity implements
		ReqListener, View.OnClickListener {
	
	
	private TextView tv_username,tv_ID_number,tv_phone;//姓名,身份证号,手机号
	private EditText et_phone2,et_qq,et_email,et_weixin,et_zhifu_num;//备用手机号,qq,邮箱,微信,支付宝号
	private TextView tv_province,tv_city,tv_area;//所在省份,城市,区域
	private EditText et_detail_addr;//详细地址
	private TextView btn_change;
	private TextView tv_auth_btn;

	private TextView tv_auth_btn_cancle;//取消
	private LinearLayout ll_btn;
	private ReqUserInfo reqUserInfo;
	private String username = "";
	/**
	 * Passed unchanged to every ReqUserInfo fetch, both on open and after a save.
	 */
	private String datacode = "UserInfoDetail";
	private UserInfoDetail infoDetail;//用户资料详情
	
	private ReqArea reqArea;
	private ReqCity reqCity;
	private ReqProvince reqProvince;
	private ProvinceDialog provinceDialog;
	
	private List<DistrictSchoolObj> provinceList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> cityList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> areaList = new ArrayList<DistrictSchoolObj>();
	
	/**
	 * True while the form is in edit mode; the save button reads it to choose between submitting
	 * and entering edit mode.
	 */
	public boolean isChange = false;
	/**
	 * Starts as "0" and becomes "1" on the first cancel, with nothing resetting it, so every later
	 * refresh also blanks fields that have no value.
	 */
	private String flag ="0";
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist if the base class
		// looks them up while it runs.
		setContentView(R.layout.activity_personal_info);//个人信息页面
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initViewAfterOnCreate() {
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_ID_number = (TextView) findViewById(R.id.tv_ID_number);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		et_phone2 = (EditText) findViewById(R.id.et_phone2);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_email = (EditText) findViewById(R.id.et_email);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		et_zhifu_num = (EditText) findViewById(R.id.et_zhifu_num);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_area = (TextView) findViewById(R.id.tv_area);
		et_detail_addr = (EditText) findViewById(R.id.et_detail_addr);
		btn_change = (TextView) findViewById(R.id.btn_change);
		tv_auth_btn = (TextView) findViewById(R.id.tv_auth_btn);
		tv_auth_btn_cancle = (TextView) findViewById(R.id.tv_auth_btn_cancle);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		
		setTitle(R.string.personal_data);
		
		getLeftBtn().setOnClickListener(this);
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_auth_btn.setOnClickListener(this);
		tv_auth_btn_cancle.setOnClickListener(this);
		btn_change.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Empty if nothing is stored; the same name is used for the fetch and for the save.
		username = Settings.getString("user_name", "", false);
		reqUserInfo = new ReqUserInfo(mContext, datacode, username);
		reqUserInfo.addListener(PersonalDataActivity.this);
		// The reply arrives in onUpdate, which stores the profile and fills the form.
		reqUserInfo.doWork();
		
		
		provinceDialog = new ProvinceDialog(mContext);
		
		// These placeholders stay visible when the profile has no region, because showEmpty keeps
		// the current text while flag is "0".
		tv_province.setText(mContext.getString(R.string.auth_sheng_choice));
		tv_city.setText(mContext.getString(R.string.auth_shi));
		tv_area.setText(mContext.getString(R.string.auth_qu));
		
		// The stored region ids are cleared so that no earlier selection is carried in;
		// initBaseInfo later sets them from the profile.
		Settings.setString("province_id", "", true);
		Settings.setString("city_id", "", true);
		Settings.setString("area_id", "", true);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		// A new province makes the city and district invalid, so their ids and labels are reset
		// before the province list (level "0") is requested.
		case R.id.tv_province://省
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			tv_city.setText(mContext.getString(R.string.auth_shi));
			tv_area.setText(mContext.getString(R.string.auth_qu));
			
			reqProvince = new ReqProvince(mContext, "0");
			reqProvince.addListener(PersonalDataActivity.this);
			reqProvince.doWork();
			
			break;
		case R.id.tv_city://市
			Settings.setString("city_id", "", true);
			tv_area.setText(mContext.getString(R.string.auth_qu));
			
			// The city list (level "1") needs a chosen province id; without one, only a hint is
			// shown.
			String provinceId = Settings.getString("province_id", "", true);
			if(TextUtils.isEmpty(provinceId)){//省未选择
				toShow(mContext.getString(R.string.auth_sheng_empty));
			}else{//省不为空
				reqCity = new ReqCity(mContext, "1", provinceId);
				reqCity.addListener(PersonalDataActivity.this);
				reqCity.doWork();
			}
			break;
		case R.id.tv_area://区
			// The district list (level "2") needs a chosen city id, and the current district is
			// dropped first.
			Settings.setString("area_id", "", true);
			tv_area.setText(mContext.getString(R.string.auth_qu));
			String city_id = Settings.getString("city_id", "", true);
			if(TextUtils.isEmpty(city_id)){
				toShow(mContext.getString(R.string.auth_shi_empty));
			}else{//市不为空
				reqArea = new ReqArea(mContext, "2", city_id);
				reqArea.addListener(PersonalDataActivity.this);
				reqArea.doWork();
			}
			break;
		case R.id.tv_auth_btn_cancle:
			// flag "1" makes empty profile fields show blank, and initBaseInfo(false) restores the
			// server values, region ids included, and leaves edit mode.
			flag = "1";
			initBaseInfo(false);
			break;
		case R.id.btn_change:
			// Shows the save and cancel row in place of the edit button, then makes the fields
			// editable.
			ll_btn.setVisibility(View.VISIBLE);
			btn_change.setVisibility(View.GONE);
			initBaseInfo(true);
			break;
		case R.id.tv_auth_btn:
			// In edit mode this submits; otherwise it only makes the fields editable.
			if(isChange){
				sumbmitInfo();
			}else{
				initBaseInfo(true);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * 显示基础资料
	 * @param isEdit :true可编辑，false 不可编辑
	 */
	public void initBaseInfo(boolean isEdit) {
		// Does nothing until the profile reply has arrived.
		if(infoDetail!=null){
			// Name, ID number and main phone are never editable and only shown.
			showEmpty(tv_username, infoDetail.getRealName(), flag);
			showEmpty(tv_ID_number, infoDetail.getIdentityCard(), flag);
			showEmpty(tv_phone, infoDetail.getPhone1(), flag);
			setEditTextEditable(et_phone2, isEdit, infoDetail.getPhone2());
			setEditTextEditable(et_qq, isEdit, infoDetail.getQQ());
			setEditTextEditable(et_email, isEdit, infoDetail.getEmail());
			setEditTextEditable(et_weixin, isEdit, infoDetail.getWeixin());
			setEditTextEditable(et_zhifu_num, isEdit, infoDetail.getAliaccount());
			setEditTextEditable(et_detail_addr, isEdit, infoDetail.getAddress());
			tv_province.setClickable(isEdit);
			tv_city.setClickable(isEdit);
			tv_area.setClickable(isEdit);
			showEmpty(tv_province, infoDetail.getProvinceName(), flag);
			showEmpty(tv_city, infoDetail.getCityName(), flag);
			showEmpty(tv_area, infoDetail.getDistrictName(), flag);
			
			if(isEdit){
				tv_auth_btn.setText(R.string.auth_save);
				tv_auth_btn_cancle.setVisibility(View.VISIBLE);
				tv_province.setBackgroundResource(R.drawable.detail_gray);
				tv_province.setPadding(20, 20, 20, 20);
				tv_city.setBackgroundResource(R.drawable.detail_gray);
				tv_city.setPadding(20, 20, 20, 20);
				tv_area.setBackgroundResource(R.drawable.detail_gray);
				tv_area.setPadding(20, 20, 20, 20);
				// Edit mode gives the region pickers a padded grey background and turns on save
				// behaviour.
				isChange = true;
			}else{
				ll_btn.setVisibility(View.GONE);
				btn_change.setVisibility(View.VISIBLE);
				tv_province.setBackgroundColor(getResources().getColor(R.color.lucency));
				tv_city.setBackgroundColor(getResources().getColor(R.color.lucency));
				tv_area.setBackgroundColor(getResources().getColor(R.color.lucency));
				isChange = false;
			}
			// The ids are reset from the profile on every call, so any region picked but not saved
			// is discarded.
			Settings.setString("province_id", infoDetail.getProvince(), true);
			Settings.setString("city_id", infoDetail.getCity(), true);
			Settings.setString("area_id", infoDetail.getDistrict(), true);
		}
	}
	private void showEmpty(TextView textView,String str,String flag){
		// The literal text "null" counts as empty, the same as an empty string.
		if(!TextUtils.isEmpty(str)&&!"null".equals(str)){
			textView.setText(str);
		}else{
			if("1".equals(flag)){//只有取消操作才清空对应值
				textView.setText("");
			}
		}
	}
	private void setEditTextEditable(EditText editText,boolean isEdit,String str){
		if(isEdit){
			editText.setFocusableInTouchMode(true);
		    editText.requestFocus();//获取焦点 光标出现
		}else{
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
		}
		// The text is replaced in both modes, so entering or leaving edit mode overwrites unsaved
		// input.
		editText.setText(str);
	}

	/** title:提交修改 **/
	public void sumbmitInfo() {
		String realname = Utils.replace(tv_username.getText().toString());
		String IDcardnum = Utils.replace(tv_ID_number.getText().toString());
		String phone1 = Utils.replace(tv_phone.getText().toString());
		String phone2 = Utils.replace(et_phone2.getText().toString());
		String qq = Utils.replace(et_qq.getText().toString());
		String email = Utils.replace(et_email.getText().toString());
		String weixin = Utils.replace(et_weixin.getText().toString());
		String zhifu_num = Utils.replace(et_zhifu_num.getText().toString());
		String address = Utils.replace(et_detail_addr.getText().toString());
		
		// The backup phone is optional, but when it is filled it must be exactly 11 characters and
		// pass the mobile-number check.
		if(!TextUtils.isEmpty(phone2)){
			if (phone2.length() != 11) {
				toShow(R.string.login_user_name_11);
				return;
			}
			if(!Utils.isAvailableMobilePhone(phone2)){
				toShow(R.string.login_user_name_12);
				return;
			}
		}
		// Each check shows one message and stops at the first failure. Spaces are removed only to
		// test QQ, WeChat, email and Alipay.
		if(!TextUtils.isEmpty(qq.replace(" ",""))&&!Utils.checkQQ(qq.replace(" ", ""))){
			toShow(R.string.QQ_not_legal);
		}else{
			boolean isQQEmpty = TextUtils.isEmpty(qq.replace(" ",""));
			boolean isWeiXinEmpty = TextUtils.isEmpty(weixin.replace(" ",""));
			// Reached only when QQ is blank or valid; an error shows when QQ and WeChat are both
			// blank and checkQQ rejects the blank QQ.
			if(isQQEmpty&&isWeiXinEmpty&&!Utils.checkQQ(qq.replace(" ", ""))){
				toShow(R.string.QQ_or_WeiXin_not_legal);
			}else{
				if (!TextUtils.isEmpty(email.replace(" ", ""))&&!LhUtils.isEmailAddress(email.replace(" ", ""))) {
					toShow(R.string.auth_mail_failed);
				} else {
					// The length counts spaces, so a 99-character Alipay account passes and a
					// 100-character one is rejected.
					if(TextUtils.isEmpty(zhifu_num.replace(" ", ""))||zhifu_num.length()<100){//没填写支付宝账号或者账号长度小于100通过
						String shengStr = tv_province.getText().toString().replace(" ", "");
						// The placeholder text counts as no province chosen; the same rule applies
						// to city and district below.
						if(mContext.getString(R.string.auth_sheng_choice).equals(shengStr)||TextUtils.isEmpty(shengStr)){
							toShow(R.string.auth_sheng_empty);
						}else{//省不为空			
							String cityStr = tv_city.getText().toString().replace(" ", "");
							if(mContext.getString(R.string.auth_shi).equals(cityStr)||TextUtils.isEmpty(cityStr)){
								toShow(R.string.auth_shi_empty);
							}else{//市 不为空		
								String areaStr = tv_area.getText().toString().replace(" ", "");
								if(mContext.getString(R.string.auth_qu).equals(areaStr)||TextUtils.isEmpty(areaStr)){
									toShow(R.string.auth_area_empty);
								}else{//省市区都不为空
									if(TextUtils.isEmpty(address.replace(" ", ""))){
										toShow(R.string.addr_not_empty);
									}else{
										// The ids come from Settings, not from the visible labels.
										String province = Settings.getString("province_id", "", true);
										String city = Settings.getString("city_id", "", true);
										String district = Settings.getString("area_id", "", true);
										// The outcome arrives in onUpdate as a modify success or
										// fail event.
										ReqModifyUserInfo userInfo = new ReqModifyUserInfo(mContext, realname, username, IDcardnum, 
																	phone1, phone2, qq, email, weixin, zhifu_num, province, city, district, address);
										userInfo.addListener(PersonalDataActivity.this);
										userInfo.doWork();
									}
								}
							}
						}
					}else{
						toShow(R.string.zhifu_num_over_length);
					}
				}
			}
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
		// Each success case reads from the request field of its own kind, so that field must still
		// hold the request that fired the event.
		switch (event) {
		// 省
		case EVENT_AUTH_PROVINCE_SUCCESS:
			provinceList = reqProvince.getProvinceList();
			// The list and the target label go to the dialog, with a different last argument for
			// province, city and district.
			provinceDialog.showDialog(mContext, provinceList, tv_province, mContext.getString(R.string.auth_sheng), 0);
			break;
		case EVENT_AUTH_PROVINCE_FAIL:
			// The check uses the province request's message, but the message shown comes from the
			// request that fired.
			if (!TextUtils.isEmpty(reqProvince.getFailInfo())&&!"null".equals(reqProvince.getFailInfo())) {
				toShow(req.getFailInfo());
			}
			break;
		// 市
		case EVENT_AUTH_CITY_SUCCESS:
			cityList = reqCity.getCityList();
			provinceDialog.showDialog(mContext, cityList, tv_city, mContext.getString(R.string.city_title), 1);
			break;
		case EVENT_AUTH_CITY_FAIL:
			if (!TextUtils.isEmpty(reqCity.getFailInfo())&&!"null".equals(reqCity.getFailInfo())) {
				toShow(req.getFailInfo());
			}
			break;
		// 县区
		case EVENT_AUTH_AREA_SUCCESS:
			areaList = reqArea.getAreaList();
			provinceDialog.showDialog(mContext, areaList, tv_area, mContext.getString(R.string.area_title), 6);
			break;
		case EVENT_AUTH_AREA_FAIL:
			if (!TextUtils.isEmpty(reqArea.getFailInfo())&&!"null".equals(reqArea.getFailInfo())) {
				toShow(req.getFailInfo());
			}
			break;
			
		case EVENT_ALL_USERINFO_SUCCESS://用户详细信息	
			// The profile is kept for later restores and shown read-only.
			infoDetail = reqUserInfo.getUserDetail();
			initBaseInfo(false);
			break;
		case EVENT_ALL_USERINFO_FAIL:
			if (!TextUtils.isEmpty(reqUserInfo.getFailInfo()) && !"null".equals(reqUserInfo.getFailInfo())){
				toShow(reqUserInfo.getFailInfo());
			}
			break;
			
		case EVENT_MODIFY_USERINFO_SUCCESS://修改用户信息成功
			toShow(R.string.save_success);//保存成功
			
			//之后还原所有视图
			reqUserInfo = new ReqUserInfo(mContext, datacode, username);
			reqUserInfo.addListener(PersonalDataActivity.this);
			reqUserInfo.doWork();
			
			break;
		case EVENT_MODIFY_USERINFO_FAIL:
			if (!TextUtils.isEmpty(req.getFailInfo()) && !"null".equals(req.getFailInfo())) {
				toShow(req.getFailInfo());
			}
			break;
		default:
			break;
		}
	}


}
