/*
 * Fetches one section of a user's profile from the server and keeps the parsed result on this
 * request object for listeners to read. doWork sends datacode and username in an async GET. When
 * the JSON body carries code 200, it picks one private parser by datacode, and that parser reads
 * the "data" object into a field or appends to a list. Every outcome ends in notifyListener with a
 * success or fail event that passes this instance, so callers read results through the getters
 * once the event arrives. Several outcomes for "MyCenter" also write the "is_ca" setting.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.Address;
import com.bellerel.bystage.mainmine.model.BankCardEntity;
import com.bellerel.bystage.mainmine.model.CHSIEntity;
import com.bellerel.bystage.mainmine.model.IDCardEntity;
import com.bellerel.bystage.mainmine.model.SchoolRollInfo;
import com.bellerel.bystage.mainmine.model.StudentIDEntity;
import com.bellerel.bystage.mainmine.model.UserIDEntity;
import com.bellerel.bystage.mainmine.model.UserInfoDetail;
import com.bellerel.bystage.mainmine.model.UserOrderNumEntity;
import com.bellerel.bystage.mainmine.model.UserProgressEntity;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one datacode; parsed results stay in its fields after the response is
 * handled.
 */
public class ReqUserInfo extends Request {
	//请求链接地址
	private String URL = "account/queryUserInfo"; 
	//请求码
	private String datacode = "";
	//登录名称
	private String username = "";
	//个人中心
	private UserOrderNumEntity orderNum ;
	//用户信息完成进度
	private UserProgressEntity process ;
	//身份证
	private UserIDEntity userIDCard ;
	//学生证
	private StudentIDEntity studetID;
	//银行信息
	private BankCardEntity bankCard ;
	//学信网
	private CHSIEntity chsi ;
	//个人基本信息
	private UserInfoDetail userDetail;
	//学籍信息
	private SchoolRollInfo rollInfo;
	//户籍
	private List<DistrictSchoolObj> list_dist = new ArrayList<DistrictSchoolObj>();
	// 学籍
	private List<DistrictSchoolObj> list_study = new ArrayList<DistrictSchoolObj>();
	//联系方式选项
	private List<DistrictSchoolObj> list_pattern = new ArrayList<DistrictSchoolObj>();
	//当前状态
	private List<DistrictSchoolObj> list_now = new ArrayList<DistrictSchoolObj>();
	//联系人地址
	private List<Address> list_addr = new ArrayList<Address>();
	/**
	 * Passed to showLoading together with the loading text; it hides the indicator only when
	 * invoked with true.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean alive) {
			if (alive) {
				hideLoading();
			}
		}
	};
	
	/**
	 * Only stores the inputs; nothing is sent until doWork runs.
	 */
	public ReqUserInfo(Context context,String datacode,String username) {
		super(context);
		this.datacode = datacode;
		this.username = username;
	}
	
