/*
 * Lets the user view and edit a contact record made of a province, city and district, a street
 * address, a contact type and an account. On start it loads the stored record with ReqUserInfo and
 * fills the form. Picking a location runs one request per level, and onUpdate answers each by
 * opening a picker with the returned list. The chosen region ids are kept in Settings under
 * province_id, city_id and area_id rather than in fields, so each level clears the ids below it
 * and the save step reads them back. saveContactWay checks the form in a fixed order and then
 * sends a ContactWaySaver request, and when the is_ca flag is set the form is read-only.
 */
package com.bellerel.bystage.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.common.DataConverter;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.request.ContactWaySaver;
import com.bellerel.bystage.mainmine.model.UserInfoDetail;
import com.bellerel.bystage.userinfo.model.SaveContactWay;
import com.bellerel.bystage.views.LimitEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens both to its own views and to every request it starts, so all request results arrive in
 * onUpdate and are told apart by their event type.
 */
public class ContactWayActivity extends BaseActivity implements OnClickListener, ReqListener {
	private String pageTag = "UserInfoDetail";
	private ListDialog listDialog;
	private ProvinceDialog areaPickerDialog;
	private ReqUserInfo contactWayLoader;
	private ContactWaySaver contactWaySaver;
	private TextView provinceView, cityView, districtView, relationView;
	private LimitEditText addressEdit, accountEdit;
	private Button submitButton;
	/**
	 * relationCode holds the code of the chosen contact type, which is sent on save; it starts
	 * empty and is set from the loaded record and again after each pick.
	 */
	private String userName, relationCode = "";
	private UserInfoDetail contactWay;
	/**
	 * Read once in initViewAfterOnCreate; when true the inputs are disabled and the save button
	 * only shows a toast.
	 */
	private boolean verified;
	private List<DistrictSchoolObj> provinces = new ArrayList<DistrictSchoolObj>();
	private ReqProvince provinceLoader;
	private ReqCity cityLoader;
	private ReqArea districtLoader;
	private List<DistrictSchoolObj> cities = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> districts = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> relationOptions = new ArrayList<DistrictSchoolObj>();
	
