/*
 * A two-row dialog whose rows launch either the gallery picker or the camera through the owning
 * activity. The result comes back to that activity's onActivityResult with request code 1 or 2.
 * setPictureIndex must be called before a camera tap, since it picks the file the camera writes
 * to; the index starts at 0.
 */
package com.bellerel.bystage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.lehua.R;

import java.io.File;

/**
 * Picks a picture from the album (request code 1) or takes one with the camera into
 * picture<index>.jpg on the external storage (request code 2), for the activity that shows it.
 */
public class PhotoPickerDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private int pictureIndex;
	private final TextView albumView;

	public PhotoPickerDialog(Context context) {
		super(context, R.style.dialog_notitlebar);
		// The context must be an Activity, or this cast fails; startActivityForResult needs it.
		this.activity = (Activity) context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.color.white);
		albumView = new TextView(context);
		albumView.setText(R.string.photo_album);
		TextView cameraView = new TextView(context);
		cameraView.setText(R.string.photo_camera);
		for (TextView item : new TextView[] {albumView, cameraView}) {
			item.setPadding(48, 32, 48, 32);
			item.setOnClickListener(this);
			layout.addView(item);
		}
		setContentView(layout);
	}

	public void setPictureIndex(int pictureIndex) {
		this.pictureIndex = pictureIndex;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before either launch.
		dismiss();
		// Any view other than the album row, which means the camera row, takes the camera path.
		if (v == albumView) {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		} else {
			// The same index always reuses, and so overwrites, the same file.
			File picture = new File(Environment.getExternalStorageDirectory().getPath(), "picture" + pictureIndex + ".jpg");
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture)), 2);
		}
	}
}
