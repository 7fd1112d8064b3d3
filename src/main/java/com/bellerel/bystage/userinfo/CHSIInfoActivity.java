/*
 * Shows and edits the user's CHSI account name and uploads a camera or gallery photo as proof. At
 * start it asks ReqUserInfo for the user's data, and a success event posts message 1 to mHandler,
 * which fills the form. Tapping the image opens the camera, and onActivityResult turns the result
 * into a file path and passes it to uplaodPic, which starts ReqUploadProve. A successful upload
 * posts message 0, which shows a toast and fetches the user's info again so the new picture
 * appears. The submit button sends the account through ReqModifyCHSIInfo, and the activity result
 * stays RESULT_CANCELED until an upload or a save succeeds.
 */
package com.bellerel.bystage.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.bellerel.bystage.mainmine.http.ReqModifyCHSIInfo;
import com.bellerel.bystage.mainmine.http.ReqUploadProve;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.CHSIEntity;
import com.bellerel.bystage.mainmine.model.UploadProveEntity;
import com.bellerel.bystage.prove.ProvePicActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.io.File;

import org.apache.http.util.TextUtils;

/**
 * The activity is the listener for all three requests, so onUpdate tells them apart only by the
 * event it receives.
 */
public class CHSIInfoActivity extends BaseActivity implements
        View.OnClickListener, ReqListener {

    private ReqUserInfo reqUserInfo;
    private EditText ed_chsi_name;
    private ImageView iv_chsi_pic;
    private CHSIEntity chsi;
    private DisplayImageOptions options;
    private String chsinum;
    private String chsipwd;
    private String code;//上传图片类型
    private final int CAMERA_RET = 100;// 拍照
    private ReqModifyCHSIInfo reqModifyCHSIInfo;
    private Bitmap bm;
    private ReqUploadProve reqUploadProve;
    private String path;
    /**
     * A fixed file in the external storage root that holds camera thumbnails and shrunk large
     * images before upload; onDestroy deletes it.
     */
    private String savePath = Environment.getExternalStorageDirectory().getPath()+"/prove_chsi.png";

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chsi_info_layout);
        // Sets the default result, so the caller sees RESULT_CANCELED when the user leaves without
        // a successful upload or save.
        setResult(RESULT_CANCELED);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        ed_chsi_name = (EditText) findViewById(R.id.ed_chsi_name);
        iv_chsi_pic = (ImageView) findViewById(R.id.iv_chsi_pic);
        iv_chsi_pic.setOnClickListener(this);
        iv_chsi_pic.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.xuexin_data));
        getLeftBtn().setOnClickListener(this);

        getRightBtn(getString(R.string.submit)).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_right)).setTextColor(getResources()
                .getColor(R.color.dark_color));
    }

    @Override
    public void initDataAfterOnCreate() {
        reqUserInfo = new ReqUserInfo(mContext, "CHSIInfo", Settings
                .getString("user_name", "", false));
        reqUserInfo.addListener(this);
        reqUserInfo.doWork();
        // Built with null arguments; saveInfo sets the username and account just before each
        // doWork.
        reqModifyCHSIInfo = new ReqModifyCHSIInfo(mContext, null, null, null);
        reqModifyCHSIInfo.addListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_chsi_pic) {// 拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA_RET);
        } else if (id == R.id.btn_left) {
            Utils.toRightAnim(mContext);// 跳转到左边
        } else if (id == R.id.btn_right) {
            saveInfo();
        }
    }

    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {
            case EVENT_UPLOAD_PROVE_SUCCESS:
                setResult(RESULT_OK);
                // The result is set to OK at once, and the toast and the info refresh happen later
                // in mHandler's message 0.
                mHandler.sendEmptyMessage(0);
                break;

            case EVENT_UPLOAD_PROVE_FAIL:
                if (TextUtils.isEmpty(reqUploadProve.getFailInfo())) {
                    Utils.showToast(mContext,
                            getString(R.string.upload_pic_fail));
                } else {
                    Utils.showToast(mContext, reqUploadProve.getFailInfo());
                }
                break;

            case EVENT_ALL_USERINFO_SUCCESS:
                mHandler.sendEmptyMessage(1);
                break;

            case EVENT_ALL_USERINFO_FAIL:
                if (TextUtils.isEmpty(reqUserInfo.getFailInfo())) {
                    Utils.showToast(mContext,
                            getString(R.string.get_user_info_fail));
                } else {
                    Utils.showToast(mContext, reqUserInfo.getFailInfo());
                }
                break;

            case EVENT_MODIFY_CHSIINFO_SUCCESS:
                // Turns the submit button back on after saveInfo turned it off, on both the
                // success and the failure path.
                findViewById(R.id.btn_right).setEnabled(true);
                setResult(RESULT_OK);
                Utils.showToast(mContext, getString(R.string.save_success));
                Utils.toRightAnim(mContext);// 跳转到左边
                break;

            case EVENT_MODIFY_CHSIINFO_FAIL:
                findViewById(R.id.btn_right).setEnabled(true);
                if (TextUtils.isEmpty(reqModifyCHSIInfo.getFailInfo())) {
                    Utils.showToast(mContext, getString(R.string.modify_fail));
                } else {
                    Utils.showToast(mContext, reqModifyCHSIInfo.getFailInfo());
                }
                break;
        }
    }

    // ***************************************************************
    // 拍照处理
    // ****************************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only camera requests that finished with RESULT_OK; a cancelled capture skips to
        // the super call.
        if (requestCode == CAMERA_RET & resultCode == RESULT_OK) {
            //如果拍摄图像大于5M 则进缩放
            Uri uri = data.getData();
            // With no Uri, the camera gave back a bitmap in the "data" extra. It is written to
            // savePath, and a null path from savePic means the write failed.
            if (uri == null) {
                //取出照片数据  
                Bundle extras = data.getExtras();
                if (extras == null) {
                    Toast.makeText(getApplicationContext(), "err****",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                bm = (Bitmap) extras.get("data");
                path = savePath;
                path = Utils.savePic(path, bm, null);
                if (path == null) {
                    Toast.makeText(getApplicationContext(), "err****",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                path = ProvePicActivity.getRealFilePath(mContext, uri);
                File f = new File(path);
                // Files over 5 * 1024 * 1024 = 5,242,880 bytes are rewritten into savePath by
                // savePic from their source path. Smaller files are uploaded from where they
                // already are.
                if (f.length() > 1024 * 1024 * 5) {
                    String tmpfile = savePath;
                    path = Utils.savePic(tmpfile, null, path);
                }
            }
            if (path != null) {
                uplaodPic(path, requestCode);
            } else {
                this.toShow(R.string.load_data_empty);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uplaodPic(String savePath, int requestCode) {
        UploadProveEntity upLoadProve = new UploadProveEntity();
        upLoadProve.username = Settings.getString("user_name", "",
                false);
        // The upload type is always "CHSI" for this screen.
        code = null;
        code = "CHSI";

        // The type, the username and the local file path make up the upload, and Filedata holds
        // the path.
        upLoadProve.code = code;
        upLoadProve.Filedata = savePath;
        reqUploadProve = new ReqUploadProve(this, upLoadProve);
        reqUploadProve.addListener(this);
        reqUploadProve.doWork();
    }

    private void updateInfo() {
        chsi = reqUserInfo.getChsi();
        // Fills the name only when the field is empty, so the refresh after an upload keeps what
        // the user has typed. The literal text "null" counts as no account.
        if (TextUtils.isEmpty(ed_chsi_name.getText().toString().trim())) {
            if (chsi.getAccount() != null && !chsi.getAccount().equals("null")) {
                ed_chsi_name.setText(chsi.getAccount());
            } else {
                ed_chsi_name.setText("");
            }
        }
        options = Global.initImageLoader();
        // The picture is loaded only when the URL is present and not the text "null", so the
        // ImageView keeps its current content otherwise.
        if (chsi.getCHSI().getPicSrc() != null && !chsi.getCHSI().getPicSrc().equals("null")) {
            imageLoader.displayImage(chsi.getCHSI().getPicSrc(),
                    iv_chsi_pic, options);
        }
    }

    /**
     * Both events come in through onUpdate and are posted here, so the UI work runs in
     * handleMessage. Message 0 follows a successful upload, and message 1 follows a successful
     * user-info fetch.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A success event can still carry fail info. If that text is non-empty and not
                    // "null", it is shown in place of the generic success message.
                    if (!TextUtils.isEmpty(reqUploadProve.getFailInfo()) && !"null".equals(reqUploadProve.getFailInfo())) {
                        Utils.showToast(mContext,reqUploadProve.getFailInfo());
                    } else {
                        Utils.showToast(mContext,getString(R.string.upload_pic_sucess));
                    }
                    // Fetches the user info again, which ends in message 1 and updateInfo, so the
                    // newly uploaded picture is shown.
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

    @Override
    protected void onDestroy() {
        // Frees the camera thumbnail bitmap, if one was taken, before the activity goes away.
        if (bm != null) {
            bm.recycle();
        }
        // Deletes the temporary upload file whether or not it was ever written.
        IdentificationCardaActivity.delete(savePath);
        super.onDestroy();
    }

    private void saveInfo() {

        // Rejects a name that is blank after trimming. Then the result of Utils.replace is checked
        // as well, since that value is what gets sent and it may be null or empty.
        if (ed_chsi_name.getText().toString().trim().length() == 0) {
            toShow(R.string.auth_chsi_empty);
        } else {
            chsinum = Utils
                    .replace(ed_chsi_name.getText().toString());
            if (chsinum == null || chsinum.length() == 0) {
                toShow(R.string.chsinum_empty);
                } else {
                // Turns submit off to block repeat submissions until the modify success or fail
                // event turns it back on.
                findViewById(R.id.btn_right).setEnabled(false);
                reqModifyCHSIInfo.setUsername(Settings.getString(
                        "user_name", "", false));
                // Sends the same value as chsinum, worked out again from the field text.
                reqModifyCHSIInfo.setAccount(Utils
                        .replace(ed_chsi_name.getText()
                                .toString()));
                reqModifyCHSIInfo.doWork();
            }
        }
    }
}
