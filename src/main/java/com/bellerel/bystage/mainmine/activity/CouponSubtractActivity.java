/*
 * Shows a dialog-style screen with the text from the "message" intent extra, coloring each digit
 * and decimal point with red_c60202 and every other character with black_5B6D82. Back and confirm
 * clicks go to CouponSubtractBackListener and CouponSubtractConfirmListener. Whenever the screen
 * is destroyed, it sends a broadcast whose action string names MineOrderActivity.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.bellerel.bystage.R;
import com.bellerel.bystage.system.BaseActivity;

public class CouponSubtractActivity extends BaseActivity {
	
	private TextView hintView;
	private TextView messageView;
	private Button confirmButton;
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.coupon_subtract_dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.app_name);
		hintView = (TextView) findViewById(R.id.hintTextView);
		messageView = (TextView) findViewById(R.id.messageTextView);
		confirmButton = (Button) findViewById(R.id.doneButton);
		
		getLeftButton().setOnClickListener(new CouponSubtractBackListener(this));
		confirmButton.setOnClickListener(new CouponSubtractConfirmListener(this));
	}

	@Override
	public void initDataAfterOnCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			message = intent.getStringExtra("message");
		}
		
		SpannableStringBuilder builder = new SpannableStringBuilder(message);

		// Digits and decimal points are highlighted, everything else keeps the normal color
		for (int i = 0; i < message.length(); i++) {
			Character number = message.charAt(i);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.black_5B6D82));
			if (Character.isDigit(number) || number.equals(Character.valueOf('.')))  {
				foregroundColorSpan = new ForegroundColorSpan(getResources()
						.getColor(R.color.red_c60202));
			}
			builder.setSpan(foregroundColorSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		messageView.setText(builder);
	}
	
	@Override
	protected void onDestroy() {
		// Sent on every destruction, whether the screen closed by confirm, by back or by the
		// system. It goes out before super.onDestroy runs.
		Intent intent = new Intent("com.bellerel.bystage.mainmine.activity.MineOrderActivity");
		context.sendBroadcast(intent);
		super.onDestroy();
	}
}
