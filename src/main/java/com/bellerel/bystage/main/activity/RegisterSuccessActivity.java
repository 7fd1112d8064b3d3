/*
 * Shows a full-screen, partly see-through confirmation window after registration. A tap on the
 * confirm text view is handed to RegisterSuccessConfirmListener.
 */
package com.bellerel.bystage.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellerel.bystage.R;
import com.bellerel.bystage.system.BaseActivity;

public class RegisterSuccessActivity extends BaseActivity {

	private TextView confirmView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register_success_dialog);
 		// FILL_PARENT stretches the window over the whole screen. An alpha of 0.6 on the window's
 		// layout params makes the entire window 60% opaque, so what lies beneath still shows
 		// through.
 		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initViewAfterOnCreate() {
		confirmView = (TextView) findViewById(R.id.confirmTextView);
		
		// With the back key consumed in onKeyDown, this listener is the only way out of the
		// screen.
		confirmView.setOnClickListener(new RegisterSuccessConfirmListener(this));
	}

	@Override
	public void initDataAfterOnCreate() {
		stateFlag = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed so the dialog can only be left through the confirm button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
