/*
 * Lets the user view and edit the contact text kept by the Umeng feedback agent. On start it loads
 * the stored text under the "plain" key, shows the last update time when one exists, and forces
 * the keyboard up when nothing is stored yet. The right button writes the edited text back into
 * the agent's user info. Both buttons hide the keyboard and close the screen.
 */
package com.bellerel.bystage.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ContactActivity extends BaseActivity implements View.OnClickListener {
	private FeedbackAgent agent;
	private EditText contactInfoEdit;
	private TextView lastUpdateAtText;
	/**
	 * Map key under which the free-text contact is stored in the agent's contact map.
	 */
	private static final String KEY_UMENG_CONTACT_INFO_PLAIN_TEXT = "plain";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.umeng_contact);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViewAfterOnCreate() {
		contactInfoEdit = (EditText) findViewById(R.id.umeng_fb_contact_info);
		lastUpdateAtText = (TextView) findViewById(R.id.umeng_fb_contact_update_at);
		setTitle(R.string.umeng_fb_contact_title);
		getLeftBtn().setOnClickListener(this);
		getRightBtn(getString(R.string.confirm)).setOnClickListener(this);
	}
	@Override
	public void initDataAfterOnCreate() {
		agent = new FeedbackAgent(this);
		try {
			// If getUserInfo or getContact returns null this line throws, and the catch below
			// skips the rest, leaving the field empty and the update label as the layout defines
			// it.
			String contact_info = (String) agent.getUserInfo().getContact().get(KEY_UMENG_CONTACT_INFO_PLAIN_TEXT);
			contactInfoEdit.setText(contact_info);
			long time = agent.getUserInfoLastUpdateAt();
			// A time of 0 or less counts as no recorded update, so the label is hidden.
			if (time > 0) {
				Date date = new Date(time);
				String prefix = this.getResources().getString(R.string.umeng_fb_contact_update_at);
				lastUpdateAtText.setText(prefix + SimpleDateFormat.getDateTimeInstance().format(date));
				lastUpdateAtText.setVisibility(View.VISIBLE);
			} else {
				lastUpdateAtText.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(contact_info)) {
				contactInfoEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		}catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Utils.hidenSoftInput(mContext,contactInfoEdit);
			Utils.toRightAnim(mContext);
			break;
		case R.id.btn_right:
			Utils.hidenSoftInput(mContext,contactInfoEdit);
			try {
				UserInfo info = agent.getUserInfo();
				// Missing user info or a missing contact map is replaced with a new empty one so
				// the first save still works; existing contact entries other than "plain" are
				// kept.
				if (info == null)
					info = new UserInfo();
				Map<String, String> contact = info.getContact();
				if (contact == null)
					contact = new HashMap<String, String>();
				String contact_info = contactInfoEdit.getEditableText().toString();
				contact.put(KEY_UMENG_CONTACT_INFO_PLAIN_TEXT, contact_info);
				info.setContact(contact);
				agent.setUserInfo(info);
			}catch (Exception e)
			{
				e.printStackTrace();
			}

			// Runs even when saving threw, so the screen always closes on confirm.
			Utils.toRightAnim(mContext);
			break;
		default:
			break;
		}
	}
}
