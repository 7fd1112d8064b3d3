/*
 * Full-screen viewer that loads one image from the "url" intent extra into a zoomable PhotoView. A
 * ViewFlipper switches to its second child while the image loads and back to the first when the
 * bitmap arrives. Tapping the outer layout or releasing Back leaves through Utils.toRightAnim.
 */
package com.bellerel.bystage.prove;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import uk.co.senab.photoview.PhotoView;

public class ProveBigImageActivity extends BaseActivity{
	private PhotoView iv_big_photo;
	private LinearLayout ll_all;
	private ViewFlipper mViewFlipper=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_prove_bigimage);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViewAfterOnCreate() {
		mViewFlipper=(ViewFlipper) findViewById(R.id.vf_phone_view);
		iv_big_photo=(PhotoView) findViewById(R.id.pv_deitail_picture);
		ll_all= (LinearLayout)findViewById(R.id.ll_all);
		ll_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.toRightAnim(mContext);
			}
		});
		// options is read in initDataAfterOnCreate, so this method has to run before that one.
		options=Global.getOptionsDefault2();
	}
	private DisplayImageOptions options;

	@Override
	public void initDataAfterOnCreate() {
		Intent intent=getIntent();
		if (intent!=null) {
			String url=intent.getStringExtra("url");
			// Appending the current time makes each URI unique, so the loader's URI-keyed cache
			// never matches and the image is downloaded fresh on every open.
			url=url+"?time="+System.currentTimeMillis();
			imageLoader.displayImage(url, iv_big_photo, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					mViewFlipper.setDisplayedChild(1);
				}

				// Failure and cancellation change nothing, so the flipper stays on the loading
				// child.
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					mViewFlipper.setDisplayedChild(0);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
	}
	/**
	 * The back key still reaches the base handler after the exit animation is started.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Utils.toRightAnim(mContext);
		}
		return super.onKeyUp(keyCode, event);
	}
}
