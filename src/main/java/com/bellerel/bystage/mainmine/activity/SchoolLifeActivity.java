/*
 * Screen that loads the current user's school-life record, shows it in form fields, and saves the
 * edited values back. Loading starts with a ReqSelSchoolLife built from the stored user name. Its
 * success event in onUpdate replaces the vacation and channel option lists, and show then fills
 * the fields. Some text fields open a ProvinceDialog to pick from a list. The submit button copies
 * every field into a new SelSchoolLife for a ReqSaveSchoolLife. Both requests report back through
 * onUpdate.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqSaveSchoolLife;
import com.bellerel.bystage.mainmine.http.ReqSelSchoolLife;
import com.bellerel.bystage.mainmine.model.SelSchoolLife;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 在校生 讀取和保存在校生信息
 */
public class SchoolLifeActivity extends BaseActivity implements ReqListener,
		View.OnClickListener {

	private TextView tv_winter_summer, tv_amateur_job, tv_tell_patriarch,
			tv_loan_count, tv_channel;

	private EditText et_part_time, et_year_cost, et_loan_money,
			et_month_consumption;

	private String username = "";

	/**
	 * Scratch reference used only while initData builds the yes/no entries.
	 */
	private DistrictSchoolObj obj;

	/**
	 * Options for the channel picker; stays empty until the load request succeeds.
	 */
	private List<DistrictSchoolObj> listChannel = new ArrayList<DistrictSchoolObj>();
	private List<DistrictSchoolObj> listInfo = new ArrayList<DistrictSchoolObj>();
	/**
	 * Fixed two-entry yes/no options, shared by the part-time job and parent-informed pickers.
	 */
	private List<DistrictSchoolObj> list = new ArrayList<DistrictSchoolObj>();

	private SelSchoolLife life;

	private ProvinceDialog provinceDialog;

	private ReqSelSchoolLife reqSelSchoolLife;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, so it is in place before the base class
		// continues.
		setContentView(R.layout.activity_school_life);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_winter_summer = (TextView) findViewById(R.id.tv_winter_summer);
		tv_amateur_job = (TextView) findViewById(R.id.tv_amateur_job);
		et_part_time = (EditText) findViewById(R.id.et_part_time);
		tv_tell_patriarch = (TextView) findViewById(R.id.tv_tell_patriarch);
		et_year_cost = (EditText) findViewById(R.id.et_year_cost);
		tv_loan_count = (TextView) findViewById(R.id.tv_loan_count);
		et_loan_money = (EditText) findViewById(R.id.et_loan_money);
		tv_channel = (TextView) findViewById(R.id.tv_channel);
		et_month_consumption = (EditText) findViewById(R.id.et_month_consumption);

		setTitle(R.string.school_life_data);
		getLeftBtn().setOnClickListener(this);
		getRightBtn(getString(R.string.submit)).setOnClickListener(this);

		tv_winter_summer.setOnClickListener(this);
		tv_amateur_job.setOnClickListener(this);
		tv_tell_patriarch.setOnClickListener(this);
		tv_loan_count.setOnClickListener(this);
		tv_channel.setOnClickListener(this);

	}

	@Override
	public void initDataAfterOnCreate() {
		initData();
		// With no saved name the default is an empty string, and that empty value is still sent in
		// the load request.
		username = Settings.getString("user_name", "", false).toString();
		provinceDialog = new ProvinceDialog(mContext);
		// The request is kept in a field so onUpdate can read its parsed lists and record after
		// the success event.
		reqSelSchoolLife = new ReqSelSchoolLife(mContext, username);
		reqSelSchoolLife.addListener(this);
		reqSelSchoolLife.doWork();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.tv_winter_summer:
			// Each picker reads its list field at click time, so lists replaced in onUpdate apply
			// to later clicks.
			provinceDialog.showDialog(mContext, listInfo, tv_winter_summer,
					mContext.getString(R.string.vacation_plans), 8);
			break;
		case R.id.tv_amateur_job:
			provinceDialog.showDialog(mContext, list, tv_amateur_job,
					mContext.getString(R.string.tv_amateur_job), 10);
			break;
		case R.id.tv_tell_patriarch:
			provinceDialog.showDialog(mContext, list, tv_tell_patriarch,
					mContext.getString(R.string.tell_patriarch), 11);
			break;
		case R.id.tv_channel:
			provinceDialog.showDialog(mContext, listChannel, tv_channel,
					mContext.getString(R.string.channel_source), 9);
			break;
		case R.id.btn_right:
			submitInfo();
			break;

		}
	}

	/**
	 * Adds "是" then "否" to list; calling it again would append duplicate entries.
	 */
	public void initData() {
		obj = new DistrictSchoolObj();
		obj.datavalue = "是";
		list.add(obj);

		obj = new DistrictSchoolObj();
		obj.datavalue = "否";
		list.add(obj);

	}

	/**
	 * Field text is copied as entered, with no checks, so empty fields are sent as empty strings.
	 */
	public void submitInfo() {

		String vacation = tv_winter_summer.getText().toString();
		String job = tv_amateur_job.getText().toString();
		String time = et_part_time.getText().toString();
		String tell_patriarch = tv_tell_patriarch.getText().toString();
		String year_cost = et_year_cost.getText().toString();
		String loan_num = tv_loan_count.getText().toString();
		String loan_money = et_loan_money.getText().toString();
		String channel = tv_channel.getText().toString();
		String amount = et_month_consumption.getText().toString();

		SelSchoolLife schoolLife = new SelSchoolLife();
		schoolLife.setUsername(username);
		schoolLife.setVacationdo(vacation);
		// The et_part_time box holds the part-time income, while the yes/no job picker fills the
		// have-part-time flag.
		schoolLife.setParttimeIncome(time);
		schoolLife.setHaveParttime(job);
		schoolLife.setInformParent(tell_patriarch);
		schoolLife.setFamilyCost(year_cost);
		schoolLife.setOtherLoanNum(loan_num);
		schoolLife.setOtherLoanAmount(loan_money);
		schoolLife.setInfoChannel(channel);
		schoolLife.setConsumeAmount(amount);
		ReqSaveSchoolLife saveSchoolLife = new ReqSaveSchoolLife(mContext,
				schoolLife);
		saveSchoolLife.addListener(this);
		saveSchoolLife.doWork();

	}

	/**
	 * Both failure events show the request's own failure text. Only a successful load changes
	 * screen state.
	 */
	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_GET_SCHOOL_LIFE_SUCCESS:
			// Replacing the references, rather than filling the old lists, discards the empty
			// initial lists.
			listChannel = reqSelSchoolLife.getListChannel();
			listInfo = reqSelSchoolLife.getListInfo();
			life = reqSelSchoolLife.getLife();
			Log.i("test", "学习生活===" + life.toString());
			show();
			break;
		case EVENT_GET_SCHOOL_LIFE_FAIL:
			toShow(req.getFailInfo());
			break;
		case EVENT_SAVE_SCHOOL_LIFE_SUCCESS:
			toShow(R.string.save_success);
			break;
		case EVENT_SAVE_SCHOOL_LIFE_FAIL:
			toShow(req.getFailInfo());
			break;
		default:
			break;
		}

	}

	public void show() {
		// The vacation and channel fields show the record's text variants, while submitInfo sends
		// back whatever text is currently displayed.
		tv_winter_summer.setText(life.getVacationdoTxt());
		tv_amateur_job.setText(life.getHaveParttime());
		et_part_time.setText(life.getParttimeIncome());
		tv_tell_patriarch.setText(life.getInformParent());
		et_year_cost.setText(life.getFamilyCost());
		tv_loan_count.setText(life.getOtherLoanNum());
		et_loan_money.setText(life.getOtherLoanAmount());
		tv_channel.setText(life.getInfoChannelTxt());
		et_month_consumption.setText(life.getConsumeAmount());
	}

}
