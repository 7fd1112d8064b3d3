/*
 * Shows a menu of five profile sections and opens the matching screen when one is tapped.
 * initViewAfterOnCreate looks up the five TextViews and sets the title, then registers this
 * activity as click listener on them and on the left title button; initDataAfterOnCreate sets the
 * result, and onClick routes each view id to its target activity.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.CHSIInfoActivity;
import com.bellerel.bystage.userinfo.StudentIDActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * 个性信息
 */
public class PersonInfoActivity extends BaseActivity implements ReqListener,
		View.OnClickListener {

	/**
	 * Shared by every section click and overwritten each time, so it only holds the most recent
	 * navigation intent.
	 */
	private Intent intent;
	private TextView tv_personal_data;// 个人信息
	private TextView tv_school_roll;// 学籍信息
	private TextView tv_xuexin;// 学信信息
	private TextView tv_student_num;// 学生证信息
	private TextView tv_school_life;// 在校生活

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views already exist if the base class
		// looks them up during its own onCreate.
		setContentView(R.layout.activity_mine_baseinfo);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {

		tv_personal_data = (TextView) findViewById(R.id.tv_personal_data);
		tv_school_roll = (TextView) findViewById(R.id.tv_school_roll);
		tv_xuexin = (TextView) findViewById(R.id.tv_xuexin);
		tv_student_num = (TextView) findViewById(R.id.tv_student_num);
		tv_school_life = (TextView) findViewById(R.id.tv_school_life);

		setTitle(R.string.auth_title_base);

		// All six views share this one listener, so onClick must tell them apart by view id.
		getLeftBtn().setOnClickListener(this);
		tv_personal_data.setOnClickListener(this);
		tv_school_roll.setOnClickListener(this);
		tv_xuexin.setOnClickListener(this);
		tv_student_num.setOnClickListener(this);
		tv_school_life.setOnClickListener(this);

	}

	@Override
	public void initDataAfterOnCreate() {
		// -1 equals Activity.RESULT_OK, so the caller gets a success result when this screen
		// closes, unless another setResult call replaces it.
		setResult(-1);
	}

	@Override
	public void onUpdate(Event event, Request req) {

	}

	@Override
	public void onClick(View v) {
		// Each section case builds an Intent for its screen and passes it to Utils.toLeftAnim; the
		// left button calls Utils.toRightAnim with no Intent. Any other id does nothing.
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);

			break;
		case R.id.tv_personal_data:// 个人信息
			intent = new Intent(mContext, PersonalDataActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			break;
		case R.id.tv_school_roll:// 学籍信息
			intent = new Intent(mContext, SchoolRollInfoActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			break;
		case R.id.tv_xuexin:// 学信信息
			intent = new Intent(mContext, CHSIInfoActivity.class);
			Utils.toLeftAnim(mContext, intent, false);

			break;
		case R.id.tv_student_num:// 学生证信息
			intent = new Intent(mContext, StudentIDActivity.class);
			Utils.toLeftAnim(mContext, intent, false);
			break;
		case R.id.tv_school_life:// 在校生活
			intent = new Intent(mContext, SchoolLifeActivity.class);
			Utils.toLeftAnim(mContext, intent, false);

			break;

		}

	}
}
