/*
 * Shows and edits the user's bank card details: a bank picked from a server-supplied list, the
 * branch, the card number, an optional phone number, and camera photos of the card's front and
 * back. On startup it requests the bank list and the user's info; when the user info arrives,
 * handler message 1 runs updateInfo, which fills the empty fields and loads the stored card
 * images. A photo comes back through onActivityResult, is turned into a file path and uploaded;
 * upload success posts handler message 0, which reports the result and requests the user info
 * again. Submit validates the inputs, maps the bank name to an id and sends the modify request,
 * with the submit button disabled until that request succeeds or fails.
 */
package com.bellerel.bystage.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.http.ReqModifyBankCardInfo;
import com.bellerel.bystage.mainmine.http.ReqUploadProve;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.BankCardEntity;
import com.bellerel.bystage.mainmine.model.UploadProveEntity;
import com.bellerel.bystage.mainwhite.http.ReqWhiteMonthAndBank;
import com.bellerel.bystage.mainwhite.model.WhiteBankEntity;
import com.bellerel.bystage.prove.ProvePicActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡信息
 * 
 */
public class BankCardActivity extends BaseActivity implements  View.OnClickListener,ReqListener{
	private TextView tv_bank_name, tv_choose_bank;
	private EditText ed_bank_place, ed_bank_card,ed_phone_num;
	private ImageView iv_card_front, iv_card_back;
	private DisplayImageOptions options;

	/**
	 * Starts empty, so tapping the bank picker reloads the list instead of opening it, and
	 * getBankId finds no match until the list has arrived.
	 */
	private List<WhiteBankEntity> listWhiteBank = new ArrayList<WhiteBankEntity>();
	private ReqWhiteMonthAndBank reqWhiteMonthAndBank;
	private ReqModifyBankCardInfo reqModifyBankCardInfo;
	private ReqUserInfo reqUserInfo;
	private BankCardEntity bankInfo;
	private ListDialog listDialog;
    //上传图片
	private String path = null;
	private String code = null;
	/**
	 * The request code tells which side the photo is for, and also chooses the save file and the
	 * upload code (BankInfo1 or BankInfo2).
	 */
	private final int CAMERA_RET1 = 100;// 银行卡正面
	private final int CAMERA_RET2 = 101;// 银行卡反面
	/**
	 * Fixed files, one per side; a new photo of that side overwrites its file, and both files are
	 * deleted in onDestroy.
	 */
	private String savePath1 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_bankid1.png";
	private String savePath2 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_bankid2.png";
	
	/**
	 * Thumbnail from the most recent capture that had no URI; it is recycled in onDestroy.
	 */
	private Bitmap bm;

	private ReqUploadProve reqUploadProve;

