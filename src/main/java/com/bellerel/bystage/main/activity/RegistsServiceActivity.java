/*
 * Reuses the agreement page with the service terms title and text.
 */
package com.bellerel.bystage.main.activity;

import com.bellerel.lehua.R;

/**
 * Plain text page opened from the registration screen: the service terms.
 */
public class RegistsServiceActivity extends RegistAgreementActivity {

	@Override
	protected int titleId() {
		return R.string.regist_agreen_touna3;
	}

	@Override
	protected int textId() {
		return R.string.regist_service_text;
	}
}
