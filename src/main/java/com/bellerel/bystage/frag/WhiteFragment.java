/*
 * Shows the White tab: a top background sized from the screen, plus three entries that each open
 * their own activity through Utils.toLeftAnim from a single click handler.
 */
package com.bellerel.bystage.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.bystage.mainwhite.activity.WhiteEducationActivity;
import com.bellerel.bystage.mainwhite.activity.WhiteShoppingActivity;
import com.bellerel.bystage.mainwhite.activity.WhiteTourActivity;
import com.bellerel.bystage.system.BaseFragment;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * White Fragment
 */
public class WhiteFragment extends BaseFragment implements View.OnClickListener {

	//Views
	private TextView topBgView;
	private RelativeLayout shoppingLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout tourLayout;
	//Intent
	private Intent intent;

	@Override
	public void initViewAfterOnCreate() {
		// Every id must exist in fragment_white, set in onCreate; a null layout would make the
		// setOnClickListener calls below throw a NullPointerException.
		topBgView = (TextView) rootView.findViewById(R.id.tv_top_bg);
		shoppingLayout = (RelativeLayout) rootView.findViewById(R.id.relative_shopping);
        educationLayout = (RelativeLayout) rootView.findViewById(R.id.relative_education);
        tourLayout = (RelativeLayout) rootView.findViewById(R.id.relative_tour);
		shoppingLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        tourLayout.setOnClickListener(this);
		// Title comes from the bottom-bar string resource for this tab.
		setTitle(R.string.bottom_title_white);
	}

	@Override
	public void initDataAfterOnCreate() {
		// Needs topBgView, which initViews assigns. The two factors and screen are handed to
		// Utils.getParamLiner to size the top background from the screen.
		topBgView.setLayoutParams(Utils.getParamLiner(topBgView, screen, 1.00D, 0.40102827D));
	}

	@Override
	public void onClick(View v) {
		// There is no default branch, so ids other than the three layouts open nothing and the
		// intent field keeps its last value.
		switch (v.getId()){
			case R.id.relative_shopping:
				intent = new Intent(context, WhiteShoppingActivity.class);
				Utils.toLeftAnim(context, intent, false);
				break;
			case R.id.relative_education:
				intent = new Intent(context, WhiteEducationActivity.class);
				Utils.toLeftAnim(context, intent, false);
				break;
			case R.id.relative_tour:
				intent = new Intent(context, WhiteTourActivity.class);
				Utils.toLeftAnim(context, intent, false);
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, in the same order LhMineFragment uses.
		setContentView(R.layout.fragment_white);
		super.onCreate(savedInstanceState);
	}
}
