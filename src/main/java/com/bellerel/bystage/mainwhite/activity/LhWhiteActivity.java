/*
 * Shows the fragment_white layout as an entry screen with three tappable rows, each opening its
 * own input screen (shopping, education or tour) through Utils.toLeftAnim, while the left title
 * button goes back through Utils.toRightAnim. initViewAfterOnCreate finds the views and wires the
 * listeners and title, then initDataAfterOnCreate resizes the top placeholder from the screen
 * width.
 */
package com.bellerel.bystage.mainwhite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

public class LhWhiteActivity extends BaseActivity implements View.OnClickListener {
	/*
	 * textView for display hold place
	 */
	private TextView tvTopBg;
	private Intent i;
	private RelativeLayout relativeShopping;
	private RelativeLayout relativeEducation;
	private RelativeLayout relativeTour;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.fragment_white);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tvTopBg = (TextView) findViewById(R.id.tv_top_bg);

		relativeShopping = (RelativeLayout) findViewById(R.id.relative_shopping);
		relativeEducation = (RelativeLayout) findViewById(R.id.relative_education);
		relativeTour = (RelativeLayout) findViewById(R.id.relative_tour);
		relativeShopping.setOnClickListener(this);
		relativeEducation.setOnClickListener(this);
		relativeTour.setOnClickListener(this);
		setTitle(R.string.bottom_title_white1);
		getLeftButton().setOnClickListener(this);

	}

	@Override
	public void initDataAfterOnCreate() {
		// Sized from screenWidth with the factors 1 and 0.40102827, so tvTopBg must already have
		// been found by initViewAfterOnCreate when this runs.
		tvTopBg.setLayoutParams(Utils.getParamLiner(tvTopBg, screenWidth, 1, 0.40102827));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		case R.id.relative_shopping:
			i = new Intent(context, WhiteShoppingActivity.class);
			Utils.toLeftAnim(context, i, false);
			break;
		case R.id.relative_education:
			i = new Intent(context, WhiteEducationActivity.class);
			Utils.toLeftAnim(context, i, false);
			break;
		// Last case; no break is needed because the switch ends here.
		case R.id.relative_tour:
			i = new Intent(context, WhiteTourActivity.class);
			Utils.toLeftAnim(context, i, false);
		}
	}
}