	// 保存数据
	private String bankId = null;
	private String bankplace = "";
	private String bankaccount = "";
	private String phonenum="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bankcard_layout);
		// Result code 0 (RESULT_CANCELED) stays unless a save or an upload succeeds, which set -1
		// (RESULT_OK).
		this.setResult(0);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_choose_bank = (TextView) findViewById(R.id.tv_choose_bank);
		tv_choose_bank.setOnClickListener(this);
		ed_bank_place = (EditText) findViewById(R.id.ed_bank_place);
		ed_bank_card = (EditText) findViewById(R.id.ed_bank_card);
		ed_phone_num=(EditText) findViewById(R.id.ed_phone_num);
		iv_card_front = (ImageView) findViewById(R.id.iv_card_front);
		iv_card_front.setOnClickListener(this);
		iv_card_back = (ImageView) findViewById(R.id.iv_card_back);
		iv_card_back.setOnClickListener(this);
		setTitle(getString(R.string.prove_bank_title));
		getLeftBtn().setOnClickListener(this);
		listDialog = new ListDialog(mContext);
		this.getRightBtn(getString(R.string.submit)).setOnClickListener(this);
		final TextView btn_right = (TextView)findViewById(R.id.btn_right);
		btn_right.setTextColor(this.getResources().getColor(R.color.dark_color));
	}

	@Override
	public void initDataAfterOnCreate() {
		reqWhiteMonthAndBank = new ReqWhiteMonthAndBank(mContext);
		reqWhiteMonthAndBank.addListener(this);
		// The bank list and the user info are fetched at the same time; if submit is pressed
		// before the bank list arrives, it fails at the bank-id check.
		reqWhiteMonthAndBank.doWork();

		reqUserInfo = new ReqUserInfo(mContext, "BankInfo", Settings.getString(
				"user_name", "", false));
		reqUserInfo.addListener(this);
		reqUserInfo.doWork();

		// Created with nulls; saveInfo fills every field through setters right before doWork.
		reqModifyBankCardInfo = new ReqModifyBankCardInfo(mContext, null, null, null, null,
				null,null);
		reqModifyBankCardInfo.addListener(this);
	}

	@Override
	public void onUpdate(Event arg0, Request arg1) {
		switch (arg0) {

		case EVENT_WHITE_MONTH_BANK_SUCCESS:
			listWhiteBank = reqWhiteMonthAndBank.getListWhiteBank();
			break;
		case EVENT_MODIFY_BANKID_SUCCESS:
			// Re-enables the submit button that saveInfo disabled; the failure case below does the
			// same, so the button is never left disabled.
			findViewById(R.id.btn_right).setEnabled(true);
			setResult(-1);
			Utils.showToast(mContext, getString(R.string.save_success));
			// Same call the back button makes, used here once the save has succeeded.
			Utils.toRightAnim(mContext);

			break;
		case EVENT_MODIFY_BANKID_FAIL:
			findViewById(R.id.btn_right).setEnabled(true);
			if (TextUtils.isEmpty(reqModifyBankCardInfo.getFailInfo())) {
				Utils.showToast(mContext, getString(R.string.modify_fail));
			} else {
				Utils.showToast(mContext, reqModifyBankCardInfo.getFailInfo());
			}
			break;
		case EVENT_ALL_USERINFO_SUCCESS:
			// The fields are refreshed through the handler (message 1), which calls updateInfo.
			mHandler.sendEmptyMessage(1);
			break;
		case EVENT_ALL_USERINFO_FAIL:
			if (TextUtils.isEmpty(reqUserInfo.getFailInfo())) {
				Utils.showToast(mContext, getString(R.string.get_user_info_fail));
			} else {
				Utils.showToast(mContext, reqUserInfo.getFailInfo());

			}
			break;
		case EVENT_UPLOAD_PROVE_SUCCESS:
			setResult(-1);
			// Message 0 shows the upload result and then requests the user info again so the new
			// image is displayed.
			mHandler.sendEmptyMessage(0);
			break;
		case EVENT_UPLOAD_PROVE_FAIL:
			if (TextUtils.isEmpty(reqUploadProve.getFailInfo())) {
				Utils.showToast(mContext, getString(R.string.upload_pic_fail));
			} else {
				Utils.showToast(mContext, reqUploadProve.getFailInfo());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		Intent intent = null;
		switch (id) {
		case R.id.tv_choose_bank:
			// With an empty list it only starts a reload, so the user has to tap again once the
			// list has loaded.
			if (listWhiteBank.size() > 0) {
				listDialog.showDialog(mContext,
						WhiteMonthType.getListBank(listWhiteBank),
						tv_bank_name, "", callbackInterface);
			} else {
				reqWhiteMonthAndBank.doWork();
			}

			break;
		case R.id.iv_card_front:
		case R.id.iv_card_back:
			// No output file is passed, so the camera returns either a URI or a small bitmap in
			// the "data" extra; onActivityResult handles both cases.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			int ret = 0;
			if (id == R.id.iv_card_front) {
				ret = CAMERA_RET1;
			} else if (id == R.id.iv_card_back) {
				ret = CAMERA_RET2;
			}
			startActivityForResult(intent, ret);
			break;
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.btn_right:
			saveInfo();
			break;
		default:
			break;
		}
	}
    /**
     * 获取银行ID
     * @return 选中银行的ID，未找到时为null
     */
	private String getBankId() {
		// Compares the displayed name with each entity's value and returns the first match's id,
		// also caching it in bankId; it returns null when the name is empty or nothing matches.
		String bankName = tv_bank_name.getText().toString();
		if (!TextUtils.isEmpty(bankName)) {
			for (WhiteBankEntity bank : listWhiteBank) {
				if (bankName.equals(bank.value)) {
					bankId = bank.id;
					return bankId;
				}
			}
		}
		return null;
	}

    /**
     * 更新银行卡信息
     */
	private void updateInfo() {
		// Each field is filled only if it is empty or holds the literal text "null", so text the
		// user typed before an upload survives the refresh that follows. Server values that are
		// null or "null" become an empty field.
		bankInfo = reqUserInfo.getBankCard();
		String text_bank_name = tv_bank_name.getText().toString().trim();
		if (TextUtils.isEmpty(text_bank_name) || "null".equals(text_bank_name)) {
			if (bankInfo.getBank() != null
					&& !bankInfo.getBank().equals("null")) {
				tv_bank_name.setText(bankInfo.getBank());
			} else {
				tv_bank_name.setText("");
			}
		}
		String text_bank_place = ed_bank_place.getText().toString().trim();
		if (TextUtils.isEmpty(text_bank_place)
				|| "null".equals(text_bank_place)) {
			if (bankInfo.getBrandbank() != null
					&& !bankInfo.getBrandbank().equals("null")) {
				ed_bank_place.setText(bankInfo.getBrandbank());
			} else {
				ed_bank_place.setText("");
			}
		}
		String text_back_card = ed_bank_card.getText().toString().trim();
		if (TextUtils.isEmpty(text_back_card) || "null".equals(text_back_card)) {
			if (bankInfo.getBankaccount() != null
					&& !bankInfo.getBankaccount().equals("null")) {
				ed_bank_card.setText(bankInfo.getBankaccount());
			} else {
				ed_bank_card.setText("");
			}
		}
		String text_phone_num = ed_phone_num.getText().toString().trim();
		if (TextUtils.isEmpty(text_phone_num) || "null".equals(text_phone_num)) {
			if (bankInfo.getPhone() != null
					&& ! bankInfo.getPhone().equals("null")) {
				ed_phone_num.setText(bankInfo.getPhone());
			} else {
				ed_phone_num.setText("");
			}
		}
		// The card images are reloaded on every refresh, so a newly uploaded picture replaces the
		// old one.
		options = Global.initImageLoader();
		if (bankInfo.getBankInfo1().getPicSrc() != null) {
			imageLoader.displayImage(bankInfo.getBankInfo1().getPicSrc(),
					iv_card_front, options);
		}
		if (bankInfo.getBankInfo2().getPicSrc() != null) {
			imageLoader.displayImage(bankInfo.getBankInfo2().getPicSrc(),
					iv_card_back, options);
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == CAMERA_RET1 || requestCode == CAMERA_RET2)
				&& resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			if (uri == null) {
				// use bundle to get data
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					bm = (Bitmap) bundle.get("data");// 得到bitmap
					if (requestCode == CAMERA_RET1) {
						path = savePath1;
					} else if (requestCode == CAMERA_RET2) {
						path = savePath2;
					}
					path = Utils.savePic(path, bm, null);
					if (path == null) {
						Toast.makeText(getApplicationContext(), "err****",
								Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					Toast.makeText(getApplicationContext(), "err****",
							Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				// URI case: the file is resized only when it exceeds 5 * 1024 * 1024 = 5,242,880
				// bytes, by re-saving it into the side's file; smaller files are uploaded in
				// place.
				path = ProvePicActivity.getRealFilePath(mContext, uri);
				File f = new File(path);
				if (f.length() > 1024 * 1024 * 5) {
					String tmpfile = null;
					if (requestCode == CAMERA_RET1) {
						tmpfile = savePath1;
					} else if (requestCode == CAMERA_RET2) {
						tmpfile = savePath2;
					}
					path = Utils.savePic(tmpfile, null, path);
				}
			}
			if (path != null) {
				uplaodPic(path, requestCode);
			} else {
				toShow(R.string.load_data_empty);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 上传图片
	 * 
	 * @param savePath
	 */
	private void uplaodPic(String savePath, int requestCode) {
		UploadProveEntity upLoadProve = new UploadProveEntity();
		upLoadProve.username = Settings.getString("user_name", "",
				false).toString();
		// The request code maps to the server's picture code, CAMERA_RET1 to BankInfo1 and
		// CAMERA_RET2 to BankInfo2.
		code = null;
		if (requestCode == CAMERA_RET1) {
			code = "BankInfo1";
		} else if (requestCode == CAMERA_RET2) {
			code = "BankInfo2";
		}
		upLoadProve.code = code;
		upLoadProve.Filedata = savePath;
		// A new request is built for each upload, and onUpdate and the handler read their fail
		// info from the most recent one.
		reqUploadProve = new ReqUploadProve(this, upLoadProve);
		reqUploadProve.addListener(this);
		reqUploadProve.doWork();
	}

	/**
	 * 保存信息
	 */
	private void saveInfo() {
		String text_bank_name = tv_bank_name.getText().toString().trim();
		// Also rejects the placeholder prompt text that the bank label shows before anything is
		// chosen.
		if ("选择银行".equals(text_bank_name) ||   TextUtils.isEmpty(text_bank_name)
				|| "null".equals(text_bank_name)) {
			toShow(R.string.auth_bank_name_empty);
		} else if (TextUtils.isEmpty(ed_bank_place.getText().toString()
				.replace(" ", ""))) {
			toShow(R.string.auth_bank_place_empty);
		} else if (TextUtils.isEmpty(ed_bank_card.getText().toString()
				.replace(" ", ""))) {
			toShow(R.string.auth_bank_card_empty);
		} else if (!TextUtils.isEmpty(ed_bank_card.getText().toString()
				.replace(" ", ""))
				&& !Utils.checkBankCard(ed_bank_card.getText().toString())) {
			toShow(R.string.relative_real_bank_failed);
		} else {
			// The phone is optional, but if given, its raw text must be exactly 11 characters and
			// pass isAvailableMobilePhone; for example, "138 0000 0000" is 13 characters and is
			// rejected.
			if (!TextUtils.isEmpty(ed_phone_num.getText().toString()
					.replace(" ", ""))) {
				if(ed_phone_num.getText().toString().length() !=11){
					toShow(R.string.login_user_name_11);
					return;
				}else if(!Utils.isAvailableMobilePhone(ed_phone_num.getText().toString())){
					toShow(R.string.login_user_name_12);
					return;
				}	
			}

			// 保存数据
			reqModifyBankCardInfo.setUsername(Settings.getString("user_name", "", false));
			// A second round of checks runs on the values after Utils.replace, and the bank id
			// comes from matching the label against listWhiteBank.
			bankId = Utils.replace(getBankId());
			bankplace = Utils.replace(ed_bank_place.getText().toString());
			bankaccount = Utils.replace(ed_bank_card.getText().toString());
			phonenum = Utils.replace(ed_phone_num.getText().toString());
			if (bankId == null || bankId.equals("")) {
				toShow(R.string.relative_real_bank_name_empty);
			} else if (bankplace == null || bankplace.length() == 0) {
				toShow(R.string.relative_real_bank_name_zhi_empty);
			} else if (bankaccount == null || bankaccount.length() == 0) {
				toShow(R.string.relative_real_bank_failed);
			} else if (!Utils.checkBankCard(bankaccount)) {
				toShow(R.string.relative_real_bank_failed);
			}  else {
				//开始保存数据
				findViewById(R.id.btn_right).setEnabled(false);
				reqModifyBankCardInfo.setBank(bankId);
				reqModifyBankCardInfo.setBrandBank(bankplace);
				reqModifyBankCardInfo.setBankAccount(bankaccount);
				reqModifyBankCardInfo.setPhone(phonenum);
				reqModifyBankCardInfo.doWork();
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Any non-empty fail text other than "null" is shown even on the success event;
				// otherwise the generic success message appears.
				if (!TextUtils.isEmpty(reqUploadProve.getFailInfo())
						&& !"null".equals(reqUploadProve.getFailInfo())) {
					Utils.showToast(mContext, reqUploadProve.getFailInfo());
				} else {
					Utils.showToast(mContext, getString(R.string.upload_pic_sucess));
				}
				// Refreshing the user info leads to EVENT_ALL_USERINFO_SUCCESS, then message 1,
				// then updateInfo, which redisplays the uploaded image.
				reqUserInfo.doWork();
				break;
			case 1:
				updateInfo();
				break;
			default:
				break;
			}
		};
	};

	private CallbackInterface callbackInterface = new CallbackInterface() {

		@Override
		public void operation(boolean flag) {
			// The flag is ignored; after a selection, this only re-resolves and caches bankId from
			// the label.
			getBankId();
		}
	};



	@Override
	protected void onDestroy() {
		// Frees the last thumbnail and removes both temporary photo files when the screen is
		// destroyed.
		if (bm != null)
		bm.recycle();
		IdentificationCardaActivity.delete(savePath1);
		IdentificationCardaActivity.delete(savePath2);
		super.onDestroy();
	}
	
}
