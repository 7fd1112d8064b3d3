/*
 * Screen shown after authorization is submitted, offering a return to MainActivity or a move on to
 * JxlDataActivity. The back key and the left title button both broadcast the main refresh action
 * with data 3 before returning to MainActivity, while the main button sends data 0. Every touch
 * passes first through a GestureDetector driven by FinishAuthGestureListener. While touchBlocked
 * is true, the touch is consumed without reaching any view.
 */
package com.bellerel.bystage.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.mainmine.activity.JxlDataActivity;
import com.bellerel.bystage.system.BaseActivity;

/**
 *     提交完授权返回的信息页面。
 * 
 */
public class FinishAuthActivity extends BaseActivity implements View.OnClickListener{

	private Button mainButton;
	
	private Button jxlButton;
	
	/**
	 * When true, dispatchTouchEvent consumes every touch before it reaches any view.
	 */
	boolean touchBlocked = false;
	
	private GestureDetector gestureDetector = new GestureDetector(context,
			new FinishAuthGestureListener(this));
	
	/**
	 * Holds the last navigation target chosen in onClick or onKeyDown.
	 */
	Intent nextIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_ui_commit_auth_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitleText(context.getResources().getString(R.string.wait_jxl_task));
		mainButton = (Button)findViewById(R.id.main_btn);
		jxlButton = (Button)findViewById(R.id.jxl_btn);
		mainButton.setOnClickListener(this);
		jxlButton.setOnClickListener(this);
		getLeftButton().setOnClickListener(this);
		fullscreen = false;
	}

	@Override
	public void initDataAfterOnCreate() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Sends the same broadcast and goes to the same target as the back key in onKeyDown,
			// so both exits behave alike.
			Intent intent1 = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
			intent1.putExtra("data", 3);
			sendBroadcast(intent1);
			
			nextIntent = new Intent(context, MainActivity.class);
			Utils.toRightAnim(context, nextIntent);
			break;
		case R.id.main_btn:
			Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
			// Unlike the two back paths, this path sends data 0.
			intent.putExtra("data", 0);
			sendBroadcast(intent);

			nextIntent = new Intent(context, MainActivity.class);
			Utils.toRightAnim(context, nextIntent);
			break;	
		case R.id.jxl_btn:
			// Broadcasts an action named after this class, then opens JxlDataActivity with a left
			// animation.
			sendBroadcast(new Intent("com.bellerel.bystage.userinfo.FinishAuthActivity"));
			nextIntent = new Intent(context, JxlDataActivity.class);
			Utils.toLeftAnim(context, nextIntent, true);
			break;	
			
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is fully handled here and returns true, so super.onKeyDown never runs its default
		// back handling for it; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
			intent.putExtra("data", 3);
			sendBroadcast(intent);
			
			nextIntent = new Intent(context, MainActivity.class);
			Utils.toRightAnim(context, nextIntent);
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, even the ones that are then blocked.
		gestureDetector.onTouchEvent(ev);
		return touchBlocked ? true : super.dispatchTouchEvent(ev);
	}
	
	
}
