/*
 * Covers the settings, help, web page, contact, feedback and logout screens of both app versions.
 * Each test builds a screen with Robolectric, drives it by clicks or direct calls, and checks the
 * resulting toast, dialog, started intent, loaded URL or stored value. The update check is steered
 * through a system property that the @After method clears, so a version set in one test does not
 * reach the next. StandIn is started before each test, and the feedback test reads back through it
 * what the server stored.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.frag.HelpFragment;
import com.bellerel.bystage.mainhelp.activity.LhHelpDetailsActivity;
import com.bellerel.bystage.main.activity.RegisterActivity;
import com.bellerel.bystage.mainmine.activity.MessageMoreInfoActivity;
import com.bellerel.bystage.setting.AboutActivity;
import com.bellerel.bystage.setting.ContactActivity;
import com.bellerel.bystage.setting.LhContactUsActivity;
import com.bellerel.bystage.setting.LhSettingActivity;
import com.bellerel.bystage.setting.SettingActivity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.system.WebPageActivity;
import com.bellerel.bystage.userinfo.FeedbackActivity;
import com.bellerel.bystage.userinfo.FinishAuthActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class SettingsTest {

	@Before
	public void freshSettings() throws Exception {
		StandIn.start();
	}

	@After
	public void noNewVersion() {
		System.clearProperty("umeng.update.version");
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void settingsShowTheVersionAndTheUpdateCheckReportsTheNewest() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The version label is built from 1.0 and the 当前版本： prefix.
		assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.tv_check_update)).getText().toString());
		settings.findViewById(R.id.relative_check_update).performClick();
		// With no version property set, the check must end in the no_update toast.
		StandIn.waitFor(() -> text(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));

		// Once the property holds 1.1, the next check must show an alert titled with that version.
		System.setProperty("umeng.update.version", "1.1");
		settings.findViewById(R.id.relative_check_update).performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aHelpEntryOpensItsDetailText() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpFragment()).commit();
		// Runs the commit at once, so the fragment's views can be found on the next line.
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.sale_guide).performClick();
		// sale_guide must show its own section, sale_seventeen, and hide the shopping entries such
		// as help_one. shopping_guide then brings them back before help_one is clicked.
		assertTrue(host.findViewById(R.id.sale_seventeen).isShown() && !host.findViewById(R.id.help_one).isShown());
		host.findViewById(R.id.shopping_guide).performClick();
		host.findViewById(R.id.help_one).performClick();
		Intent detail = shadowOf(host).getNextStartedActivity();
		LhHelpDetailsActivity page = Robolectric.buildActivity(LhHelpDetailsActivity.class, detail).setup().get();
		// The detail screen must show the help_one title and the shop_one_details text taken from
		// the entry's intent.
		assertEquals(text(R.string.help_one), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(text(R.string.shop_one_details), ((TextView) page.findViewById(R.id.tv_details)).getText().toString());
	}

	@Test
	public void aWebPageLoadsItsAddressUnderItsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
				.putExtra("url", "http://www.shop.example/activity.html").putExtra("titleStr", "活动");
		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
		assertEquals("http://www.shop.example/activity.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("活动", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void aSharablePageOpensTheSharePanelFromItsShareLink() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
				.putExtra("url", "http://www.shop.example/invite.html").putExtra("pageTag", "4")
				.putExtra("shareUrl", "http://www.shop.example/invite?u=1");
		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webView);
		// Calls the page's WebViewClient directly with a share: URL, as if the page had followed
		// its share link. For this intent, with pageTag 4 and a shareUrl, an alert titled
		// lh_app_name must open.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "share:now");
		assertEquals(text(R.string.lh_app_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theFeedbackContactIsKept() {
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		((EditText) contact.findViewById(R.id.umeng_fb_contact_info)).setText("qq 12345");
		// The contact text must survive btn_right and appear in a newly built ContactActivity.
		contact.findViewById(R.id.btn_right).performClick();
		ContactActivity again = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertEquals("qq 12345", ((EditText) again.findViewById(R.id.umeng_fb_contact_info)).getText().toString());
	}

	@Test
	public void feedbackWithAPictureIsStoredByTheServer() throws Exception {
		Settings.setString("user_name", "13800000006", false);
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.submit_btn).performClick();
		// Submitting with nothing typed is refused with be_empty_title.
		assertEquals(text(R.string.be_empty_title), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_title)).setText("建议");
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加更多分期商品");
		feedback.findViewById(R.id.imageView1).performClick();
		// The picker dialog's content view is walked two levels down and its first child is
		// clicked; that click starts the album intent taken next.
		ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
		((ViewGroup) picker.getChildAt(0)).getChildAt(0).performClick();
		Intent album = shadowOf(feedback).getNextStartedActivity();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 40x40 ARGB bitmap is compressed to PNG so the chosen file holds a real image.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		StandIn.clickAndWait(feedback.findViewById(R.id.submit_btn));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		String stored = StandIn.get("stand-in/feedback?username=13800000006");
		// The server's copy must hold the content text and an fbPic1 key, so the picture was sent
		// along with the text.
		assertTrue(stored, stored.contains("希望增加更多分期商品") && stored.contains("\"fbPic1\""));
	}

	@Test
	public void theOtherSettingsOpenAboutAndLogOutAfterTheQuestion() throws Exception {
		Settings.setString("user_name", "13800000001", false);
		LhSettingActivity settings = Robolectric.buildActivity(LhSettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_about_us).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.tv_log_out).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// After the confirmed logout, user_name must read as an empty string rather than the null
		// default.
		assertEquals("", Settings.getString("user_name", null, false));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void backClosesTheOtherVersionsScreens() {
		// Each screen gets an empty title extra. Clicking its BaseActivity left button must finish
		// it, and the class's simple name is the failure message, so a failure names the screen.
		for (Class<? extends BaseActivity> screen : Arrays.asList(FeedbackActivity.class, FinishAuthActivity.class,
				LhContactUsActivity.class, MessageMoreInfoActivity.class, RegisterActivity.class)) {
			BaseActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("title", "")).setup().get();
			activity.getLeftButton().performClick();
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
