/*
 * Shows password-reset guidance for a carrier chosen by the "website_flag" intent extra. "mobile"
 * and "telcom" each pick a service number string and a hint text from resources. The service
 * number is formatted into tip_reset_pwd_jxl, and five characters of the result are colored
 * jxl_hebai_orange. The button and back clicks go to JxlForgetPwdClickListener and
 * JxlForgetPwdBackListener.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bellerel.bystage.R;
import com.bellerel.bystage.system.BaseActivity;

public class JxlForgetPwdActivity extends BaseActivity{

	private TextView tipView;
	private TextView hintView;
	private TextView forgetPwdButton;
	/**
	 * The default is replaced by the intent extra whenever an intent exists. If the extra is
	 * absent, the flag becomes null, neither branch runs, and the hint keeps its layout text.
	 */
	private String websiteFlag = "telcom";
    /**
     * This default reaches the tip only when the flag matches neither "mobile" nor "telcom".
     */
    String serviceNumber = "10000";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_pwd);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitleText(context.getResources().getString(R.string.jxl_reset_pwd));
		tipView = (TextView) findViewById(R.id.tipTextView);
		hintView = (TextView) findViewById(R.id.hintTextView);
		forgetPwdButton = (TextView) findViewById(R.id.forget_pwd_btn);
		getLeftButton().setOnClickListener(new JxlForgetPwdBackListener(this));
		forgetPwdButton.setOnClickListener(new JxlForgetPwdClickListener(this));
	}

	@Override
	public void initDataAfterOnCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			websiteFlag = intent.getStringExtra("website_flag");
			if ("mobile".equals(websiteFlag)) {
                serviceNumber = context.getResources().getString(R.string.jxl_bussiness_number_mobile);
                hintView.setText(context.getResources().getString(R.string.jxl_reset_pwd_preferential_hint_mobile));
            } else if ("telcom".equals(websiteFlag)) {
                serviceNumber = context.getResources().getString(R.string.jxl_bussiness_number_telecom);
                hintView.setText(context.getResources().getString(R.string.jxl_reset_pwd_hint));
            }
			
			// The format argument fills the placeholder in tip_reset_pwd_jxl with the chosen
			// service number.
			String firstString = context.getResources().getString(R.string.tip_reset_pwd_jxl,serviceNumber);
			int colorID = context.getResources().getColor(R.color.jxl_hebai_orange);
			
            // Highlight the five-digit service number inside the tip
            SpannableString firstString_span = new SpannableString(firstString);
            // The span starts at the first '1' in the formatted tip, so the number must begin with
            // '1' and no '1' may appear earlier in the text. In "Call 10000 now", startIndex is 5
            // and the span covers indices 5 to 10, which is "10000".
            int startIndex = firstString.indexOf("1");
            firstString_span.setSpan(new ForegroundColorSpan(colorID), startIndex, startIndex + 5,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tipView.setText(firstString_span);
		}
	}

}
