/*
 * Lets the user photograph up to thirteen proof documents and upload each shot. Each slot's image
 * URL is read from Settings under a "prove_" key and shown with the image loader. A tap stores the
 * slot's code in the shared field `code`, records its view in `photos` and opens the camera. The
 * camera result becomes a file path, from the returned URI or from a thumbnail saved to external
 * storage, and is sent through ReqUploadProve. The request reports back through onUpdate, which
 * hands off to mHandler so the slot can be reloaded. `code` must still name the tapped slot when
 * the result and the upload callback arrive, because both read it.
 */
package com.bellerel.bystage.prove;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqUploadProve;
import com.bellerel.bystage.mainmine.model.UploadProveEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvePicActivity extends BaseActivity implements OnClickListener, ReqListener {

	/**
	 * Request code that ties the camera launch in onClick to its result in onActivityResult; any
	 * other request code falls into the failure toast branch.
	 */
	private static final int CAMERA_RESULT = 1001;
	private ImageView iv_sfz_front;
	private ImageView iv_sfz_contrary;
	private ImageView iv_student_card_cover;
	private ImageView iv_student_card_info;
	private ImageView iv_student_card_reg;
	private ImageView iv_chsi;
	private ImageView iv_education;
	private ImageView iv_school_card_front;
	private ImageView iv_school_card_contrary;
	private ImageView iv_bank_front;
	private ImageView iv_bank_contrary;
	private ImageView iv_others_one;
	private ImageView iv_others_two;
	/**
	 * Root of external storage; getFilePath saves captured thumbnails under its "prove_photo"
	 * folder.
	 */
	private String photo_str = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Code of the slot last tapped, such as "IdCardWire"; lower-cased and prefixed with "prove_",
	 * it gives the Settings key of that slot's URL.
	 */
	private String code = "";
	/**
	 * Maps each slot code to its ImageView, so the handler can find the view to refresh once an
	 * upload succeeds.
	 */
	private Map<String, ImageView> photos = new HashMap<String, ImageView>();
	private DisplayImageOptions options;
	private String path="";
	/**
	 * Holds a camera thumbnail only while getFilePath writes it out, because getFilePath reads
	 * index 0.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private String pathStr = "";
	private File dir_file = null;
	private File myCaptureFile = null;
	private ReqUploadProve reqUploadProve;
	private boolean isRefresh = false;

	/**
	 * The Handler is created while the activity is built on the main thread, so the view updates
	 * sent here from onUpdate run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reloads the just-uploaded slot from its Settings key; "SchoolCardInfo1", for
				// example, becomes "prove_schoolcardinfo1", the same key initDataAfterOnCreate
				// used for that view.
				showPhoto("prove_" + code.toLowerCase(), photos.get(code));
				isRefresh = true;
				break;
			}
			// Runs after either message, success (0) or failure (1), passing the request's failure
			// info to toShow.
			toShow(reqUploadProve.getFailInfo());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs.
		setContentView(R.layout.activity_my_up_prove);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		iv_sfz_front = (ImageView) findViewById(R.id.iv_sfz_front);
		iv_sfz_contrary = (ImageView) findViewById(R.id.iv_sfz_contrary);
		iv_student_card_cover = (ImageView) findViewById(R.id.iv_student_card_cover);
		iv_student_card_info = (ImageView) findViewById(R.id.iv_student_card_info);
		iv_student_card_reg = (ImageView) findViewById(R.id.iv_student_card_reg);
		iv_chsi = (ImageView) findViewById(R.id.iv_chsi);
		iv_education = (ImageView) findViewById(R.id.iv_education);
		
		iv_school_card_front = (ImageView) findViewById(R.id.iv_school_card_front);
		iv_school_card_contrary = (ImageView) findViewById(R.id.iv_school_card_contrary);
		iv_bank_front = (ImageView) findViewById(R.id.iv_bank_front);
		iv_bank_contrary = (ImageView) findViewById(R.id.iv_bank_contrary);

		iv_others_one = (ImageView) findViewById(R.id.iv_others_one);
		iv_others_two = (ImageView) findViewById(R.id.iv_others_two);

		setTitle(R.string.prove_up);
		// The title bar's left button and the back key (see onKeyUp) both call Utils.toRightAnim.
		getLeftBtn().setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Utils.toRightAnim(ProvePicActivity.this);
			}
		});
		iv_sfz_front.setOnClickListener(this);
		iv_sfz_contrary.setOnClickListener(this);
		iv_student_card_cover.setOnClickListener(this);
		iv_student_card_info.setOnClickListener(this);
		iv_student_card_reg.setOnClickListener(this);
		iv_chsi.setOnClickListener(this);
		iv_education.setOnClickListener(this);
		iv_school_card_front.setOnClickListener(this);
		iv_school_card_contrary.setOnClickListener(this);
		iv_bank_front.setOnClickListener(this);
		iv_bank_contrary.setOnClickListener(this);
		iv_others_one.setOnClickListener(this);
		iv_others_two.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Each key here is "prove_" plus the lower-cased code that onClick assigns to the same
		// view, so the upload flow and this first load read the same URL.
		showPhoto("prove_idcardwire", iv_sfz_front);
		showPhoto("prove_idcardfelt", iv_sfz_contrary);
		showPhoto("prove_studentcardcover", iv_student_card_cover);
		showPhoto("prove_studentcardinfo", iv_student_card_info);
		showPhoto("prove_studentcardreg", iv_student_card_reg);
		showPhoto("prove_chsi", iv_chsi);
		showPhoto("prove_education", iv_education);
		showPhoto("prove_schoolcardinfo1", iv_school_card_front);
		showPhoto("prove_schoolcardinfo2", iv_school_card_contrary);
		showPhoto("prove_bankinfo1", iv_bank_front);
		showPhoto("prove_bankinfo2", iv_bank_contrary);
		showPhoto("prove_other1", iv_others_one);
		showPhoto("prove_other2", iv_others_two);
	}

	private void showPhoto(String value, ImageView iv) {
		// A missing key yields "", which leaves the view as it was.
		String url = Settings.getString(value, "", true);
		options = Global.getOptionsNoBG();
		if(!TextUtils.isEmpty(url)){
			// The current time is appended as "?time:<millis>", so each request uses a new URL and
			// the loader cannot serve an older cached copy of a replaced photo.
			imageLoader.displayImage(url +"?" + "time:" + System.currentTimeMillis(), iv, options);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sfz_front:
			// Each case records the tapped slot; the map is updated only when the code changes,
			// since a repeat tap on the same slot already has its entry.
			if (!"IdCardWire".equals(code)) {
				code = "IdCardWire";
				photos.put(code, iv_sfz_front);
			}
			break;
		case R.id.iv_sfz_contrary:
			if (!"IdCardFelt".equals(code)) {
				code = "IdCardFelt";
				photos.put(code, iv_sfz_contrary);
			}

			break;
		case R.id.iv_student_card_cover:
			if (!"StudentCardCover".equals(code)) {
				code = "StudentCardCover";
				photos.put(code, iv_student_card_cover);
			}
			break;
		case R.id.iv_student_card_info:
			if (!"StudentCardInfo".equals(code)) {
				code = "StudentCardInfo";
				photos.put(code, iv_student_card_info);
			}
			break;
		case R.id.iv_student_card_reg:
			if (!"StudentCardReg".equals(code)) {
				code = "StudentCardReg";
				photos.put(code, iv_student_card_reg);
			}
			break;
		case R.id.iv_chsi:
			if (!"CHSI".equals(code)) {
				code = "CHSI";
				photos.put(code, iv_chsi);
			}
			break;
		case R.id.iv_education:
			if (!"Education".equals(code)) {
				code = "Education";
				photos.put(code, iv_education);
			}
			break;
		case R.id.iv_school_card_front:
			if (!"SchoolCardInfo1".equals(code)) {
				code = "SchoolCardInfo1";
				photos.put(code, iv_school_card_front);
			}
			break;
		case R.id.iv_school_card_contrary:
			if (!"SchoolCardInfo2".equals(code)) {
				code = "SchoolCardInfo2";
				photos.put(code, iv_school_card_contrary);
			}
			break;
		case R.id.iv_bank_front:
			if (!"BankInfo1".equals(code)) {
				code = "BankInfo1";
				photos.put(code, iv_bank_front);
			}
			break;
		case R.id.iv_bank_contrary:
			if (!"BankInfo2".equals(code)) {
				code = "BankInfo2";
				photos.put(code, iv_bank_contrary);
			}
			break;
		case R.id.iv_others_one:
			if (!"Other1".equals(code)) {
				code = "Other1";
				photos.put(code, iv_others_one);
			}
			break;
		case R.id.iv_others_two:
			if (!"Other2".equals(code)) {
				code = "Other2";
				photos.put(code, iv_others_two);
			}
			break;
		default:
			break;
		}
		// Every click ends here and launches the camera without an output URI, so the result comes
		// back either as a content URI or as a thumbnail bitmap in the extras.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, CAMERA_RESULT);
	}

	/**
	 * 照相返回的数据
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_RESULT && resultCode == Activity.RESULT_OK) {
			// With no URI, the thumbnail under the "data" extra is written to a file by
			// getFilePath; it must be in `bitmaps` first, because getFilePath compresses
			// bitmaps.get(0).
			Uri uri = data.getData();
			if (uri == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap pic = (Bitmap) bundle.get("data");
					bitmaps.add(pic);
					// getFilePath returns "" if storage is not mounted or writing fails, and that
					// empty path is still passed to upPhoto.
					pathStr = getFilePath();
					// The bitmap is recycled and dropped from the list once it is on disk, so the
					// list is empty again before the upload starts.
					pic.recycle();
					bitmaps.remove(pic);
				} else {
					Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				pathStr = getRealFilePath(mContext, uri);
			}
			upPhoto(pathStr);
		} else if (requestCode == CAMERA_RESULT && resultCode == Activity.RESULT_CANCELED){
			Utils.showToast(mContext, getResources().getString(R.string.prove_up_cancel));
		}else{
			Utils.showToast(mContext, getResources().getString(R.string.prove_up_fail));
		}
	}

	/**
	 * 
	 * @param context
	 * @param uri
	 * @return 文件的绝对路径
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		// Turns a URI into a filesystem path: a URI with no scheme or a file URI gives its path,
		// and a content URI gives the DATA column of its first row. Any other scheme, an empty
		// cursor or a missing column returns null.
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { ImageColumns.DATA }, null, null,
					null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 上传图片
	 * 
	 * @param pathStr
	 */
	private void upPhoto(String pathStr) {
		UploadProveEntity upLoadProve = new UploadProveEntity();
		upLoadProve.username = Settings.getString("user_name", "", false).toString();
		upLoadProve.code = code;
		// The slot's stored URL decides the operation: an empty value means no photo yet, so
		// "add"; anything else gives "update".
		String urlStr = Settings.getString("prove_" + code.toLowerCase(), "", true);
		upLoadProve.operation = Utils.isEmptyString(urlStr) ? "add" : "update";
		upLoadProve.Filedata = pathStr;
		reqUploadProve = new ReqUploadProve(this, upLoadProve);
		// The listener is registered before doWork starts the request, so its events reach
		// onUpdate.
		reqUploadProve.addListener(this);
		reqUploadProve.doWork();
	}

	private String getFilePath() {
		dir_file = new File(photo_str + "/prove_photo");
		// The file name is the current time in milliseconds, so each capture gets a new file in
		// the same folder, for example "<root>/prove_photo/1234567890123.jpg".
		path = dir_file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
		myCaptureFile = new File(path);
		try {
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
				if (!dir_file.exists()) {
					dir_file.mkdirs();
				}
				if (!myCaptureFile.exists()) {
					myCaptureFile.createNewFile();
				}
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				// Saved as JPEG at quality 80.
				bitmaps.get(0).compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
				return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return "";
	}

	@Override
	public void onUpdate(Event event, Request req) {
		// Success sends message 0 and failure sends message 1; any other event sends nothing, but
		// it still reaches the bitmap cleanup below.
		switch (event) {
		case EVENT_UPLOAD_PROVE_SUCCESS:
			mHandler.sendEmptyMessage(0);
			break;
		case EVENT_UPLOAD_PROVE_FAIL:
			mHandler.sendEmptyMessage(1);
			break;
		}
		// Recycles and clears any bitmaps still held, so none outlive the request.
		for (Bitmap bit : bitmaps) {
			bit.recycle();
		}
		bitmaps.clear();
	}

	@Override
	protected void onDestroy() {
		// Before closing, broadcasts a refresh action, then blanks all thirteen URL keys, so the
		// next visit shows only the URLs stored after this point.
		mContext.sendBroadcast(new Intent("com.bellerel.fenqi.comm.util.ACTION_REFRESH_DATA"));
		Settings.setString("prove_idcardwire", "", true);
		Settings.setString("prove_idcardfelt", "", true);
		Settings.setString("prove_studentcardcover", "", true);
		Settings.setString("prove_studentcardinfo", "", true);
		Settings.setString("prove_studentcardreg", "", true);
		Settings.setString("prove_chsi", "", true);
		Settings.setString("prove_education", "", true);
		Settings.setString("prove_schoolcardinfo1", "", true);
		Settings.setString("prove_schoolcardinfo2", "", true);
		Settings.setString("prove_bankinfo1", "", true);
		Settings.setString("prove_bankinfo2", "", true);
		Settings.setString("prove_other1", "", true);
		Settings.setString("prove_other2", "", true);
		// dir_file is set only once getFilePath has run in this instance; every saved thumbnail in
		// that folder is then deleted.
		if (dir_file != null && dir_file.exists() && dir_file.isDirectory()) {
			for (File item : dir_file.listFiles()) {
				item.delete();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key runs the same exit animation as the title bar's left button, then falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.toRightAnim(mContext);
		}
		return super.onKeyUp(keyCode, event);
	}
}
