/*
 * Shows a title and a text from string resources. Subclasses swap both by overriding titleId and
 * textId.
 */
package com.bellerel.bystage.main.activity;

import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * Plain text page opened from the registration screen: the registration agreement.
 */
public class RegistAgreementActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViewAfterOnCreate() {
		setContentView(R.layout.regist_text_page);
		// Both ids are read here, during view setup, so overrides must not depend on fields set
		// later.
		setTitle(titleId());
		((TextView) findViewById(R.id.tv_text)).setText(textId());
		getLeftBtn().setOnClickListener(this);
	}

	protected int titleId() {
		return R.string.register_agreement;
	}

	protected int textId() {
		return R.string.regist_agreement_text;
	}

	@Override
	public void initDataAfterOnCreate() {
	}

	@Override
	public void onClick(View v) {
		// The left button is the only view wired to this listener.
		Utils.toRightAnim(mContext);
	}
}
