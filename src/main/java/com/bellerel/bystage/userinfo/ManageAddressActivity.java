/*
 * Screen for entering a new delivery address or editing one passed in as the "address" extra.
 * Province, city and district are picked through three chained lookup requests, each shown in a
 * ProvinceDialog, and then submit validates the form and sends a ReqModifyAddress. The chosen
 * region ids are not kept in fields but in Settings under "province_id", "city_id" and "area_id",
 * which the init methods and the picker handlers clear and submit reads. Every request reports
 * back through onUpdate, which matches each event to the request that raised it. The app-wide
 * location client is configured and started in onCreate and stopped in onDestroy.
 */
package com.bellerel.bystage.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.http.ReqArea;
import com.bellerel.bystage.main.http.ReqCity;
import com.bellerel.bystage.main.http.ReqProvince;
import com.bellerel.bystage.mainmine.http.ReqModifyAddress;
import com.bellerel.bystage.mainmine.model.Address;
import com.bellerel.bystage.mainmine.model.ModifyAddress;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理收货地址
 */
public class ManageAddressActivity extends BaseActivity implements ReqListener, View.OnClickListener {

	private EditText tv_consignee, tv_phone, tv_zip, tv_location;
	private TextView tv_save, tv_province, tv_city, tv_area;
	private Button location_btn;
	private ReqProvince reqProvince;
	private ReqCity reqCity;
	private ReqArea reqArea;
	private ProvinceDialog provinceDialog;
	private String username = "";
	/**
	 * Hold the most recent lookup results, replaced on each success event and handed straight to
	 * the dialog.
	 */
	private List<DistrictSchoolObj> provinceList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> cityList = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> areaList = new ArrayList<DistrictSchoolObj>();
	private Intent intent;
	private ReqModifyAddress reqModifyAddress;
	private Address address;
	/**
	 * rowId and addressid stay empty for a new address; addresstitle keeps this fixed label unless
	 * an edited address supplies its own name.
	 */
	private String rowId = "";
	private String addressid = "";
	private String addresstitle = "用户自定义";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_manage_address);
		super.onCreate(savedInstanceState);

		// Options are applied before start so the client runs with them from its first request.
		initLocation();
		((LhApplication) getApplication()).mLocationClient.start();
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_consignee = (EditText) findViewById(R.id.tv_consignee);// 收货人
		tv_phone = (EditText) findViewById(R.id.tv_phone);// 电话号码
		tv_zip = (EditText) findViewById(R.id.tv_zip);// 邮编
		tv_province = (TextView) findViewById(R.id.tv_province);// 省/市/自治区
		tv_city = (TextView) findViewById(R.id.tv_city);// 市
		tv_area = (TextView) findViewById(R.id.tv_area);// 区
		tv_location = (EditText) findViewById(R.id.tv_location);// 详细地址
		tv_save = (TextView) findViewById(R.id.tv_save);// 保存
		
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		
		setTitle(R.string.tv_manage_address);
		getLeftBtn().setOnClickListener(this);
		
		location_btn = (Button) findViewById(R.id.location_btn);// 定位
		location_btn.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		username = Settings
				.getString("user_name", "", false);
		// 待编辑的地址
		address = (Address) getIntent().getSerializableExtra("address");
		
		provinceDialog = new ProvinceDialog(mContext);
		// Clearing the three ids first means no region chosen on an earlier visit can be submitted
		// with this form.
		Settings.setString("province_id", "", true);
		Settings.setString("city_id", "", true);
		Settings.setString("area_id", "", true);
		initData();
	}
	
	public void initData(){
		// With no extra the views keep their layout text and the ids stay empty, so submit sends
		// empty rowId and addressid.
		if(address != null){
			rowId = address.getRowId();
			addressid = address.getAddressID();
			addresstitle = address.getAddressname();
			tv_consignee.setText(address.getRealName());
			tv_phone.setText(address.getPhone());
			tv_zip.setText(address.getPostcode());
			tv_province.setText(address.getProvinceName());
			tv_city.setText(address.getCityName());
			tv_area.setText(address.getDistrictName());
			tv_location.setText(address.getAddress());
			// The region ids are restored alongside the labels so an unchanged edit submits the
			// same region it was loaded with.
			Settings.setString("province_id", address.getProvince(), true);
			Settings.setString("city_id",	address.getCity(), true);
			Settings.setString("area_id",	address.getDistrict(), true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			intent = new Intent(mContext, AddressActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			this.finish();
			break;
		case R.id.tv_province:
			// A new province invalidates the lower levels, so their ids are cleared and their
			// labels reset to the placeholder text that submit rejects.
			Settings.setString("city_id", "", true);
			Settings.setString("area_id", "", true);
			tv_city.setText(mContext.getString(R.string.auth_shi));
			tv_area.setText(mContext.getString(R.string.auth_qu));
			reqProvince = new ReqProvince(mContext, "0");
			reqProvince.addListener(this);
			reqProvince.doWork();
			break;
		case R.id.tv_city:
			Settings.setString("city_id", "", true);
			tv_area.setText(mContext.getString(R.string.auth_qu));
			String province_id = Settings.getString(
					"province_id", "", true);
			// A city lookup needs a province id; without one only a hint is shown and no request
			// is made.
			if (TextUtils.isEmpty(province_id)) {
				toShow(mContext.getString(R.string.auth_sheng_empty));
			} else {
				reqCity = new ReqCity(mContext, "1", province_id);
				reqCity.addListener(this);
				reqCity.doWork();
			}
			break;
		case R.id.tv_area:
			Settings.setString("area_id", "", true);
			tv_area.setText(mContext.getString(R.string.auth_qu));
			String city_id = Settings.getString("city_id",
					"", true);
			// Likewise a district lookup is refused until a city id is set.
			if (TextUtils.isEmpty(city_id)) {
				toShow(mContext.getString(R.string.auth_shi_empty));
			} else {
				reqArea = new ReqArea(mContext, "2", city_id);
				reqArea.addListener(this);
				reqArea.doWork();
			}
			break;
		case R.id.tv_save:
			submit();
			break;
		case R.id.location_btn:
			// Shows whatever location text is stored under "baidu_location"; if nothing has been
			// stored an empty string is shown.
			toShow(Settings.getString("baidu_location", "", true));
			break;
		default:
			break;
		}
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
		option.setScanSpan(0);// 扫描间隔
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		((LhApplication) getApplication()).mLocationClient.setLocOption(option);
	}

	public void submit() {
		String consignee = Utils.replace(tv_consignee.getText()
				.toString());
		// Dashes are stripped before the length check, so "138-0000-0000" becomes eleven digits
		// and passes it.
		String phone = tv_phone.getText().toString().replace("-", "");
		String zip = tv_zip.getText().toString();
		String address = Utils.replace(tv_location.getText()
				.toString());
		String province_id = Settings.getString(
				"province_id", "", true);
		String city_id = Settings.getString("city_id",
				"", true);
		String district_id = Settings.getString("area_id",
				"", true);
		// The checks run in form order and only the first failure is shown, so an empty consignee
		// hides every later error.
		if (TextUtils.isEmpty(consignee)) {
			toShow(R.string.tv_consignee_not_empty);
		} else if (TextUtils.isEmpty(phone)) {
			toShow(R.string.regist_phone_number_empty);
		} else if (!TextUtils.isEmpty(phone)) {
			if (phone.length() != 11) {
				toShow(R.string.login_user_name_11);
			} else if (!Utils.isAvailableMobilePhone(phone)) {
				toShow(R.string.login_user_name_12);

			} else if (TextUtils.isEmpty(zip)) {
				toShow(R.string.zip_not_empty);
			} else if (!TextUtils.isEmpty(zip) && !Utils.checkZip(zip)) {
				toShow(R.string.zip_wrong);
			} else if (mContext
					.getString(R.string.auth_sheng_choice)
					.equals(tv_province.getText().toString()
							.replace(" ", ""))) {
				toShow(R.string.auth_sheng_empty);
			} else if (mContext.getString(R.string.auth_shi)
					.equals(tv_city.getText().toString().replace(" ", ""))) {
				toShow(R.string.auth_shi_empty);
			} else if (mContext.getString(R.string.auth_qu)
					.equals(tv_area.getText().toString().replace(" ", ""))) {
				toShow(R.string.auth_area_empty);
			} else if (TextUtils.isEmpty(address.replace(" ", ""))) {
				toShow(R.string.addr_not_empty);
			} else {
				// Ids come from Settings rather than the labels, so label and id must have been
				// set together for the saved region to match what the user sees.
				ModifyAddress addressData = new ModifyAddress();
				addressData.setUserName(username);
				addressData.setRowId(rowId);
				addressData.setProvince(province_id);
				addressData.setCity(city_id);
				addressData.setDistrict(district_id);
				addressData.setAddress(address);
				addressData.setConsignee(consignee);
				addressData.setPhone(phone);
				addressData.setPostcode(zip);
				addressData.setAddressid(addressid);
				addressData.setAddresstitle(addresstitle);
				Log.i("test", "收货地址==="+addressData.toString());
				reqModifyAddress = new ReqModifyAddress(
						mContext, addressData);
				reqModifyAddress.addListener(this);
				reqModifyAddress.doWork();
			}
		}
	}

	@Override
	public void onUpdate(Event what, Request request) {
		switch (what) {
		// Each success reads its list from the request object created in onClick, so the event
		// must belong to the most recent request of that kind.
		case EVENT_AUTH_PROVINCE_SUCCESS:
			provinceList = reqProvince.getProvinceList();
			provinceDialog.showDialog(mContext, provinceList, tv_province, mContext.getString(R.string.auth_sheng), 0);
			break;
		case EVENT_AUTH_PROVINCE_FAIL:
			toShow(request.getFailInfo());
			break;
		// The city list fills tv_city the same way the province list fills tv_province.
		case EVENT_AUTH_CITY_SUCCESS:
			cityList = reqCity.getCityList();
			provinceDialog.showDialog(mContext, cityList, tv_city, mContext.getString(R.string.city_title), 1);
			break;
		case EVENT_AUTH_CITY_FAIL:
			toShow(request.getFailInfo());
			break;
		// The district list fills tv_area, ending the province, city, district chain.
		case EVENT_AUTH_AREA_SUCCESS:
			areaList = reqArea.getAreaList();
			provinceDialog.showDialog(mContext, areaList, tv_area, mContext.getString(R.string.area_title), 6);
			break;
		case EVENT_AUTH_AREA_FAIL:
			toShow(request.getFailInfo());
			break;
		case EVENT_MODIFY_ADDRESS_SUCCESS: {
			toShow("保存成功");
			toShow(reqModifyAddress.getFailInfo());
			// After a successful save the user returns to AddressActivity and this screen closes.
			Intent intent = new Intent(mContext, AddressActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			this.finish();
			break;
		}
		case EVENT_MODIFY_ADDRESS_FAIL:
			// On failure the screen stays open with its input intact, so the user can retry.
			toShow("服务器繁忙,请稍后再试");
			toShow(reqModifyAddress.getFailInfo());
			Log.i("test", "1111==="+reqModifyAddress.getFailInfo());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping here pairs with the start in onCreate, so the shared location client is not
		// left running after this screen is gone.
		super.onDestroy();
		((LhApplication) getApplication()).mLocationClient.stop();
	}

}
