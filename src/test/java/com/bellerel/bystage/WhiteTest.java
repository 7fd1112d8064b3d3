/*
 * Robolectric tests of the cash form and the shopping form, each run after a login. A test types
 * into the fields, clicks submit once per validation rule and checks that rule's toast. It then
 * follows the started intent to the confirmation screen, where submit types a referrer and waits
 * for the request. The cash test also checks the server's request log and the application it
 * stored.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.mainwhite.activity.LhWhiteMainActivity;
import com.bellerel.bystage.mainwhite.activity.WhiteConfirmationActivity;
import com.bellerel.bystage.mainwhite.activity.WhiteShoppingActivity;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WhiteTest {

	@Before
	public void logIn() throws Exception {
		StandIn.start();
		// Both forms submit for a logged-in user, so the login runs before every test.
		StandIn.logIn("13800000009", "123456");
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Builds the confirmation from the captured intent and waits for its submit request; it is
	 * also called with an empty referrer.
	 */
	private static void submit(Intent confirm, String referrer) throws Exception {
		WhiteConfirmationActivity confirmation = Robolectric.buildActivity(WhiteConfirmationActivity.class, confirm).setup().get();
		type(confirmation, R.id.et_number, referrer);
		StandIn.clickAndWait(confirmation.findViewById(R.id.tv_relative_submit_btn));
		assertEquals(text(R.string.goods_detail_submit_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCashApplicationIsCheckedConfirmedAndStored() throws Exception {
		LhWhiteMainActivity white = Robolectric.buildActivity(LhWhiteMainActivity.class).setup().get();
		// The saved bank details arrive by request after setup, so the wait idles the looper until
		// the card field is filled.
		StandIn.waitFor(() -> ((TextView) white.findViewById(R.id.et_relative_real_bank)).getText().length() > 0);
		assertEquals("中国建设银行", ((TextView) white.findViewById(R.id.tv_relative_real_bank_name)).getText().toString());
		white.findViewById(R.id.tv_relative_white_btn).performClick();
		assertEquals(text(R.string.relative_white_money_empty), ShadowToast.getTextOfLatestToast());
		type(white, R.id.et_relative_white_money, "20000");
		white.findViewById(R.id.tv_relative_white_btn).performClick();
		assertEquals(text(R.string.relative_white_money_wan), ShadowToast.getTextOfLatestToast());
		// Worked figure: 3000 / 3 = 1000 a month, plus 3000 × 1.5 % = 45, gives 1045.0.
		type(white, R.id.et_relative_white_money, "3000");
		// 3000 over the 3 months of the default period at its 1.5 % a month
		assertEquals("1045.0", ((TextView) white.findViewById(R.id.tv_relative_month_payment)).getText().toString());
		type(white, R.id.et_relative_real_bank_name_zhi, "");
		white.findViewById(R.id.tv_relative_white_btn).performClick();
		assertEquals(text(R.string.relative_real_bank_name_zhi_empty), ShadowToast.getTextOfLatestToast());
		type(white, R.id.et_relative_real_bank_name_zhi, "海淀支行");
		white.findViewById(R.id.tv_relative_white_btn).performClick();
		Intent confirm = shadowOf(white).getNextStartedActivity();
		assertEquals(WhiteConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
		submit(confirm, "13900000005");
		// Finds the last logged request to the path in server.log and requires it to be a POST
		// over https with no query string.
		StandIn.assertPostedOverHttps("product/submitCashApp");
		// The server returns the stored applications as they were sent, so the amount, branch and
		// referrer can be matched in the body.
		String stored = StandIn.get("stand-in/cash?username=13800000009");
		assertTrue(stored, stored.contains("\"orderAmount\":\"3000\"") && stored.contains("海淀支行")
				&& stored.contains("\"introducerTel\":\"13900000005\""));
	}

	@Test
	public void theShoppingFormShowsTheMonthlyFigureAndGoesToItsConfirmation() throws Exception {
		WhiteShoppingActivity shopping = Robolectric.buildActivity(WhiteShoppingActivity.class).setup().get();
		// A lone "." counts as an empty amount.
		type(shopping, R.id.et_relative_white_money, ".");
		shopping.findViewById(R.id.tv_relative_white_btn).performClick();
		assertEquals(text(R.string.relative_white_money_empty), ShadowToast.getTextOfLatestToast());
		// Worked figure: 1200 / 3 = 400, plus 1200 × 1.25 % = 15, gives 415.00. This form shows
		// two decimals, unlike the cash form.
		type(shopping, R.id.et_relative_white_money, "1200");
		// 1200 over 3 months plus the default 1.25 % a month on the whole amount.
		assertEquals("415.00", ((TextView) shopping.findViewById(R.id.tv_relative_month_payment)).getText().toString());
		shopping.findViewById(R.id.tv_relative_white_btn).performClick();
		assertEquals(text(R.string.relative_real_bank_empty), ShadowToast.getTextOfLatestToast());
		type(shopping, R.id.et_relative_real_bank, "6222020000000000009");
		type(shopping, R.id.et_relative_real_bank_name, "中国建设银行");
		type(shopping, R.id.et_relative_real_bank_name_zhi, "海淀支行");
		shopping.findViewById(R.id.tv_relative_white_btn).performClick();
		Intent confirm = shadowOf(shopping).getNextStartedActivity();
		// The shopping form marks its application with order type "4".
		assertEquals("4", confirm.getStringExtra("orderType"));
		submit(confirm, "");
	}
}
