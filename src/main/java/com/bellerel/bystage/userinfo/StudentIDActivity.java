/*
 * Lets the user enter a student number and photograph four student-card images, uploading each
 * image and submitting the number. On start it requests the user's "StudentCardInfo", and its
 * success event posts message 1 to mHandler, which fills the number field and loads the four
 * remote images. Tapping an image opens the camera with request code 100–103. The result is saved
 * or re-saved into one of four fixed external-storage files and uploaded with code
 * Student1–Student4, and a successful upload refetches the user info so the thumbnails refresh.
 * Every network result comes back through onUpdate.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqModifyStudentID;
import com.bellerel.bystage.mainmine.http.ReqUploadProve;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.StudentIDEntity;
import com.bellerel.bystage.mainmine.model.UploadProveEntity;
import com.bellerel.bystage.prove.ProvePicActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.io.File;

/**
 * Serves as the click listener for its views and as the ReqListener for all three request objects,
 * so each request outcome reaches onUpdate as an Event.
 */
public class StudentIDActivity extends BaseActivity implements
		View.OnClickListener, ReqListener {
	private EditText ed_student_code;
	private ImageView iv_student_cover;
	private ImageView iv_student_front1;
	private ImageView iv_student_front2;
	private ImageView iv_student_pass;
	private ReqUserInfo reqUserInfo;
	private ReqModifyStudentID reqModifyStudentID;
	private StudentIDEntity studentId;
	private DisplayImageOptions options;
	private ReqUploadProve reqUploadProve;
	private String code;
	private String studentnum;
	/**
	 * Camera request codes, one per image slot: 100 cover, 101 front1, 102 front2, 103 pass;
	 * onActivityResult and uplaodPic map them to slots in this same order.
	 */
	private final int CAMERA_RET1 = 100;
	private final int CAMERA_RET2 = 101;
	private final int CAMERA_RET3 = 102;
	private final int CAMERA_RET4 = 103;

	/**
	 * Path of the latest image to upload; each camera result overwrites it.
	 */
	private String path;
	/**
	 * Thumbnail bitmap from the latest camera result that came back without a URI; recycled in
	 * onDestroy.
	 */
	private Bitmap bm;
	/**
	 * One fixed destination file per slot under the external storage root, reused on every
	 * capture, so a new photo for a slot overwrites that slot's earlier file.
	 */
	private String savePath1 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_student1.png";
	private String savePath2 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_student2.png";
	private String savePath3 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_student3.png";
	private String savePath4 = Environment.getExternalStorageDirectory()
			.getPath() + "/prove_student4.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_student_id_layout);
		// The result starts as cancelled and switches to OK only after a successful upload or
		// number save.
		setResult(Activity.RESULT_CANCELED);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		ed_student_code = (EditText) findViewById(R.id.ed_student_code);
		iv_student_cover = (ImageView) findViewById(R.id.iv_student_cover);
		iv_student_cover.setOnClickListener(this);

		iv_student_front1 = (ImageView) findViewById(R.id.iv_student_front1);
		iv_student_front1.setOnClickListener(this);

		iv_student_front2 = (ImageView) findViewById(R.id.iv_student_front2);
		iv_student_front2.setOnClickListener(this);

		iv_student_pass = (ImageView) findViewById(R.id.iv_student_pass);
		iv_student_pass.setOnClickListener(this);
		setTitle(getString(R.string.student_num));
		getLeftBtn().setOnClickListener(this);
		getRightBtn(getString(R.string.submit)).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_right)).setTextColor(getResources()
				.getColor(R.color.dark_color));

	}

	@Override
	public void initDataAfterOnCreate() {
		// Requests the card info for the stored user name, or an empty name if none is stored; its
		// success event leads to updateInfo through mHandler.
		reqUserInfo = new ReqUserInfo(mContext,
				"StudentCardInfo", Settings.getString(
						"user_name", "", false));
		reqUserInfo.addListener(this);
		reqUserInfo.doWork();

		// Created once with no data; saveInfo sets the user name and number before each doWork, so
		// every submit reuses this request.
		reqModifyStudentID = new ReqModifyStudentID(mContext, null, null, null);
		reqModifyStudentID.addListener(this);

	}

	@Override
	public void onUpdate(Event event, Request request) {
		switch (event) {
		// Upload success posts message 0, which shows a toast and refetches user info so the new
		// photo appears.
		case EVENT_UPLOAD_PROVE_SUCCESS:
			setResult(Activity.RESULT_OK);
			mHandler.sendEmptyMessage(0);
			break;
		case EVENT_UPLOAD_PROVE_FAIL:
			// Shows the server's failure text, or a generic message when that text is empty.
			if (TextUtils.isEmpty(reqUploadProve.getFailInfo())) {
				Utils.showToast(mContext, getString(R.string.upload_pic_fail));
			} else
				Utils.showToast(mContext, reqUploadProve.getFailInfo());
			break;
		case EVENT_ALL_USERINFO_SUCCESS:
			mHandler.sendEmptyMessage(1);
			break;
		case EVENT_ALL_USERINFO_FAIL:
			if (TextUtils.isEmpty(reqUserInfo.getFailInfo())) {
				Utils.showToast(mContext, getString(R.string.get_user_info_fail));
			} else
				Utils.showToast(mContext, reqUserInfo.getFailInfo());
			break;
		case EVENT_MODIFY_STUDENTID_SUCCESS:
			// Re-enables submit, which saveInfo disabled to block duplicate submits; the fail case
			// does the same.
			findViewById(R.id.btn_right).setEnabled(true);
			setResult(Activity.RESULT_OK);
			Utils.showToast(mContext, getString(R.string.save_success));
			// Makes the same Utils.toRightAnim call as the back button.
			Utils.toRightAnim(mContext);
			break;
		case EVENT_MODIFY_STUDENTID_FAIL:
			findViewById(R.id.btn_right).setEnabled(true);
			if (TextUtils.isEmpty(reqModifyStudentID.getFailInfo())) {
				Utils.showToast(mContext,
						getString(R.string.modify_fail));
			} else
				Utils.showToast(mContext, reqModifyStudentID.getFailInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.btn_right:
			saveInfo();
			break;
		case R.id.iv_student_cover:
		case R.id.iv_student_front1:
		case R.id.iv_student_front2:
		case R.id.iv_student_pass:
			// All four image views share this branch; the view id picks request code 100–103 so
			// the result can be routed to the matching slot.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			int ret = 0;
			if (v.getId() == R.id.iv_student_cover) {
				ret = CAMERA_RET1;
			} else if (v.getId() == R.id.iv_student_front1) {
				ret = CAMERA_RET2;
			} else if (v.getId() == R.id.iv_student_front2) {
				ret = CAMERA_RET3;
			} else if (v.getId() == R.id.iv_student_pass) {
				ret = CAMERA_RET4;
			}
			startActivityForResult(intent, ret);
			break;
		default:
			break;
		}
	}

	// 上传后刷新ui
	private Handler mHandler = new Handler() {
		// The handler is created along with the activity, so the UI work triggered by request
		// events runs on that thread rather than inside onUpdate.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// After a successful upload the fail info may still carry a server message; it is
				// shown unless it is empty or the literal text "null", otherwise the generic
				// success text is shown.
				if (!TextUtils.isEmpty(reqUploadProve.getFailInfo())
						&& !"null".equals(reqUploadProve.getFailInfo())) {
					Utils.showToast(mContext, reqUploadProve.getFailInfo());
				} else
					Utils.showToast(mContext,
							getString(R.string.upload_pic_sucess));

				// The refetch ends in message 1, which reloads all four thumbnails.
				reqUserInfo.doWork();
				break;
			case 1:
				updateInfo();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 拍摄后保存图片的path
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the four camera codes with RESULT_OK are handled; any other result goes straight to
		// super.
		if ((requestCode == CAMERA_RET1 || requestCode == CAMERA_RET2
				|| requestCode == CAMERA_RET3 || requestCode == CAMERA_RET4)
				&& resultCode == RESULT_OK) {
			// With no URI, the small bitmap in the "data" extra is saved to the slot's file; with
			// a URI, the real file is used and re-saved to the slot's file only when it exceeds 5
			// MB.
			Uri uri = data.getData();
			if (uri == null) {// 如果直接压缩的话，就直接拿从相机返回的图片数据
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					Toast.makeText(getApplicationContext(), "err****",
							Toast.LENGTH_LONG).show();
					return;
				}
				bm = (Bitmap) bundle.get("data");

				if (requestCode == CAMERA_RET1) {
					path = savePath1;
				} else if (requestCode == CAMERA_RET2) {
					path = savePath2;
				} else if (requestCode == CAMERA_RET3) {
					path = savePath3;
				} else if (requestCode == CAMERA_RET4) {
					path = savePath4;
				}
				// A null result from Utils.savePic ends handling with a toast.
				path = Utils.savePic(path, bm, null);

				if (path == null) {
					Toast.makeText(getApplicationContext(), "err****",
							Toast.LENGTH_LONG).show();
					return;
				}
			} else {// 如果图片大于5M，就压缩，否则直接上传
				path = ProvePicActivity.getRealFilePath(mContext, uri);
				File file = new File(path);
				// 5 * 1024 * 1024 = 5,242,880 bytes, so a 6 MB photo goes through savePic from its
				// source path, while a 4 MB photo is uploaded from where it already is.
				if (file.length() > 5 * 1024 * 1024) {

					String tmpfile = null;
					if (requestCode == CAMERA_RET1) {
						tmpfile = savePath1;
					} else if (requestCode == CAMERA_RET2) {
						tmpfile = savePath2;
					} else if (requestCode == CAMERA_RET3) {
						tmpfile = savePath3;
					} else if (requestCode == CAMERA_RET4) {
						tmpfile = savePath4;
					}
					path = Utils.savePic(tmpfile, null, path);
				}
			}
			// In the URI branch a null path can come from savePic; the empty-data message is then
			// shown instead of an upload.
			if (path != null) {
				uplaodPic(path, requestCode);
			} else {
				toShow(R.string.load_data_empty);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 上传认证图片
	private void uplaodPic(String savePath, int requestCode) {
		// Builds a new ReqUploadProve for each photo and replaces the field, so onUpdate and
		// mHandler read the fail info of the latest upload only.
		UploadProveEntity upLoadProve = new UploadProveEntity();
		upLoadProve.username = Settings.getString("user_name", "", false);
		code = null;
		// Slot codes Student1–Student4 follow request codes 100–103.
		if (requestCode == CAMERA_RET1) {
			code = "Student1";
		} else if (requestCode == CAMERA_RET2) {
			code = "Student2";
		} else if (requestCode == CAMERA_RET3) {
			code = "Student3";
		} else if (requestCode == CAMERA_RET4) {
			code = "Student4";
		}
		Log.i("test", "code===" + code);
		upLoadProve.code = code;
		upLoadProve.Filedata = savePath;
		reqUploadProve = new ReqUploadProve(this, upLoadProve);
		reqUploadProve.addListener(this);
		reqUploadProve.doWork();
	}

	// 初始数据
	private void updateInfo() {
		studentId = reqUserInfo.getStudetID();
		// Fills the number field only while it is empty, so text the user has typed survives the
		// refetch after each upload; a stored value of the text "null" counts as none.
		if (TextUtils.isEmpty(ed_student_code.getText().toString().trim())) {
			if (studentId.getStudentNumber() != null
					&& !studentId.getStudentNumber().equals("null")) {
				ed_student_code.setText(studentId.getStudentNumber());
			} else
				ed_student_code.setText("");
		}
		options = Global.initImageLoader();
		// Each slot's image is loaded only when its source is non-null; otherwise the view keeps
		// its current image.
		if (studentId.getStudent1().getPicSrc() != null) {
			imageLoader.displayImage(studentId.getStudent1().getPicSrc(),
					iv_student_cover, options);
		}
		if (studentId.getStudent2().getPicSrc() != null) {
			imageLoader.displayImage(studentId.getStudent2().getPicSrc(),
					iv_student_front1, options);
		}
		if (studentId.getStudent3().getPicSrc() != null) {
			imageLoader.displayImage(studentId.getStudent3().getPicSrc(),
					iv_student_front2, options);
		}
		if (studentId.getStudent4().getPicSrc() != null) {
			imageLoader.displayImage(studentId.getStudent4().getPicSrc(),
					iv_student_pass, options);
		}

	}

	// 保存所填写的信息
	private void saveInfo() {
		studentnum = Utils.replace(ed_student_code.getText().toString());
		// An empty number after Utils.replace shows a prompt and sends no request.
		if ((studentnum == null || studentnum.length() == 0)) {
			toShow(R.string.student_num_empty);
			return;
		}
		// Stays disabled until onUpdate receives the modify success or fail event.
		findViewById(R.id.btn_right).setEnabled(false);
		reqModifyStudentID.setUsername(Settings.getString("user_name",
				"", false));
		reqModifyStudentID.setStudentNum(studentnum);
		reqModifyStudentID.doWork();
	}

	@Override
	protected void onDestroy() {
		// Frees the camera thumbnail, then passes all four slot paths to
		// IdentificationCardaActivity.delete whether or not a capture was made.
		if (bm != null) {
			bm.recycle();
		}
		IdentificationCardaActivity.delete(savePath1);
		IdentificationCardaActivity.delete(savePath2);
		IdentificationCardaActivity.delete(savePath3);
		IdentificationCardaActivity.delete(savePath4);

		super.onDestroy();
	}

}
