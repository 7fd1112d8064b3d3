/*
 * Drives the password change and password reset screens through Robolectric, then checks the
 * outcome by calling the login endpoint directly. Before each test StandIn is started, and each
 * test stores its own phone number under the user_name setting so the screen acts for that
 * account. Each test first makes the screen refuse a bad entry with a toast. It then submits a
 * valid form through StandIn.clickAndWait and confirms the request went over HTTPS. Finally it
 * tries logging in with the old and new passwords.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainmine.activity.ChangePassWordActivity;
import com.bellerel.bystage.mainmine.activity.ResetPassWordActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PasswordTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Builds the query by plain concatenation, with no URL encoding, and returns the raw reply so
	 * callers can test the code field by substring.
	 */
	private static String login(String phone, String password) throws Exception {
		return StandIn.get("account/app_login?username=" + phone + "&password=" + password);
	}

	@Test
	public void aChangedPasswordLogsInAndTheOldOneDoesNot() throws Exception {
		Settings.setString("user_name", "13800000005", false);
		ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
		change.findViewById(R.id.pw_changepwd_toggle).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) change.findViewById(R.id.pw_changepwd_new_et)).getInputType());
		type(change, R.id.pw_changepwd_old_et, "123456");
		// An identical old and new password must be refused with str_rule_pwd_same before any
		// request is made.
		type(change, R.id.pw_changepwd_new_et, "123456");
		change.findViewById(R.id.pw_changepwd_submit).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_rule_pwd_same), ShadowToast.getTextOfLatestToast());
		type(change, R.id.pw_changepwd_new_et, "654321a");
		// Unlike the refused submit above, this one is sent, so the test waits for it through
		// StandIn.clickAndWait before confirming the dialog.
		StandIn.clickAndWait(change.findViewById(R.id.pw_changepwd_submit));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		StandIn.assertPostedOverHttps("account/changePassword");
		// The old password must now get the code -555 reply and the new one code 100, so both
		// halves of the change are proven through the server.
		assertTrue(login("13800000005", "123456").contains("\"code\":-555"));
		assertTrue(login("13800000005", "654321a").contains("\"code\":100"));
	}

	@Test
	public void aResetPasswordWithTheSentCodeLogsIn() throws Exception {
		Settings.setString("user_name", "13800000004", false);
		ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
		reset.findViewById(R.id.register_register_hide_pwd).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) reset.findViewById(R.id.reset_pwd_edittext)).getInputType());
		reset.findViewById(R.id.get_code_text).performClick();
		// Both the wrong and the right code below depend on StandIn.sms returning six digits for
		// this number, so the test polls until it does.
		StandIn.waitFor(() -> StandIn.sms("13800000004").matches("\\d{6}"));
		type(reset, R.id.reset_pwd_edittext, "newpass1");
		// Picks a code that can never equal the one sent: 000000, or 111111 when the sent code is
		// itself 000000. This makes the wrong-code toast certain.
		type(reset, R.id.code_edittext, "000000".equals(StandIn.sms("13800000004")) ? "111111" : "000000");
		StandIn.clickAndWait(reset.findViewById(R.id.reset_reset_button));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.code_edittext, StandIn.sms("13800000004"));
		StandIn.clickAndWait(reset.findViewById(R.id.reset_reset_button));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		StandIn.assertPostedOverHttps("account/resetPassword");
		assertTrue(login("13800000004", "newpass1").contains("\"code\":100"));
	}
}
