/*
 * Application object that sets up shared services at process start and holds app-wide state.
 * onCreate stores itself in static fields for getInstance and getContext, initialises Global and
 * Settings, and records the screen width. It also configures the shared ImageLoader and creates a
 * location client whose listener writes the address into mLocationResult. Activities registered
 * through addActivity are finished together by exit. Seven string flags are persisted in Settings
 * under keys matching their names, each defaulting to "0", and every setter marks hasCheckFlag;
 * getGuideIntent copies a reset set of these flags into an Intent.
 */
package com.bellerel.bystage.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.UserProgressEntity;
import com.bellerel.bystage.utils.Settings;

import java.util.LinkedList;

public class LhApplication extends FrontiaApplication {

	/* 上下文 */
	public static Context mContext;

	// 用来存放所有的Activity
	private LinkedList<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Assigned in onCreate, and getInstance returns it from then on.
	 */
	private static LhApplication instance;

	ImageLoader imageLoader;
	protected Global global;
	/* 百度定位，结果显示在 mLocationResult 中 */
	public LocationClient mLocationClient;
	/**
	 * Target for location results; the listener writes to it only while it is non-null, so a
	 * screen assigns it to receive addresses.
	 */
	public TextView mLocationResult;
	/** Set when a repayment has ended, for the screens that show bills. */
	public boolean needRefresh;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		instance = this;
		global = Global.getInstance(this);
		Settings.initPreferences(this);
		// Stored once at start so the width can be read back later through Settings.
		Settings.setInt(Settings.PublicProperty.SCREEN_WIDTH, getResources().getDisplayMetrics().widthPixels, true);
		initImgLoader();
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Both checks are needed, because no view may be attached yet and the location may
				// be absent.
				if (mLocationResult != null && location != null) {
					mLocationResult.setText(location.getAddrStr());
				}
			}
		});
	}

	/**
	 * 获得当前app运行的AppContext
	 */
	public static LhApplication getInstance() {
		if (instance == null) {
			instance = new LhApplication();
		}
		return instance;
	}

	/*
	 * 获取上下文（context）
	 */
	public static Context getContext() {
		return mContext;
	}

	public void addActivity(Activity activity) {
		// exit leaves the list null, so registering an activity after exit starts a new list.
		if (activityList == null) {
			activityList = new LinkedList<Activity>();
		}
		activityList.add(activity);
	}

	public int getActivitySize() {
		return activityList == null ? 0 : activityList.size();
	}

	/**
	 * Finishes every non-null registered activity, then empties and nulls the list, after which
	 * getActivitySize reports 0.
	 */
	public void exit() {
		if (activityList != null) {
			for (Activity activity : activityList) {
				if (activity != null) {
					activity.finish();
				}
			}
			activityList.clear();
			activityList = null;
		}
	}

	/**
	 * Becomes true on any flag setter call and goes back to false only through setHasCheckFlag.
	 */
	private boolean hasCheckFlag = false;
	private String Idcflag;
	private String Bankflag;
	private String UserInfoflag;
	private String ContactInfoflag;
	private String Addresscflag;
	private String Sum;
	private String alterflag;
	private UserProgressEntity process;
	private ReqUserInfo reqUserInfo;
	public String getIdcflag() {
		// Each getter reads Settings again, so the field only mirrors the last read, and a value
		// written to Settings elsewhere is seen at once.
		Idcflag = Settings.getString("Idcflag", "0", false);
		return Idcflag;
	}

	public void setIdcflag(String idcflag) {
		hasCheckFlag = true;
		Settings.setString("Idcflag", idcflag, false);
		this.Idcflag = idcflag;
	}

	public String getBankflag() {
		Bankflag = Settings.getString("Bankflag", "0", false);
		return Bankflag;
	}

	public void setBankflag(String bankflag) {
		hasCheckFlag = true;
		Settings.setString("Bankflag", bankflag, false);
		this.Bankflag = bankflag;
	}

	public String getUserInfoflag() {
		UserInfoflag = Settings.getString("UserInfoflag", "0", false);
		return UserInfoflag;
	}

	public void setUserInfoflag(String userInfoflag) {
		hasCheckFlag = true;
		Settings.setString("UserInfoflag", userInfoflag, false);
		this.UserInfoflag = userInfoflag;
	}

	public String getContactInfoflag() {
		ContactInfoflag = Settings.getString("ContactInfoflag", "0", false);
		return ContactInfoflag;
	}

	public void setContactInfoflag(String contactInfoflag) {
		hasCheckFlag = true;
		Settings.setString("ContactInfoflag", contactInfoflag, false);
		this.ContactInfoflag = contactInfoflag;
	}

	public String getAddresscflag() {
		Addresscflag = Settings.getString("Addresscflag", "0", false);
		return Addresscflag;
	}

	public void setAddresscflag(String addresscflag) {
		hasCheckFlag = true;
		Settings.setString("Addresscflag", addresscflag, false);
		this.Addresscflag = addresscflag;
	}

	public String getSum() {
		Sum = Settings.getString("Sum", "0", false);
		return Sum;
	}

	public void setSum(String sum) {
		hasCheckFlag = true;
		Settings.setString("Sum", sum, false);
		this.Sum = sum;
	}

	public String getAlterflag() {
		alterflag = Settings.getString("alterflag", "0", false);
		return alterflag;
	}

	public void setAlterflag(String alterflag) {
		hasCheckFlag = true;
		Settings.setString("alterflag", alterflag, false);
		this.alterflag = alterflag;
	}

	public boolean isHasCheckFlag() {
		return hasCheckFlag;
	}

	public void setHasCheckFlag(boolean hasCheckFlag) {
		this.hasCheckFlag = hasCheckFlag;
	}

	/**
	 * A null intent is returned as null. Otherwise the five progress flags and Sum go in as "0",
	 * while alterflag carries the stored value, for example "1" after setAlterflag("1").
	 */
	public Intent getGuideIntent(Intent intent) {
		if (intent != null) {
			intent.putExtra("Idcflag", "0");
			intent.putExtra("Bankflag", "0");
			intent.putExtra("UserInfoflag", "0");
			intent.putExtra("ContactInfoflag", "0");
			intent.putExtra("Addresscflag", "0");
			intent.putExtra("Sum", "0");
			intent.putExtra("alterflag", getAlterflag());
		} else {
			intent = null;
		}
		return intent;
	}

	private void initImgLoader() {
		// The memory cache keeps a single size per image, disc files are named by the MD5 of the
		// URI, and LIFO serves the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Runs in onCreate, so the ImageLoader singleton is configured before any screen displays
		// images.
		ImageLoader.getInstance().init(config);
	}

}
