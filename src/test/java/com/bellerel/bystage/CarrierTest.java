/*
 * Walks through the carrier data authorisation for the stored user. It goes from
 * FinishAuthActivity into JxlDataActivity, tries a wrong and then an accepted service password,
 * and finishes on the SMS code screen. A second test follows the forgotten-password route. The
 * user name stored before each test decides which phone is shown and, in the second test, the
 * website_flag that is passed on.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.JxlDataActivity;
import com.bellerel.bystage.mainmine.activity.JxlForgetPwdActivity;
import com.bellerel.bystage.mainmine.activity.JxlSendSmsActivity;
import com.bellerel.bystage.userinfo.FinishAuthActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class CarrierTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
		Settings.setString("user_name", "13800000003", false);
	}

	@Test
	public void theCarrierDataIsAuthorisedWithTheServicePasswordAndTheSmsCode() throws Exception {
		FinishAuthActivity finished = Robolectric.buildActivity(FinishAuthActivity.class).setup().get();
		finished.findViewById(R.id.jxl_btn).performClick();
		Intent jxl = shadowOf(finished).getNextStartedActivity();
		assertEquals(JxlDataActivity.class.getName(), jxl.getComponent().getClassName());

		final JxlDataActivity data = Robolectric.buildActivity(JxlDataActivity.class, jxl).setup().get();
		// The phone is filled in after an asynchronous load, so it is polled.
		StandIn.waitFor(() -> "13800000003".equals(((TextView) data.findViewById(R.id.jxl_auth_phone)).getText().toString()));
		((EditText) data.findViewById(R.id.jxl_auth_code)).setText("000000");
		// 000000 is refused, and the alert's message must carry the wrong-password text from the
		// answer.
		StandIn.clickAndWait(data.findViewById(R.id.jxl_submit_button));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("服务密码错误"));
		StandIn.assertPostedOverHttps("jxl/submitPwd");
		((EditText) data.findViewById(R.id.jxl_auth_code)).setText("123456");
		// With 123456 the screen moves on to JxlSendSmsActivity instead of showing an alert.
		StandIn.clickAndWait(data.findViewById(R.id.jxl_submit_button));
		Intent sms = shadowOf(data).getNextStartedActivity();
		assertEquals(JxlSendSmsActivity.class.getName(), sms.getComponent().getClassName());

		JxlSendSmsActivity send = Robolectric.buildActivity(JxlSendSmsActivity.class, sms).setup().get();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jxl_sms_title),
				((TextView) send.findViewById(R.id.title_text)).getText().toString());
		((EditText) send.findViewById(R.id.inputNo)).setText(StandIn.sms("13800000003"));
		StandIn.clickAndWait(send.findViewById(R.id.next));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jxl_sms_success), shadowOf(done).getMessage().toString());
		// The positive button must finish the screen with result code 1. Idling runs the click's
		// queued work first.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(send.isFinishing());
		assertEquals(1, shadowOf(send).getResultCode());
	}

	@Test
	public void aForgottenServicePasswordIsResetAtTheCarrierOfThePhone() throws Exception {
		// Overrides the user set in startStandIn. For 18900000001 the reset screen must receive
		// website_flag telcom.
		Settings.setString("user_name", "18900000001", false);
		JxlDataActivity data = Robolectric.buildActivity(JxlDataActivity.class).setup().get();
		StandIn.clickAndWait(data.findViewById(R.id.jxl_auth_forget_pwd));
		Intent reset = shadowOf(data).getNextStartedActivity();
		assertEquals(JxlForgetPwdActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals("telcom", reset.getStringExtra("website_flag"));
	}
}
