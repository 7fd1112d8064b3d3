/*
 * Collects a feedback title, body and up to three pictures, then sends them to the server through
 * FeedbackTask. Tapping an image slot records its number in pictureIndex and opens the picker
 * dialog. When the picker returns, onActivityResult turns the gallery Uri or camera file into a
 * path, decodes and re-saves the bitmap, and showPicture stores that path in the matching picPath
 * field and view. Submitting validates the text and, guarded by the submitting flag, builds a
 * FeedbackInfo and starts the task; onUpdate receives the outcome and re-enables submission.
 * onDestroy deletes the saved picture files and sends a broadcast.
 */
package com.bellerel.bystage.userinfo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.task.FeedbackTask;
import com.bellerel.bystage.userinfo.model.FeedbackInfo;
import com.bellerel.bystage.utils.PhotoPickerDialog;
import com.bellerel.bystage.views.LimitEditText;

/**
 * 用户反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, ReqListener {

    private PhotoPickerDialog photoDialog;
    private String imagePath = "";
    private Bitmap pictureBitmap;
    /**
     * Zero means no slot has been chosen yet, and showPicture then ignores the result.
     */
    private int pictureIndex = 0; // 当前选择的图片序号：1、2、3
    private String username = "";

    private EditText titleEdit, contentEdit;
    private ImageView picture1View, picture2View, picture3View;
    private Button submitButton;

    /**
     * An empty string means the slot holds no picture; the values are passed as they are to
     * FeedbackInfo and handed to Utils.deleteFile in onDestroy.
     */
    private String picPath1 = "", picPath2 = "", picPath3 = "";

    /**
     * True means a new submission may start; it is cleared while a task is in flight and set again
     * by onUpdate or the back key.
     */
    private boolean submitting = true;
    private FeedbackTask uploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        titleEdit = (LimitEditText) findViewById(R.id.feedback_title);
        contentEdit = (LimitEditText) findViewById(R.id.feedback_content);
        picture1View = (ImageView) findViewById(R.id.imageView1);
        picture2View = (ImageView) findViewById(R.id.imageView2);
        picture3View = (ImageView) findViewById(R.id.imageView3);
        submitButton = (Button) findViewById(R.id.submit_btn);

        setTitleText(getResources().getString(R.string.feedback));

        picture1View.setOnClickListener(this);
        picture2View.setOnClickListener(this);
        picture3View.setOnClickListener(this);
        getLeftButton().setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initDataAfterOnCreate() {
        photoDialog = new PhotoPickerDialog(context);
        username = Settings.getString("user_name", "", false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_left:
                Utils.toRightAnim(context);
                break;
            case R.id.imageView1:
            case R.id.imageView2:
            case R.id.imageView3:
                // The slot number must be stored before the dialog opens, because the picture
                // arrives later in onActivityResult, which reads this field to pick the view and
                // the camera file name.
                if (id == R.id.imageView1) {
                    pictureIndex = 1;
                } else if (id == R.id.imageView2) {
                    pictureIndex = 2;
                } else if (id == R.id.imageView3) {
                    pictureIndex = 3;
                }
                photoDialog.setPictureIndex(pictureIndex);
                photoDialog.show();
                break;
            case R.id.submit_btn:
                // Text is trimmed before Utils.filterText, and the emptiness checks run on the
                // result of both steps.
                String title = Utils.filterText(titleEdit.getText().toString().trim());
                String content = Utils.filterText(contentEdit.getText().toString().trim());
                if (TextUtils.isEmpty(title)) {
                    showToast(R.string.be_empty_title);
                    break;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.be_empty_content);
                    break;
                }
                // A second tap while a task is running does nothing, because the flag stays false
                // until onUpdate or the back key resets it.
                if (submitting) {
                    submitting = false;

                    FeedbackInfo feedback = new FeedbackInfo();
                    feedback.setUsername(username);
                    feedback.setFbTitle(title);
                    feedback.setFbContent(content);
                    feedback.setFbCode("1");
                    feedback.setFbPic1(picPath1);
                    feedback.setFbPic2(picPath2);
                    feedback.setFbPic3(picPath3);

                    uploadTask = new FeedbackTask(context, feedback);
                    uploadTask.addListener(this);
                    uploadTask.doWork();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resetting to null means an unknown request code or a cancelled camera skips straight to
        // the plain super call and leaves the slots unchanged.
        imagePath = null;
        // The gallery branch checks only that data is present, while the camera branch checks
        // RESULT_OK and reads a file whose name depends on the slot, not on data.
        if (requestCode == 1 && data != null) { // 调用系统相册
            Uri selectedImage = data.getData();
            imagePath = getPathFromUri(context, selectedImage);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) { // 调用系统相机
            // For slot 2 this gives the external storage path followed by "/picture2.jpg".
            imagePath = Environment.getExternalStorageDirectory().getPath() + "/picture"
                    + pictureIndex + ".jpg";
        }

        // getPathFromUri can also return null (unsupported scheme, no row, missing column), and
        // that case takes the same early exit.
        if (imagePath == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The decoded bitmap is kept in a field so showPicture can display it, and the path
        // returned by saveBitmap replaces imagePath, so the slot records the saved file.
        pictureBitmap = Utils.decodeBitmap(imagePath);
        imagePath = Utils.saveBitmap(imagePath, pictureBitmap, 0);
        showPicture(imagePath); // 展示图片

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The bitmap comes from the pictureBitmap field and the slot from pictureIndex, not from
     * parameters; an index outside 1 to 3 leaves every slot untouched.
     */
    public void showPicture(String imagePath) {
        switch (pictureIndex) {
            case 1:
                picPath1 = imagePath;
                picture1View.setImageBitmap(pictureBitmap);
                break;
            case 2:
                picPath2 = imagePath;
                picture2View.setImageBitmap(pictureBitmap);
                break;
            case 3:
                picPath3 = imagePath;
                picture3View.setImageBitmap(pictureBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * A null uri gives null; a missing scheme or the file scheme gives the Uri's own path; the
     * content scheme queries the MediaStore DATA column of the first row; any other scheme gives
     * null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{
                            MediaStore.MediaColumns.DATA
                        }, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        // getColumnIndex returns -1 when the column is absent, and path then stays
                        // null.
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    public void onUpdate(Event type, Request result) {
        switch (type) {
            case EVENT_UPLOAD_FEEDBACK_SUCCESS:
                submitting = true;
                showToast(uploadTask.getFailInfo());
                Utils.toRightAnim(context);
                break;
            case EVENT_UPLOAD_FEEDBACK_FAIL:
                submitting = true;
                showToast(uploadTask.getFailInfo());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back re-enables submission before the default key handling runs.
            submitting = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Only the most recently decoded bitmap is still referenced, so only that one is recycled
        // here.
        if (pictureBitmap != null) {
            pictureBitmap.recycle();
        }
        // The files saved for the three slots are removed; slots without a picture pass an empty
        // string.
        Utils.deleteFile(picPath1);
        Utils.deleteFile(picPath2);
        Utils.deleteFile(picPath3);
        // This broadcast is sent on every destroy, whether or not feedback was submitted.
        sendBroadcast(new Intent("com.bellerel.bystage.frag.MineFragment"));
        super.onDestroy();
    }
}