	/**
	 * The dialog has already set the picked label, so the code is matched to it here.
	 */
	private CallbackInterface selectListener = new CallbackInterface() {
		@Override
		public void operation(boolean picked) {
			matchRelationCode();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views exist before anything the base
		// class runs during creation.
		setContentView(R.layout.contact_way_edit_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		provinceView = (TextView) findViewById(R.id.province_select);
		cityView = (TextView) findViewById(R.id.city_select);
		districtView = (TextView) findViewById(R.id.district_select);
		addressEdit = (LimitEditText) findViewById(R.id.street_edit);
		relationView = (TextView) findViewById(R.id.relation_select);
		accountEdit = (LimitEditText) findViewById(R.id.account_edit);
		submitButton = (Button) findViewById(R.id.save_btn);

		setTitle(R.string.user_contact_info);
		getLeftBtn().setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		districtView.setOnClickListener(this);
		relationView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// once verified, the contact details can no longer be edited
		verified = Settings.getBoolean("is_ca", true, true);
		if (verified) {
			provinceView.setEnabled(false);
			cityView.setEnabled(false);
			districtView.setEnabled(false);
			addressEdit.setEnabled(false);
			relationView.setEnabled(false);
			accountEdit.setEnabled(false);
		}
	}

	@Override
	public void initDataAfterOnCreate() {
		// Both dialogs are built once and reused for every pick; the record request starts here,
		// and its result fills the form through onUpdate.
		listDialog = new ListDialog(context);
		areaPickerDialog = new ProvinceDialog(context);
		userName = Settings.getString("user_name", "", false);
		contactWayLoader = new ReqUserInfo(context, pageTag, userName);
		contactWayLoader.addListener(this);
		contactWayLoader.doWork();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			if (verified) {
				showToast(R.string.can_not_edit);
				return;
			}
			saveContactWay();
			break;
		case R.id.btn_left:
			// Hides the soft keyboard, if a view has focus, before the slide-out animation leaves
			// the screen.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			View focusView = getCurrentFocus();
			if (focusView != null) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			Utils.toRightAnim(context);
			break;
		case R.id.province_select:
			// A new province makes the old city and district invalid, so all three stored ids and
			// labels are cleared before the province list is requested.
			Settings.setString("province_id", "", true);
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			provinceView.setHint(context.getString(R.string.select_province));
			cityView.setHint(context.getString(R.string.city_select));
			districtView.setHint(context.getString(R.string.district_select));
			provinceView.setText("");
			cityView.setText("");
			districtView.setText("");
			provinceLoader = new ReqProvince(context, "0");
			provinceLoader.addListener(this);
			provinceLoader.doWork();
			break;
		case R.id.city_select:
			String province = provinceView.getText().toString().replace(" ", "");
			String provinceId = Settings.getString("province_id", "", true);
			// A province counts as chosen only with both a label and a stored id; spaces are
			// stripped, and a label equal to the hint text counts as no choice.
			if (isNullOrEmpty(province) || isNullOrEmpty(provinceId) || context.getString(R.string.select_province).equals(province)) {
				showToast(context.getString(R.string.check_state));
				return;
			}
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			cityView.setHint(context.getString(R.string.city_select));
			districtView.setHint(context.getString(R.string.district_select));
			cityView.setText("");
			districtView.setText("");
			cityLoader = new ReqCity(context, "1", provinceId);
			cityLoader.addListener(this);
			cityLoader.doWork();
			break;
		case R.id.district_select:
			String cityId = Settings.getString("city_id", "", true);
			String city = cityView.getText().toString().replace(" ", "");
			if (isNullOrEmpty(city) || isNullOrEmpty(cityId) || context.getString(R.string.city_select).equals(city)) {
				showToast(context.getString(R.string.select_city)); 
				return;
			}
			Settings.setString("area_id", "", true);
			districtView.setHint(context.getString(R.string.district_select));
			districtView.setText("");
			districtLoader = new ReqArea(context, "2", cityId);
			districtLoader.addListener(this);
			districtLoader.doWork();
			break;
		case R.id.relation_select:
			// The dialog writes the picked label into relationView, and selectListener then maps
			// that label back to a code.
			listDialog.showDialog(context, DataConverter.convert(relationOptions), relationView, "", selectListener);
			break;
		}
	}

	@Override
	public void onUpdate(Event type, Request result) {
		switch (type) {
		case EVENT_AUTH_PROVINCE_SUCCESS:
			// The fetched list replaces any earlier one and is handed to the shared picker, which
			// writes into provinceView.
			provinces = provinceLoader.getProvinceList();
			areaPickerDialog.showDialog(context, provinces, provinceView, context.getString(R.string.choose_province), 0);
			break;
		case EVENT_AUTH_PROVINCE_FAIL:
			if (!TextUtils.isEmpty(provinceLoader.getFailInfo()) && !"null".equals(provinceLoader.getFailInfo()))
				showToast(result.getFailInfo());
			break;
		case EVENT_AUTH_CITY_SUCCESS:
			cities = cityLoader.getCityList();
			areaPickerDialog.showDialog(context, cities, cityView, context.getString(R.string.choose_city), 1);
			break;
		case EVENT_AUTH_CITY_FAIL:
			if (!TextUtils.isEmpty(cityLoader.getFailInfo()) && !"null".equals(cityLoader.getFailInfo()))
				showToast(result.getFailInfo());
			break;
		case EVENT_AUTH_AREA_SUCCESS:
			districts = districtLoader.getAreaList();
			areaPickerDialog.showDialog(context, districts, districtView, context.getString(R.string.choose_district), 6);
			break;
		case EVENT_AUTH_AREA_FAIL:
			if (!TextUtils.isEmpty(districtLoader.getFailInfo()) && !"null".equals(districtLoader.getFailInfo()))
				showToast(result.getFailInfo());
			break;
		case EVENT_ALL_USERINFO_SUCCESS:
			// The contact type options arrive with the record, so the relation list is empty until
			// this event.
			contactWay = contactWayLoader.getUserDetail();
			relationOptions = contactWayLoader.getPatternList();
			fillForm();
			break;
		case EVENT_ALL_USERINFO_FAIL:
			showToast(contactWayLoader.getFailInfo());
			break;
		case EVENT_SAVE_CONTACT_SUCCESS:
			// The broadcast goes out before the activity slides away, so listeners hear of the
			// save even though this screen closes.
			context.sendBroadcast(new Intent("com.bellerel.bystage.userinfo.serguideactivity"));
			showToast(contactWaySaver.getFailInfo());
			Utils.toRightAnim(context);
			break;
		case EVENT_SAVE_CONTACT_FAIL:
			showToast(contactWaySaver.getFailInfo());
			break;
		}
	}

	public void fillForm() {
		setTextOrEmpty(provinceView, contactWay.getProvinceName());
		setTextOrEmpty(cityView, contactWay.getCityName());
		setTextOrEmpty(districtView, contactWay.getDistrictName());
		setTextOrEmpty(relationView, contactWay.getPatternVal());
		relationCode = contactWay.getPattern();
		addressEdit.setText(contactWay.getAddress());
		// The cursor moves to the end only when the address has at most 50 characters; a longer
		// address keeps the selection setText left.
		if(contactWay.getAddress().length() <= 50){
			addressEdit.setSelection(contactWay.getAddress().length());
		}
		accountEdit.setText(contactWay.getContent());
		// Within this class only fillForm writes non-empty region ids, which lets the city and
		// district pickers open without re-picking the province.
		Settings.setString("province_id", contactWay.getProvince(), true);
		Settings.setString("city_id", contactWay.getCity(), true);
		Settings.setString("area_id", contactWay.getDistrict(), true);
	}
	
	/**
	 * Scans every option, so when two options share a label the last one wins; if none matches,
	 * relationCode keeps its earlier value.
	 */
	public void matchRelationCode() {
		String relationStr = relationView.getText().toString();
		for (DistrictSchoolObj obj : relationOptions) {
			if (obj.datavalue.equals(relationStr)) {
				relationCode = obj.datacode;
			}
		}
	}

	private void setTextOrEmpty(TextView textView, String str) {
		// A literal "null" string from the record is shown as an empty field; any other value, the
		// hint text included, is shown as it is.
		if ("null".equals(str)) {
			textView.setText("");
		} else {
			textView.setText(str);
		}
	}

	public void saveContactWay() {
		// Spaces anywhere in the contact type and account are removed, so an account typed as 12
		// 34 is checked and sent as 1234; the address is only trimmed at its ends.
		String relationName = relationView.getText().toString().replace(" ", ""), account = accountEdit
				.getText().toString().replace(" ", "");
		String provinceId = Settings.getString("province_id", "", true);
		String cityId = Settings.getString("city_id", "", true);
		String districtId = Settings.getString("area_id", "", true);
		String province = provinceView.getText().toString().replace(" ", "");
		String city = cityView.getText().toString().replace(" ", "");
		String district = districtView.getText().toString().replace(" ", "");
		String address = addressEdit.getText().toString().trim();
		// Checks run in this order: province, city, district, address, account, then account
		// format, and the first failure shows its message and stops the save.
		if (isNullOrEmpty(provinceId) || context.getString(R.string.select_province).equals(province) || isNullOrEmpty(province) ) {
			showToast(R.string.check_state);
			return;
		}
		
		if (isNullOrEmpty(cityId) || isNullOrEmpty(city) || context.getString(R.string.city_select).equals(city)) {
			showToast(R.string.select_city);
			return;
		}
		
		if (TextUtils.isEmpty(districtId) || TextUtils.isEmpty(district) || context.getString(R.string.district_select).equals(district)) {
			showToast(R.string.select_district);
			return;
		}
		if (TextUtils.isEmpty(address)) {
			showToast(R.string.street_cannot_empty);
			return;
		} else if (!Utils.isLegalInput(address)) {
			showToast(R.string.street_format_error);
			return;
		}
		
		if (TextUtils.isEmpty(account)) {
			showToast(R.string.contact_account_empty);
			return;
		}
		
		// Format rules apply only to the three named contact types; for any other type a non-empty
		// account is enough.
		if("QQ".equals(relationName) && !Utils.checkQQ(account)){
			showToast(R.string.qq_format_error);
			return;
		}
		
		if("email".equals(relationName) && !LhUtils.isEmailAddress(account)){
			showToast(R.string.email_format_error);
			return;
		}
		
		if("微信".equals(relationName) && account.length()>30){
			showToast(R.string.wechat_format_error);
			return;
		}
		SaveContactWay saveContactWay = new SaveContactWay();
		saveContactWay.setUserName(userName);
		saveContactWay.setRelation(relationCode);
		// Only the field that matches the contact type gets the account, so for any other type the
		// request carries the relation code and location but no account.
		if ("QQ".equals(relationName)) {
			saveContactWay.setQq(account);
		} else if ("email".equals(relationName)) {
			saveContactWay.setEmail(account);
		} else if ("微信".equals(relationName)) {
			saveContactWay.setWeixin(account);
		} 
		saveContactWay.setProvince(provinceId);
		saveContactWay.setCity(cityId);
		saveContactWay.setDistrict(districtId);
		saveContactWay.setAddress(address);
		// A new saver is made for each save, and its success or failure comes back through
		// onUpdate.
		contactWaySaver = new ContactWaySaver(context, saveContactWay);
		contactWaySaver.addListener(this);
		contactWaySaver.doWork();
	}

}
