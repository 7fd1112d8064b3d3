/*
 * Shows a five-step profile setup screen (identity, basic info, contacts, bank card, shipping
 * address) as a circular menu with a progress bar, where each step stays locked until the steps
 * before it are marked "1". Step flags first come from the launching Intent, then from a
 * ReqUserInfo request whose onUpdate callback overwrites them and redraws through updateInfo. Each
 * step screen is opened with request code REFRESH, and returning with RESULT_OK sends the same
 * request again, so the menu background, thumb and percentage follow the server state.
 */
package com.bellerel.bystage.userinfo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.mainmine.activity.LhLinkmanActivity;
import com.bellerel.bystage.mainmine.activity.PersonInfoActivity;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.UserProgressEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.CircleMenuLayout;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import org.apache.http.util.TextUtils;

public class UserGuideActivity extends BaseActivity implements View.OnClickListener, ReqListener {
	
	private CircleMenuLayout mCircleMenuLayout;
	/**
	 * Parallel to mItemImgs; an index here is the pos passed to itemClick, so reordering either
	 * array changes which screen each slice opens.
	 */
	private String[] mItemTexts = new String[] { "身份认证 ", "基本信息", "联系人",
			"银行卡", "收货地址" };
	private int[] mItemImgs = new int[] {
			R.drawable.idcard_icon,
			R.drawable.userinfo_icon, R.drawable.linkman_icon,
			R.drawable.bankcard_icon, R.drawable.goodsplace_icon
			 };
	private TextView tv_user_percent;
	private Intent intent;
	/**
	 * Step flags are compared with "1" (done) and "0" (not done); they are read with equals, so
	 * any that is null throws NullPointerException.
	 */
	private String Idcflag,Bankflag, UserInfoflag, ContactInfoflag,Addresscflag,Sum,userName;
	private String CAflag = "0";
	private String alterflag = "0";
	private ReqUserInfo reqUserInfo;
	private SeekBar pb_guide;
	private TextView tv_center_percent;
	private int percent = 0;
	private String circle_bg = "circle_menu_bg";
	private Button btn_soon;
	/**
	 * Request code for every step screen; onActivityResult refetches progress only for this code.
	 */
	private int REFRESH = 100;
	private final int GET_INFO_SUCESS = 110; 
	private UserProgressEntity process; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guide_regist_layout);
		// This local intent shadows the field of the same name, which the click handlers reuse.
		Intent intent = getIntent();
		Idcflag = intent.getStringExtra("Idcflag"); 
		Bankflag = intent.getStringExtra("Bankflag");
		UserInfoflag = intent.getStringExtra("UserInfoflag");
		ContactInfoflag = intent.getStringExtra("ContactInfoflag");
		Addresscflag = intent.getStringExtra("Addresscflag");
		Sum = intent.getStringExtra("Sum");
		// Overwrites the "0" default; if the extra is absent alterflag becomes null and the first
		// menu click throws NullPointerException.
		alterflag = intent.getStringExtra("alterflag");
		userName = intent.getStringExtra("userName");
		// Found here rather than in initViewAfterOnCreate because updateInfo writes to it.
		tv_center_percent = (TextView) findViewById(R.id.tv_center_percent);
		setTitle(getString(R.string.auth_title));
		getLeftBtn().setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Process-wide singleton; onUpdate copies fetched flags into it so other screens can read
	 * them.
	 */
	private LhApplication app = LhApplication.getInstance();
	@Override
	public void initViewAfterOnCreate() {
		pb_guide = (SeekBar) findViewById(R.id.pb_guide);
		btn_soon = (Button) findViewById(R.id.btn_soon);
		btn_soon.setOnClickListener(this);
		pb_guide.setEnabled(false);
		mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);

		mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener()
		{
			@Override
			public void itemClick(View view, int pos)
			{
				// An alterflag of "1" locks all five steps, whatever the other flags say.
				if(alterflag.equals("1")){
	                toShow("订单还在审核中,个人信息不可以修改......");
				}else{
				switch (pos) {
				case 0:
						intent = new Intent(mContext, IdentificationCardaActivity.class);
						startActivityForResult(intent, REFRESH);
					break;
				case 1:
					if (Idcflag.equals("1")) {
						intent = new Intent(mContext, PersonInfoActivity.class);
						startActivityForResult(intent,REFRESH);
					} else {
						Toast.makeText(mContext, "请先完善身份认证信息", Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					if (Idcflag.equals("1")&&  UserInfoflag.equals("1")) {
						intent = new Intent(mContext, LhLinkmanActivity.class);
						startActivityForResult(intent, REFRESH);
					} else {
						// The toast names the first step in order that is still "0"; a flag
						// holding any other value shows no toast.
						if(Idcflag.equals("0")&&  UserInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善身份认证信息", Toast.LENGTH_SHORT).show();
						}else if(Idcflag.equals("0")){
							Toast.makeText(mContext, "请先完善身份认证信息", Toast.LENGTH_SHORT).show();
						}else if(UserInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善基本信息", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 3:
					
					// The bank card requires identity, basic info and contacts; e.g. flags 1,1,0
					// stop at the contacts message.
					if (Idcflag.equals("1") && UserInfoflag.equals("1") && ContactInfoflag.equals("1")) {
						intent = new Intent(mContext, BankCardActivity.class);
						startActivityForResult(intent, REFRESH);
					} else {
						if(Idcflag.equals("0") && UserInfoflag.equals("0") && ContactInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善身份认证信息", Toast.LENGTH_SHORT).show();
						}else if(Idcflag.equals("0")){
							Toast.makeText(mContext, "请先完善身份认证信息", Toast.LENGTH_SHORT).show();
						}else if(UserInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善基本信息", Toast.LENGTH_SHORT).show();
						}else if(ContactInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善联系人信息", Toast.LENGTH_SHORT).show();
						}
					}
					break;
					
				case 4:
					// The address requires the four earlier steps; unlike cases 2 and 3 it skips
					// the all-"0" check and goes straight to the per-step checks.
					if (Idcflag.equals("1") && UserInfoflag.equals("1") && ContactInfoflag.equals("1") && Bankflag.equals("1")) {
						intent = new Intent(mContext, AddressActivity.class);
						startActivityForResult(intent, REFRESH);
					} else {
						if(Idcflag.equals("0")){
							Toast.makeText(mContext, "请先完善身份认证信息", Toast.LENGTH_SHORT).show();
						}else if(UserInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善基本信息", Toast.LENGTH_SHORT).show();
						}else if(ContactInfoflag.equals("0")){
							Toast.makeText(mContext, "请先完善联系人信息", Toast.LENGTH_SHORT).show();
						}else if(Bankflag.equals("0")){
							Toast.makeText(mContext, "请先完善银行卡信息", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
			}

			@Override
			public void itemCenterClick(View view) {
			}

		});
		tv_user_percent = (TextView) findViewById(R.id.tv_user_percent);
		// Draws the state from the Intent extras before any request has answered.
		updateInfo();
	}


	@Override
	public void initDataAfterOnCreate() {
		// Progress is looked up by the user name stored under "user_name"; the activity registers
		// itself so the result arrives in onUpdate.
		reqUserInfo = new ReqUserInfo(mContext, "UserInfo", Settings.getString("user_name", "", false));
		reqUserInfo.addListener(this);
		reqUserInfo.doWork();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A step screen closed without RESULT_OK leaves the shown progress as it was; the request
		// object from initDataAfterOnCreate is reused with a fresh user name.
		if(requestCode == REFRESH && resultCode == RESULT_OK){
			reqUserInfo.setUsername(Settings.getString("user_name", "", false));
			reqUserInfo.doWork();
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Created while the activity is constructed, so it handles messages on the looper of that
	 * thread; GET_INFO_SUCESS redraws the progress.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_INFO_SUCESS:
				updateInfo();
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
                case EVENT_ALL_USERINFO_SUCCESS:
                	// The fetched flags go both to the app singleton and to this activity's
                	// fields; CAflag is kept only here.
                	process = reqUserInfo.getProcess();
                	app.setIdcflag(process.getIdcflag());
                	app.setBankflag(process.getBankflag());
                	app.setUserInfoflag(process.getUserInfoflag());
                	app.setContactInfoflag(process.getContactInfoflag());
                	app.setAddresscflag(process.getAddresscflag());
                	app.setSum(process.getSum());
                	app.setAlterflag(process.getAlterflag());
                	Idcflag = process.getIdcflag();
					Bankflag = process.getBankflag();
					UserInfoflag = process.getUserInfoflag();
					ContactInfoflag = process.getContactInfoflag();
					Addresscflag = process.getAddresscflag();
					Sum = process.getSum();
					CAflag = process.getCAflag();
					alterflag = process.getAlterflag();
					updateInfo();
					break;
                case EVENT_ALL_USERINFO_FAIL:
                	// The failure text is shown only when it is non-empty and not the literal
                	// string "null".
                	if(!TextUtils.isEmpty(reqUserInfo.getFailInfo()) && !"null".equals(reqUserInfo.getFailInfo())){
                	toShow(reqUserInfo.getFailInfo());
                	}
					// Every step becomes "0" and Sum "0", so the redraw shows 0% and only identity
					// stays open; alterflag and CAflag keep their earlier values.
					Idcflag = "0";
					Bankflag = "0";
					UserInfoflag = "0";
					ContactInfoflag = "0";
					Addresscflag = "0";
					Sum = "0";
					updateInfo();
					break;
                default:
                    break;
		}
	}

	/**
	 * 更新用户进度信息
	 */
	private void updateInfo() {
		int progressThumb = R.drawable.progressbar_thumb0;
		if (Idcflag.equals("1")) {
			percent += 20;
		}
		if (Bankflag.equals("1")) {
			percent += 20;
		}
		if (UserInfoflag.equals("1")) {
			percent += 20;
		}
		if (ContactInfoflag.equals("1")) {
			percent += 20;
		}
		if (Addresscflag.equals("1")) {
			percent += 20;
		}
		// The displayed value is whatever Sum parses to, replacing the total built above; a null
		// or non-numeric Sum throws NumberFormatException.
		percent = Integer.parseInt(Sum);
		// The name encodes the five flags in menu order, e.g. flags 1,1,0,0,0 give
		// "circle_menu_bg11000".
		String bgStr = circle_bg +  Idcflag + UserInfoflag  + ContactInfoflag + Bankflag + Addresscflag;
		// E.g. Sum "40" gives "circle_progress40".
		String thumbStr = "circle_progress" + percent;
		pb_guide.setProgress(percent);
			// A default thumb is set first and replaced below by the looked-up one.
			pb_guide.setThumb(getResources().getDrawable(progressThumb));
		Resources res = getResources();
	    String packageName = getPackageName();
	    // getIdentifier returns 0 when no drawable has that name, which the checks below turn into
	    // the all-zero images.
	    int imageResIdByAnotherForm1 = res.getIdentifier(packageName + ":drawable/" + bgStr, "drawable", packageName); 
	    int imageResIdByAnotherForm2 = res.getIdentifier(packageName + ":drawable/" + thumbStr, "drawable", packageName);
	    if(imageResIdByAnotherForm1 == 0){
	    	imageResIdByAnotherForm1 = R.drawable.circle_menu_bg00000;
	    }
	    if(imageResIdByAnotherForm2 == 0){
	    	imageResIdByAnotherForm2 = R.drawable.circle_progress0;
	    }
		mCircleMenuLayout.setBackgroundDrawable(getResources().getDrawable(imageResIdByAnotherForm1));
		pb_guide.setThumb(getResources().getDrawable(imageResIdByAnotherForm2));
		// Exactly 100 shows the finished text; otherwise the number is formatted into the
		// template, e.g. "40%".
		if(percent == 100){
			tv_user_percent.setText(getString(R.string.user_finish_percent));
		}else{
			tv_user_percent.setText(String.format(getString(R.string.user_get_percent), percent + "%"));
		}
		tv_center_percent.setText(percent + "%");
		// percent is a field used as a running total, so it is cleared to start the next call at
		// zero.
		percent = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;
		case R.id.btn_soon:
			// Opens the first step in menu order whose flag is "0"; a flag holding any other value
			// falls through to the next check.
			if (Idcflag.equals("0")) {
				intent = new Intent(mContext, IdentificationCardaActivity.class);
				startActivityForResult(intent, REFRESH);
			}else if (UserInfoflag.equals("0")) {
				intent = new Intent(mContext, PersonInfoActivity.class);
				startActivityForResult(intent, REFRESH);
				
			}else if (ContactInfoflag.equals("0")) {
				intent = new Intent(mContext, LhLinkmanActivity.class);
				startActivityForResult(intent, REFRESH);

			}else if (Bankflag.equals("0")) {
				intent = new Intent(mContext, BankCardActivity.class);
				startActivityForResult(intent, REFRESH);

			}else if (Addresscflag.equals("0")) {
				intent = new Intent(mContext, AddressActivity.class);
				startActivityForResult(intent, REFRESH);

			}else if (Idcflag.equals("1")  && UserInfoflag.equals("1") && ContactInfoflag.equals("1") && Bankflag.equals("1") && Addresscflag.equals("1")) {
				intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("isPersion", true);
				Utils.toLeftAnim(mContext, intent, false);
			}
			break;
		}
	}
}
