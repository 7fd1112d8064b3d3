/*
 * Drives the account screens under Robolectric against StandIn: login with its field checks and a
 * server refusal, two registration flows that use SMS codes read back from StandIn, and logout.
 * Each test starts StandIn, builds the activities, types into EditTexts and clicks. It uses
 * StandIn.waitFor to wait for asynchronous answers, then asserts on toasts, started intents,
 * Settings values, the server log or StandIn's answers.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bellerel.bystage.frag.HomePageFragment;
import com.bellerel.bystage.frag.MineFragment;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.main.activity.RegistActivity;
import com.bellerel.bystage.main.activity.RegistAgreementActivity;
import com.bellerel.bystage.main.activity.RegisterActivity;
import com.bellerel.bystage.main.activity.RegisterConfirmActivity;
import com.bellerel.bystage.main.activity.RegisterSuccessActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.setting.SettingActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(AppTestRunner.class)
public class AccountTest {

	@Before
	public void startStandIn() throws Exception {
		// Runs before every test. The tests rely on accounts StandIn already knows, such as
		// 13800000001 with password 123456.
		StandIn.start();
	}

	/**
	 * Builds and sets up a new LoginActivity for every call, so earlier attempts leave no typed
	 * text behind.
	 */
	private static LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_login_user_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_login_user_password)).setText(password);
		// Returns straight after the tap, so a caller expecting a server answer must wait for it
		// itself.
		activity.findViewById(R.id.tv_login).performClick();
		return activity;
	}

	@Test
	public void loginWithTheStoredPasswordOpensTheMainTabs() throws Exception {
		final LoginActivity activity = login("13800000001", "123456");
		// The main screen starts only after the server answers, so the test polls. It uses peek so
		// that getNextStartedActivity can still consume the intent on the next line.
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Checked after the intent appears, so the request has certainly been made. The Settings
		// reads then confirm that the login flag and the real name from the answer were stored.
		StandIn.assertPostedOverHttps("account/app_login");
		assertTrue(Settings.getBoolean("user_is_login", false, true));
		assertEquals("张三", Settings.getString("really_user_name", "", false));
	}

	@Test
	public void loginChecksTheFieldsAndTheServersAnswer() throws Exception {
		// The empty and short-field cases are answered by a toast with no request, so each one is
		// checked straight after its click. 1380000000 has ten digits, one short of eleven.
		login("", "123456");
		assertEquals(activityString(R.string.login_user_name_empty), ShadowToast.getTextOfLatestToast());
		login("1380000000", "123456");
		assertEquals(activityString(R.string.login_user_name_11), ShadowToast.getTextOfLatestToast());
		login("13800000001", "");
		assertEquals(activityString(R.string.login_user_password_empty), ShadowToast.getTextOfLatestToast());

		// Only a well-formed attempt reaches the server, so the wrong-password toast has to be
		// awaited.
		login("13800000001", "wrong");
		StandIn.waitFor(() -> activityString(R.string.login_fail_namepass_wrong)
				.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerWithTheIssuedCodeThenLoginOpensTheGuide() throws Exception {
		// RegistActivity flow: request a code, get refused with a wrong code, succeed with the
		// issued one, then get refused as an existing user when registering the same phone again.
		final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.et_regist_phone_number, "13900000002");
		regist.findViewById(R.id.tv_regist_code).performClick();
		StandIn.waitFor(() -> activityString(R.string.regist_get_code_suc).equals(ShadowToast.getTextOfLatestToast()));
		// The issued code can only be read from StandIn after the send-success toast has shown.
		String code = StandIn.sms("13900000002");
		type(regist, R.id.et_regist_password, "abc123");
		type(regist, R.id.et_regist_password_ok, "abc123");

		// Picks a code that surely differs from the issued one: if the issued code is 000000,
		// 000001 is typed; otherwise 000000.
		type(regist, R.id.et_regist_code, code.equals("000000") ? "000001" : "000000");
		regist.findViewById(R.id.tv_regist).performClick();
		StandIn.waitFor(() -> activityString(R.string.regist_code_wrong).equals(ShadowToast.getTextOfLatestToast()));

		type(regist, R.id.et_regist_code, code);
		regist.findViewById(R.id.tv_regist).performClick();
		StandIn.waitFor(() -> activityString(R.string.regist_success).equals(ShadowToast.getTextOfLatestToast()));
		StandIn.assertPostedOverHttps("account/reg");

		// Registering the same phone again needs a freshly issued code. The server must then
		// refuse with the user-exists toast.
		regist.findViewById(R.id.tv_regist_code).performClick();
		StandIn.waitFor(() -> activityString(R.string.regist_get_code_suc).equals(ShadowToast.getTextOfLatestToast()));
		type(regist, R.id.et_regist_code, StandIn.sms("13900000002"));
		regist.findViewById(R.id.tv_regist).performClick();
		StandIn.waitFor(() -> activityString(R.string.regist_user_exist).equals(ShadowToast.getTextOfLatestToast()));

		// The agreement link queues an intent. Building RegistAgreementActivity from that intent
		// checks that it shows the agreement text.
		regist.findViewById(R.id.tv_agreen_one).performClick();
		Intent agreement = shadowOf(regist).getNextStartedActivity();
		RegistAgreementActivity page = Robolectric.buildActivity(RegistAgreementActivity.class, agreement).setup().get();
		assertEquals(activityString(R.string.regist_agreement_text),
				((android.widget.TextView) page.findViewById(R.id.tv_text)).getText().toString());

		// The new account's first login must open UserGuideActivity, where the existing account in
		// the first test got MainActivity.
		final LoginActivity activity = login("13900000002", "abc123");
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(UserGuideActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOtherRegistrationChecksTheInviterThenRegistersWithTheCode() throws Exception {
		// Second flow: RegisterActivity checks the inviter phone typed into authCodeEdit before
		// handing the phone on to RegisterConfirmActivity.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.phoneEdit, "13900000003");
		type(register, R.id.authCodeEdit, "13900009999");
		// 13900009999 is not a known inviter, so the server's refusal text must be the latest
		// toast once the click's request is done.
		StandIn.clickAndWait(register.findViewById(R.id.nextButton));
		assertEquals("邀请人不存在", ShadowToast.getTextOfLatestToast());
		type(register, R.id.authCodeEdit, "13800000001");
		register.findViewById(R.id.nextButton).performClick();
		StandIn.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		Intent next = shadowOf(register).getNextStartedActivity();
		// The phone reaches the confirm screen as the phone extra.
		assertEquals("13900000003", next.getStringExtra("phone"));

		RegisterConfirmActivity confirm = Robolectric.buildActivity(RegisterConfirmActivity.class, next).setup().get();
		type(confirm, R.id.code, StandIn.sms("13900000003"));
		type(confirm, R.id.password, "abc");
		confirm.findViewById(R.id.submiyBtn).performClick();
		// A three-character password fails the local check, so its toast is there without waiting.
		assertEquals(activityString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
		type(confirm, R.id.password, "abc123");
		StandIn.clickAndWait(confirm.findViewById(R.id.submiyBtn));
		assertEquals(RegisterSuccessActivity.class.getName(),
				shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		// Logs in directly at StandIn and expects answer code 100. It then reads the server log to
		// check that the reg request carried inviterPhone 13800000001.
		assertTrue(StandIn.get("account/app_login?username=13900000003&password=abc123").contains("\"code\":100"));
		assertTrue(new String(Files.readAllBytes(Paths.get("target/stand-in/server.log")), StandardCharsets.UTF_8)
				.matches("(?s).*/api/account/reg \\{[^\n]*inviterPhone=13800000001.*"));

		// the same phone again is refused and stays on the form, whose back closes it
		confirm = Robolectric.buildActivity(RegisterConfirmActivity.class, next).setup().get();
		// The new confirm screen requests its own code and waits for the send-success toast before
		// the code is read from StandIn.
		confirm.findViewById(R.id.getcode).performClick();
		StandIn.waitFor(() -> activityString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
		type(confirm, R.id.code, StandIn.sms("13900000003"));
		type(confirm, R.id.password, "abc123");
		StandIn.clickAndWait(confirm.findViewById(R.id.submiyBtn));
		assertEquals(activityString(R.string.regist_user_exist), ShadowToast.getTextOfLatestToast());
		// A refused registration must start no next screen.
		assertEquals(null, shadowOf(confirm).getNextStartedActivity());
		confirm.getBackButton().performClick();
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void logoutClearsTheUserAndTellsTheServer() throws Exception {
		// Logs in at StandIn directly. The message list then holds an mId, which the end of the
		// test waits to see gone after logout.
		StandIn.logIn("13800000001", "123456");
		assertTrue(StandIn.get("bo/messageList").contains("\"mId\""));
		// toPage 3 must show MineFragment, as the next assertion checks.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("toPage", 3)).setup();
		assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MineFragment);
		// Main is paused and stopped so it can be restarted once SettingActivity has logged out.
		main.pause().stop();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_log_out).performClick();
		// Confirming the logout dialog must empty user_name, clear user_is_login and finish the
		// settings screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertEquals("", Settings.getString("user_name", null, false));
		assertFalse(Settings.getBoolean("user_is_login", true, true));
		assertTrue(settings.isFinishing());
		// Restarting main after logout must bring back HomePageFragment. Idling the main looper
		// first runs the queued fragment switch.
		main.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomePageFragment);
		// The server-side effects may come after the UI changes, so the server log and the message
		// list are polled until they show the logout.
		final Path log = Paths.get("target/stand-in/server.log");
		StandIn.waitFor(() -> new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("/api/account/app_Logout"));
		StandIn.waitFor(() -> !StandIn.get("bo/messageList").contains("\"mId\""));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Reads a resource string from the test application to compare with toasts and view texts.
	 */
	private static String activityString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
