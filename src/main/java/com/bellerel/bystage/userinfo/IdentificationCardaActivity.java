/*
 * Lets the user enter a real name and ID card number and take three card photos (front, back,
 * hand-held) with the system camera, uploading each photo and then submitting the text details. At
 * startup it requests the stored identity record, and once that arrives it fills empty fields and
 * loads existing photos into the three image views. Tapping a photo view sets flag and a request
 * code. onActivityResult turns the camera result into a file path in the shared field path, and
 * uplaodPic sends that file with a code picked from the request code. Network callbacks land in
 * onUpdate, which posts messages to mHandler for preview and form updates. onDestroy recycles the
 * thumbnail and deletes the three temporary files.
 */
package com.bellerel.bystage.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.bellerel.bystage.command.LhCardId;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqModifyIDInfo;
import com.bellerel.bystage.mainmine.http.ReqUploadProve;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.UploadProveEntity;
import com.bellerel.bystage.mainmine.model.UserIDEntity;
import com.bellerel.bystage.prove.ProvePicActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.io.File;
import java.text.ParseException;

/**
 * 身份证处理
 */
public class IdentificationCardaActivity extends BaseActivity implements
		View.OnClickListener, ReqListener {
	private EditText ed_user_name;
	private EditText ed_card_num;
	/**
	 * Holds the thumbnail bitmap taken from the camera extras, which is kept so onDestroy can
	 * recycle it.
	 */
	private Bitmap bm;
	private String idnum;
	/**
	 * Request codes 100, 101 and 102 are passed to startActivityForResult and later pick both the
	 * save path and the upload code.
	 */
	private final int CAMERA_RET1 = 100;
	private ImageView iv_id_front;
	private final int CAMERA_RET2 = 101;
	private ImageView iv_id_back;
	private final int CAMERA_RET3 = 102;
	private ImageView iv_id_hold;
	/** 选择的照片保存路径 */
	private String savePath1 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_id1.png";
	private String savePath2 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_id2.png";
	private String savePath3 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_id3.png";
	private ReqModifyIDInfo reqModifyIDInfo;
	private String realname;
	private UserIDEntity userId;
	private ReqUserInfo reqUserInfo;
	private DisplayImageOptions options;
	private ReqUploadProve reqUploadProve;
	/**
	 * Last upload code sent, which uplaodPic resets on each call.
	 */
	private String code;
	/**
	 * Set in onActivityResult and read again in handleMessage case 0 to decode the preview. Its
	 * starting value of empty means no preview is drawn before any capture.
	 */
	private String path = "";

	/**
	 * Message 0 follows a successful photo upload and message 1 follows a loaded user record.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A fail-info text that is non-empty and not the literal "null" is shown even on
				// success; otherwise the generic success string is shown.
				if (!TextUtils.isEmpty(reqUploadProve.getFailInfo())
						&& !"null".equals(reqUploadProve.getFailInfo())) {
					Utils.showToast(mContext, reqUploadProve.getFailInfo());
				} else {
					Utils.showToast(mContext,
							getString(R.string.upload_pic_sucess));
				}
				// The preview is decoded from the same file that was uploaded, and flag (set when
				// the view was tapped) picks the target view.
				if (!TextUtils.isEmpty(path) && !"null".equals(path)) {
					Bitmap bitmap = compressBitmap(path);
					switch (flag) {
					case 1:
						iv_id_front.setImageBitmap(bitmap);
						break;
					case 2:
						iv_id_back.setImageBitmap(bitmap);
						break;
					case 3:
						iv_id_hold.setImageBitmap(bitmap);
						break;
					default:
						break;
					}
				}
				break;
			case 1:
				updateInfo();
				break;
			default:
				break;
			}
		}

		/**
		 * 图片压缩
		 */
		private Bitmap compressBitmap(String filePath) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 默认是false,设置成true，可以让解码器不返回bitmap,只获取宽高
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// 由于设置为true，这时options.outHeight = h;options..outWidth = w;
			options.inJustDecodeBounds = false;
			// Only the longer side is checked against its limit. For example, 3264x2448 gives be =
			// (int)(3264/480) = 6, and 2448x3264 gives be = (int)(3264/800) = 4. Square images
			// match neither branch and are decoded at full size.
			int w = options.outWidth;
			int h = options.outHeight;
			float hh = 800f;// 这里设置高度为800f
			float ww = 480f;// 这里设置宽度为480f
			int be = 1;// 图片不缩放
			if (w > h && w > ww) {
				be = (int) (options.outWidth / ww);
			} else if (w < h && h > hh) {
				be = (int) (options.outHeight / hh);
			}
			if (be <= 0) {
				be = 1;
			}
			options.inSampleSize = be;// 设置缩放比例
			// 再次解码图片
			return BitmapFactory.decodeFile(filePath, options);
		}
	};

	/**
	 * 1 is front, 2 is back and 3 is hand-held. It is set in onClick and read in handleMessage.
	 */
	private int flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_identification_card_layout);
		// Defaults the result to cancelled; only a successful upload or a successful ID change
		// switches it to RESULT_OK.
		this.setResult(RESULT_CANCELED);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		ed_user_name = (EditText) this.findViewById(R.id.ed_user_name);
		ed_card_num = (EditText) this.findViewById(R.id.ed_card_num);
		iv_id_front = (ImageView) findViewById(R.id.iv_id_front);
		iv_id_front.setOnClickListener(this);
		iv_id_back = (ImageView) findViewById(R.id.iv_id_back);
		iv_id_back.setOnClickListener(this);
		iv_id_hold = (ImageView) findViewById(R.id.iv_id_hold);
		iv_id_hold.setOnClickListener(this);
		this.getLeftBtn().setOnClickListener(this);
		this.setTitle(R.string.identity);
		this.getRightBtn(getString(R.string.submit)).setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.btn_right);
		right.setTextColor(getResources().getColor(R.color.dark_color));
	}

	@Override
	public void initDataAfterOnCreate() {
		// Fetches the identity record for the stored user name; the reply comes back through
		// onUpdate as EVENT_ALL_USERINFO_SUCCESS or EVENT_ALL_USERINFO_FAIL.
		reqUserInfo = new ReqUserInfo(mContext, "IdentityCard",
				Settings.getString("user_name", "", false));
		reqUserInfo.addListener(this);
		reqUserInfo.doWork();
		// Built with null fields, which saveInfo fills in before each doWork.
		reqModifyIDInfo = new ReqModifyIDInfo(mContext, null, null, null, null);
		reqModifyIDInfo.addListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.iv_id_front:
		case R.id.iv_id_back:
		case R.id.iv_id_hold:
			// The intent gives no output location, so onActivityResult handles both a returned uri
			// and a thumbnail bitmap in the extras.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			int ret = 0;
			if (id == R.id.iv_id_front) {
				flag = 1;
				ret = CAMERA_RET1;
			} else if (id == R.id.iv_id_back) {
				flag = 2;
				ret = CAMERA_RET2;
			} else if (id == R.id.iv_id_hold) {
				flag = 3;
				ret = CAMERA_RET3;
			}
			startActivityForResult(intent, ret);// 调用系统相机
			break;
		case R.id.btn_right:
			saveInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == CAMERA_RET1 || requestCode == CAMERA_RET2 || requestCode == CAMERA_RET3)) {
			if (resultCode == RESULT_OK) {
				// A null uri means the camera returned only the small bitmap under the "data"
				// extra, which is saved to a temp file so it can be uploaded by path.
				Uri uri = data.getData();
				if (uri == null) {
					// 相机返回的缩略图在extras中
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG)
								.show();
						return;
					} else {
						bm = (Bitmap) bundle.get("data");
					}
					if (requestCode == CAMERA_RET1) {
						path = savePath1;
					} else if (requestCode == CAMERA_RET2) {
						path = savePath2;
					} else if (requestCode == CAMERA_RET3) {
						path = savePath3;
					}
					// savePic's return replaces path; a null return stops here with a toast and no
					// upload.
					path = Utils.savePic(path, bm, null);
					if (path == null) {
						Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG)
								.show();
						return;
					}
				} else {
					// 需要将该uri转换成存储路径
					path = ProvePicActivity.getRealFilePath(mContext, uri);
					File f = new File(path);
					// Files over 5 MiB (5,242,880 bytes) are re-saved to the temp path for this
					// request code; smaller files upload straight from their resolved location.
					if (f.length() > 1024 * 1024 * 5) {
						String tmpfile = null;
						if (requestCode == CAMERA_RET1) {
							tmpfile = savePath1;
						} else if (requestCode == CAMERA_RET2) {
							tmpfile = savePath2;
						} else if (requestCode == CAMERA_RET3) {
							tmpfile = savePath3;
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
		}
		// The superclass sees every result, including the camera codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传身份证照片
	 * 
	 * @param path
	 */
	private void uplaodPic(String path, int requestCode) {
		UploadProveEntity upLoadProve = new UploadProveEntity();
		upLoadProve.username = Settings.getString("user_name", "", false)
				.toString();
		code = null;
		// Front maps to IdCard2, back to IdCard3 and hand-held to IdCard1, the same pairing
		// updateInfo uses to load existing photos.
		if (requestCode == CAMERA_RET1) {
			code = "IdCard2";
		} else if (requestCode == CAMERA_RET2) {
			code = "IdCard3";
		} else if (requestCode == CAMERA_RET3) {
			code = "IdCard1";
		}
		upLoadProve.code = code;
		upLoadProve.Filedata = path;
		reqUploadProve = new ReqUploadProve(IdentificationCardaActivity.this,
				upLoadProve);
		reqUploadProve.addListener(this);
		reqUploadProve.doWork();
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_UPLOAD_PROVE_SUCCESS:
			setResult(RESULT_OK);
			// Preview and toast work is routed through mHandler rather than done here.
			mHandler.sendEmptyMessage(0);
			break;
		case EVENT_UPLOAD_PROVE_FAIL:
			if (!TextUtils.isEmpty(reqUploadProve.getFailInfo())
					&& !"null".equals(reqUploadProve.getFailInfo())) {
				Utils.showToast(mContext, reqUploadProve.getFailInfo());
			} else {
				Utils.showToast(mContext, getString(R.string.upload_pic_fail));
			}
			break;
		case EVENT_ALL_USERINFO_SUCCESS:
			mHandler.sendEmptyMessage(1);
			break;
		case EVENT_ALL_USERINFO_FAIL:
			if (!TextUtils.isEmpty(reqUserInfo.getFailInfo())
					&& !"null".equals(reqUserInfo.getFailInfo())) {
				Utils.showToast(mContext, reqUserInfo.getFailInfo());
			} else {
				Utils.showToast(mContext, getString(R.string.get_user_info_fail));
			}
			break;
		case EVENT_MODIFY_ID_SUCCESS:
			// realname was captured in saveInfo before the request started, so it matches what was
			// submitted.
			Settings.setString("really_user_name", realname, false);
			// Re-enables the submit button that saveInfo disabled while the request was pending.
			findViewById(R.id.btn_right).setEnabled(true);
			setResult(RESULT_OK);
			// On success the request's fail-info text is what gets shown to the user.
			Utils.showToast(mContext, reqModifyIDInfo.getFailInfo());
			Utils.toRightAnim(mContext);
			break;
		case EVENT_MODIFY_ID_FAIL:
			findViewById(R.id.btn_right).setEnabled(true);
			if (TextUtils.isEmpty(reqModifyIDInfo.getFailInfo())) {
				Utils.showToast(mContext, getString(R.string.modify_fail));
			} else {
				Utils.showToast(mContext, reqModifyIDInfo.getFailInfo());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only fields that are still blank after trimming are filled, so text the user already typed
	 * is kept; a null value or the literal "null" becomes empty text.
	 */
	private void updateInfo() {
		userId = reqUserInfo.getUserIDCard();
		if (TextUtils.isEmpty(ed_user_name.getText().toString().trim())) {
			if (userId.getName() != null) {
				if (userId.getName().equals("null")) {
					ed_user_name.setText("");
				} else {
					ed_user_name.setText(userId.getName());
				}
			} else {
				ed_user_name.setText("");
			}
		}
		if (TextUtils.isEmpty(ed_card_num.getText().toString().trim())) {
			if (userId.getIdCard() != null) {
				if (userId.getIdCard().equals("null")) {
					ed_card_num.setText("");
				} else {
					ed_card_num.setText(userId.getIdCard());
				}
			} else {
				ed_card_num.setText("");
			}
		}
		options = Global.initImageLoader();
		// Each stored picture is shown only when its source is non-null, using the same
		// code-to-view pairing as uploads.
		if (userId.getIdCard2().getPicSrc() != null) {
			imageLoader.displayImage(userId.getIdCard2().getPicSrc(),
					iv_id_front, options);
		}
		if (userId.getIdCard3().getPicSrc() != null) {
			imageLoader.displayImage(userId.getIdCard3().getPicSrc(),
					iv_id_back, options);
		}
		if (userId.getIdCard1().getPicSrc() != null) {
			imageLoader.displayImage(userId.getIdCard1().getPicSrc(),
					iv_id_hold, options);
		}
	}

	private void saveInfo() {
		// Spaces are stripped before the empty checks and before validation, so "  " counts as
		// empty and "1101 01" is checked as "110101".
		if (TextUtils.isEmpty(ed_user_name.getText().toString().replace(" ", ""))) {
			toShow(R.string.auth_reall_no_name);
		} else if (TextUtils
				.isEmpty(ed_card_num.getText().toString().replace(" ", ""))) {
			toShow(R.string.auth_id_card_empty);
		} else {
			try {
				// Upper-casing lets a lowercase trailing x pass the same check as X.
				boolean correct = LhCardId.IDCardValidate(ed_card_num.getText()
						.toString().replace(" ", "").toUpperCase());
				if (!correct) {
					toShow(R.string.auth_id_card_18);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// A parse failure in validation is reported with the same message as an invalid
				// number.
				toShow(R.string.auth_id_card_18);
				return;
			}
			realname = Utils.replace(ed_user_name.getText().toString());
			// Disabled until EVENT_MODIFY_ID_SUCCESS or EVENT_MODIFY_ID_FAIL re-enables it, so the
			// form cannot be sent twice at once.
			findViewById(R.id.btn_right).setEnabled(false);
			reqModifyIDInfo.setUsername(Settings.getString("user_name", "",
					false));
			reqModifyIDInfo.setRealName(Utils.replace(ed_user_name.getText()
					.toString()));
			reqModifyIDInfo.setIdCard(Utils.replace(ed_card_num.getText()
					.toString()));
			reqModifyIDInfo.doWork();
		}
	}

	/**
	 * Returns without action when the file does not exist.
	 */
	public static void delete(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected void onDestroy() {
		// The bitmap is recycled only if a thumbnail capture ever set it; the three temp paths are
		// deleted whether or not they were used.
		if (bm != null) {
			bm.recycle();
		}
		delete(savePath1);
		delete(savePath2);
		delete(savePath3);
		super.onDestroy();
	}
}