	@Override
	public void doWork() {
		// Both keys are always sent, even when left at their empty-string defaults, and the map
		// then goes through Utils.addCommonParams.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("datacode", datacode);
		map.put("username", username);
		client.get(mContext, "http://www.app.example/api/"+URL, Utils.addCommonParams(mContext, map), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				showLoading(mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}
			
			@Override
			public void onFinish() {
				// Runs after both success and failure, so the indicator shown in onStart is always
				// hidden.
				hideLoading();
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
			 // Only HTTP 200 reads the body; any other status goes to requestHttpError.
			 switch (statusCode) {
			case 200:
				JSONObject json = null;
				int code = 0;
				String msg = "";
				try {
					json = new JSONObject(content);
					// A body without "code" yields -1, which no case matches, so it ends in
					// requestError(-1).
					code = json.optInt("code",-1);
					msg = json.optString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					// Malformed JSON reports failure and returns before any parser runs.
					setFailInfo(mContext.getString(R.string.occur_exception,e.getMessage()));
					notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					return;
				}
				// Dispatches on the server's own code field, not on the HTTP status.
				switch (code) {
				case 200:
					//个人中心
					if (datacode.equals("MyCenter")) {
						getOrderNum(json);
					}else if (datacode.equals("UserInfo")) {
						//进度信息
						getProgress(json);
					}else if (datacode.equals("IdentityCard")) {
						//身份证
						getUserIDCard(json);
					}else if (datacode.equals("StudentCardInfo")) {
						//学生证
						getStudentID(json);
					}else if (datacode.equals("BankInfo")) {
						//银行卡
						getBankCard(json);
					}else if (datacode.equals("CHSIInfo")) {
						//学信网
						getCHSI(json);
					}else if (datacode.equals("UserInfoDetail")) {
						//基本信息
						getUserDetail(json);
					}else if (datacode.equals("SchoolRollInfo")) {
						//学籍
						getSchoolRoll(json);
					}else if (datacode.equals("Address")) {
						//联系人地址
						getAddress(json);
					}
					// On success the server message is still stored through setFailInfo, so
					// listeners can read it either way.
					setFailInfo(msg);
					notifyListener(Event.EVENT_ALL_USERINFO_SUCCESS, ReqUserInfo.this);
					break;
				case 250:
					// Code 250 counts as empty data for "UserInfo": every progress flag and the
					// sum are set to "0", and success is reported.
					if (datacode.equals("UserInfo")) {//进度
						process = new UserProgressEntity();
						process.setIdcflag("0");
						process.setBankflag("0");
						process.setContactInfoflag("0");
						process.setSum("0");
						process.setUserInfoflag("0");
						process.setAddresscflag("0");
						process.setAlterflag("0");
						process.setCAflag("0");
						notifyListener(Event.EVENT_ALL_USERINFO_SUCCESS, ReqUserInfo.this);
					}else if (datacode.equals("IdentityCard")) {//身份证
						userIDCard = new UserIDEntity();
						userIDCard.setIdCard("");
						userIDCard.setName("");
						// The same IDCardEntity object fills all three slots, so a change made
						// through one slot shows in the other two.
						IDCardEntity idEntity = new IDCardEntity();
						idEntity.setPicSrc(null);
						userIDCard.setIdCard1(idEntity);
						userIDCard.setIdCard2(idEntity);
						userIDCard.setIdCard3(idEntity);
						notifyListener(Event.EVENT_ALL_USERINFO_SUCCESS, ReqUserInfo.this);
					}else{
						setFailInfo(msg);
						notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					}
					if (datacode.equals("MyCenter")) {
						Settings.setBoolean("is_ca", false, true);
					}
					break;
				case 403:
					setFailInfo(msg);
					notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					// falls through to 401
				case 401:
					setFailInfo(msg);
					notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					break;
				// 404 and 500 share one path, which for "MyCenter" also clears is_ca.
				case 404:
				case 500:
					setFailInfo(msg);
					if (datacode.equals("MyCenter")) {
						Settings.setBoolean("is_ca", false, true);
					}
					notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					break;
				case 201:
					setFailInfo(msg);
					if (datacode.equals("MyCenter")) {
						Settings.setBoolean("is_ca", false, true);
					}
					notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					// 201 also goes on to the generic request error handling
				default:
					// Receives the server code, e.g. -1 when "code" was missing.
					requestError(code);
					notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
					break;
				}
				break;
			default:
				requestHttpError(statusCode);
				notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
				break;
			}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Transport failures with no usable response end here, not in onSuccess.
				setOnFailure(error, content);
				notifyListener(Event.EVENT_ALL_USERINFO_FAIL, ReqUserInfo.this);
			}
		});
		
	}
	
	
	/**
	 * Expects "data" to be an object; the is_ca setting is taken from its CA flag before the order
	 * counts are parsed.
	 */
	private void getOrderNum(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		Settings.setBoolean("is_ca", jData.optBoolean("CA"), true);
		orderNum = UserOrderNumEntity.parserInfo(jData);
	}
	private void getProgress(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		process = UserProgressEntity.parserInfo(jData);
	}
	private void getUserIDCard(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		userIDCard = UserIDEntity.parserInfo(jData);
	}
	private void getStudentID(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		studetID = StudentIDEntity.parserInfo(jData);
	}
	private void getBankCard(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		bankCard = BankCardEntity.parserInfo(jData);
	}
	private void getCHSI(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		chsi = CHSIEntity.parserInfo(jData);
	}
	private void getUserDetail(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		userDetail  = UserInfoDetail.parserBaseInfo(jData);
		// Besides the base info, collects the "patterns" array into list_pattern.
		addOptions(jData, "patterns", list_pattern);
	}
	private void getSchoolRoll(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		rollInfo = SchoolRollInfo.parserInfo(jData);
		// One response fills three option lists, each from its own array key in "data".
		addOptions(jData, "nowdists", list_now);
		//户口列表
		addOptions(jData, "schoolingdists", list_dist);
		//学籍列表
		addOptions(jData, "schoolYeardists", list_study);
	}
	/**
	 * A missing array adds nothing, and entries that are not objects are skipped: [{..}, 5, {..}]
	 * adds two items.
	 */
	private void addOptions(JSONObject jData, String key, List<DistrictSchoolObj> list) {
		JSONArray options = jData.optJSONArray(key);
		for (int i = 0; options != null && i < options.length(); i++) {
			if (options.optJSONObject(i) != null) {
				list.add(DistrictSchoolObj.parseSchoolInfo(options.optJSONObject(i)));
			}
		}
	}
	/**
	 * A missing or empty "address" array leaves list_addr unchanged; entries that are not objects
	 * are skipped.
	 */
	private void getAddress(JSONObject json){
		JSONObject jData = json.optJSONObject("data");
		JSONArray jsonArrayAddr = jData.optJSONArray("address");
		if((jsonArrayAddr != null && jsonArrayAddr.length() > 0) 
				&& (jsonArrayAddr != null && jsonArrayAddr.length() > 0)){
			for (int i = 0; i < jsonArrayAddr.length(); i++) {
				if (jsonArrayAddr.optJSONObject(i) != null) {
					list_addr.add(Address.parserInfo(jsonArrayAddr.optJSONObject(i)));
				}
			}
		}
	}
	
	public SchoolRollInfo getRollInfo() {
		return rollInfo;
	}
	public List<DistrictSchoolObj> getPatternList() {
		return list_pattern;
	}
	/**
	 * Returns the list filled from "nowdists".
	 */
	public List<DistrictSchoolObj> getEduLevelList() {
		return list_now;
	}
	public UserInfoDetail getUserDetail() {
		return userDetail;
	}

	public String getURL() {
		return URL;
	}

	/**
	 * Takes effect only for a doWork call made after it.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getDatacode() {
		return datacode;
	}

	/**
	 * onSuccess reads the field when the response arrives, so changing it while a request is in
	 * flight changes which parser runs.
	 */
	public void setDatacode(String datacode) {
		this.datacode = datacode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public UserOrderNumEntity getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(UserOrderNumEntity orderNum) {
		this.orderNum = orderNum;
	}


	/**
	 * Stays null until a "UserInfo" request receives code 200 or 250.
	 */
	public UserProgressEntity getProcess() {
		return process;
	}


	public void setProcess(UserProgressEntity process) {
		this.process = process;
	}


	/**
	 * Filled by code 200 parsing or by the empty placeholder built for code 250.
	 */
	public UserIDEntity getUserIDCard() {
		return userIDCard;
	}


	public void setUserIDCard(UserIDEntity userIDCard) {
		this.userIDCard = userIDCard;
	}


	public StudentIDEntity getStudetID() {
		return studetID;
	}


	public void setStudetID(StudentIDEntity studetID) {
		this.studetID = studetID;
	}


	public BankCardEntity getBankCard() {
		return bankCard;
	}


	public void setBankCard(BankCardEntity bankCard) {
		this.bankCard = bankCard;
	}


	public CHSIEntity getChsi() {
		return chsi;
	}


	public void setChsi(CHSIEntity chsi) {
		this.chsi = chsi;
	}


	/**
	 * Filled from "schoolingdists" by the school-roll response.
	 */
	public List<DistrictSchoolObj> getList_dist() {
		return list_dist;
	}


	/**
	 * Filled from "schoolYeardists" by the school-roll response.
	 */
	public List<DistrictSchoolObj> getList_study() {
		return list_study;
	}


	/**
	 * Returns the live list, so changes a caller makes to it are seen here too.
	 */
	public List<Address> getList_addr() {
		return list_addr;
	}


	public CallbackInterface getBackInterface() {
		return backInterface;
	}


	/**
	 * onStart reads the field when it runs, so a replacement set before then is the one passed to
	 * showLoading.
	 */
	public void setBackInterface(CallbackInterface backInterface) {
		this.backInterface = backInterface;
	}
	
}
