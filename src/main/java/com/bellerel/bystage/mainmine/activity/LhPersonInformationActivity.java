/*
 * Shows the mine_data layout as a small menu. The left title button calls Utils.toRightAnim. Of
 * the three text rows found in initViewAfterOnCreate, two open further screens through
 * Utils.toLeftAnim with false as the last argument: basics opens LhMyBasicActivity and linkman
 * opens LhLinkmanActivity. The one Intent field is rebuilt on each of those clicks. The request
 * callback and the data setup hook are empty.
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
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/*
 * 个人资料
 * */
public class LhPersonInformationActivity extends BaseActivity implements View.OnClickListener,ReqListener{
	/**
	 * Reassigned on each navigating click, so it only ever holds the most recent target.
	 */
	private Intent i;
	private TextView tv_basics,tv_linkman,tv_papers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.mine_data);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_basics = (TextView) findViewById(R.id.tv_basics);
		tv_linkman = (TextView) findViewById(R.id.tv_linkman);
		tv_papers = (TextView) findViewById(R.id.tv_papers);
		getLeftButton().setOnClickListener(this);
		tv_basics.setOnClickListener(this);
		tv_linkman.setOnClickListener(this);
		tv_papers.setOnClickListener(this);
	}

	@Override
	public void onUpdate(Event event, Request data) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		case R.id.tv_basics:
			i=new Intent(context,LhMyBasicActivity.class);
			Utils.toLeftAnim(context, i, false);
			break;
		case R.id.tv_linkman:
			i=new Intent(context,LhLinkmanActivity.class);
			Utils.toLeftAnim(context, i, false);
			break;
		}
	}

	@Override
	public void initDataAfterOnCreate() {
		
	}
}
