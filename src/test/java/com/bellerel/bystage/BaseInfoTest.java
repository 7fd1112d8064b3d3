/*
 * Fills in and saves the basic profile form of LhBaseInfomationActivity against StandIn, then
 * reopens the form to check that the saved values load back. Before each test the stored user name
 * is set to 13800000002, the account whose profile is written. Activities are built only after
 * StandIn.afterRequest has run their opening request. Pickers are driven by clicking rows in their
 * dialogs.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.main.activity.LhBaseInfomationActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class BaseInfoTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
		Settings.setString("user_name", "13800000002", false);
	}

	private static LhBaseInfomationActivity open() throws Exception {
		// A one-element array carries the activity out of the lambda, because captured locals must
		// be effectively final.
		final LhBaseInfomationActivity[] holder = new LhBaseInfomationActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(LhBaseInfomationActivity.class).setup().get());
		return holder[0];
	}

	/** Opens a picker through its request and picks the first row. */
	private static void pick(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// The dialog appears only after its rows are loaded, so it is awaited. Position 0 is the
		// first row.
		ListView list = (ListView) StandIn.waitForDialog(ProvinceDialog.class).findViewById(R.id.lv_listview);
		list.performItemClick(null, 0, 0);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theBasicProfileIsSavedWithPickedRegionAndSchoolAndLoadsAgain() throws Exception {
		LhBaseInfomationActivity activity = open();
		activity.findViewById(R.id.tv_auth_btn).performClick();
		type(activity, R.id.et_auth_reall_name, "李四");
		type(activity, R.id.et_auth_id_card, "110101200001011233");
		type(activity, R.id.et_auth_id_phone, "13800000002");
		// This ID number is refused with the auth_id_card_18 toast. The number typed next differs
		// only in its last digit and is accepted.
		activity.findViewById(R.id.tv_auth_btn).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_id_card_18), ShadowToast.getTextOfLatestToast());

		type(activity, R.id.et_auth_id_card, "110101200001011232");
		// Province, city, district and college are picked in that order, each from the first row,
		// and the college must read 北京大学.
		pick(activity, R.id.tv_auth_sheng);
		pick(activity, R.id.tv_auth_shi);
		pick(activity, R.id.tv_auth_area);
		pick(activity, R.id.tv_auth_college);
		assertEquals("北京大学", text(activity, R.id.tv_auth_college));
		type(activity, R.id.et_auth_room, "3号楼201");
		type(activity, R.id.et_auth_mail, "lisi@mail");
		activity.findViewById(R.id.tv_auth_btn).performClick();
		// An address with no dot after the @ is refused with auth_mail_failed. The one typed next
		// passes.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_mail_failed), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_auth_mail, "lisi@mail.example");
		activity.findViewById(R.id.tv_auth_bank_add).performClick();
		((ListView) StandIn.waitForDialog(ListDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 1, 1);
		StandIn.clickAndWait(activity.findViewById(R.id.tv_auth_btn));
		assertEquals("保存用户基本信息成功", ShadowToast.getTextOfLatestToast());
		StandIn.assertPostedOverHttps("user/saveUserInfo");

		// A second open loads the saved profile from the server, so the typed fields come back
		// filled.
		LhBaseInfomationActivity again = open();
		assertEquals("李四", text(again, R.id.et_auth_reall_name));
		assertEquals("3号楼201", text(again, R.id.et_auth_room));
		again.findViewById(R.id.tv_auth_btn).performClick();
		assertEquals("北京市", text(again, R.id.tv_auth_sheng));
		assertEquals("北京大学", text(again, R.id.tv_auth_college));
		assertEquals("中国建设银行", text(again, R.id.tv_auth_bank_add));
	}
}
