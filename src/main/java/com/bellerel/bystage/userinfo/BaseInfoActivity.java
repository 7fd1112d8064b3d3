/*
 * Shows only the basic information layout; both init hooks are empty, so no views are bound and no
 * data is loaded.
 */
package com.bellerel.bystage.userinfo;

import android.os.Bundle;

import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.lehua.R;

/**
 * 
 * 基本信息
 *
 */
public class BaseInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		setContentView(R.layout.activity_baseinfo_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {}

	@Override
	public void initDataAfterOnCreate() {}
	
}
