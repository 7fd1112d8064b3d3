/*
 * Checks that the contact-way and school-roll forms refuse to save until the user's status is
 * loaded, check their fields in a fixed order, save through StandIn and show the saved values when
 * opened again. Each test opens a locked screen first, runs the Mine overview request for the same
 * user, and then fills in a newly opened screen. The helpers build screens and drive pickers so
 * that views are read only after the screen's request has finished. The toast after each save
 * click shows which check stopped it.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.userinfo.ContactWayActivity;
import com.bellerel.bystage.userinfo.SchoolRollActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's contact-way and school-roll screens, on the requests of this one. */
@RunWith(AppTestRunner.class)
public class ContactWayAndSchoolRollTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	/**
	 * A lambda cannot assign a local variable, so the built activity is passed out through a
	 * one-element array; if the action never ran, type.cast(null) returns null rather than
	 * throwing.
	 */
	private static <T extends Activity> T open(Class<T> type) throws Exception {
		final Object[] holder = new Object[1];
		// Building inside StandIn.afterRequest lets callers read fields that the screen fills from
		// its load request as soon as open returns.
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(type).setup().get());
		return type.cast(holder[0]);
	}

	/** The Mine tab's overview request, which stores whether the user is verified. */
	private static void loadOverview(Activity activity, String user) throws Exception {
		// The request runs with the given screen as its context, for the same user that is stored
		// in Settings.
		StandIn.afterRequest(() -> new ReqUserInfo(activity, "MyCenter", user).doWork());
	}

	/** Opens a picker and picks the row. */
	private static void pick(Activity activity, int id, Class<? extends Dialog> type, int row) throws Exception {
		activity.findViewById(id).performClick();
		// The dialog is looked up by its class after the click, and its list is found by id, so
		// any picker built on lv_listview works here.
		ListView list = (ListView) StandIn.waitForDialog(type).findViewById(R.id.lv_listview);
		// No row view is passed; the position and the id are both the row, so row 0 picks the
		// first entry.
		list.performItemClick(null, row, row);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void theContactWayIsLockedUntilTheUserIsKnownUnverifiedThenSavedAndLoadedAgain() throws Exception {
		Settings.setString("user_name", "13800000007", false);
		ContactWayActivity locked = open(ContactWayActivity.class);
		// Before the overview request has run, the save button only gives the can_not_edit toast.
		locked.findViewById(R.id.save_btn).performClick();
		assertEquals(string(R.string.can_not_edit), ShadowToast.getTextOfLatestToast());
		loadOverview(locked, "13800000007");

		ContactWayActivity activity = open(ContactWayActivity.class);
		activity.findViewById(R.id.save_btn).performClick();
		// Once the form is unlocked, saving it empty fails the first check with check_state.
		assertEquals(string(R.string.check_state), ShadowToast.getTextOfLatestToast());
		// Province, city and district are picked in that order, each from its first row; the
		// screen opened later expects these same values back.
		pick(activity, R.id.province_select, ProvinceDialog.class, 0);
		pick(activity, R.id.city_select, ProvinceDialog.class, 0);
		pick(activity, R.id.district_select, ProvinceDialog.class, 0);
		type(activity, R.id.street_edit, "颐和园路5号");
		pick(activity, R.id.relation_select, ListDialog.class, 0);
		// The account qq12 fails the QQ format check; the all-digit 12345678 passes it afterwards.
		type(activity, R.id.account_edit, "qq12");
		activity.findViewById(R.id.save_btn).performClick();
		assertEquals(string(R.string.qq_format_error), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.account_edit, "12345678");
		StandIn.clickAndWait(activity.findViewById(R.id.save_btn));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());

		// A third screen shows that the values come back from StandIn, not from the views of the
		// screen that saved them.
		ContactWayActivity again = open(ContactWayActivity.class);
		assertEquals("北京市", text(again, R.id.province_select));
		assertEquals("海淀区", text(again, R.id.district_select));
		assertEquals("QQ", text(again, R.id.relation_select));
		assertEquals("12345678", text(again, R.id.account_edit));
	}

	@Test
	public void theSchoolRollIsCheckedSavedWithItsStatusAndLoadedAgain() throws Exception {
		Settings.setString("user_name", "13800000008", false);
		SchoolRollActivity locked = open(SchoolRollActivity.class);
		// The school roll screen is locked in the same way, but its toast is auth_status_hint.
		locked.findViewById(R.id.btn_save).performClick();
		assertEquals(string(R.string.auth_status_hint), ShadowToast.getTextOfLatestToast());
		loadOverview(locked, "13800000008");

		SchoolRollActivity activity = open(SchoolRollActivity.class);
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals(string(R.string.enroll_hint), ShadowToast.getTextOfLatestToast());
		// Enrolment time, education and level alone are not enough: the next save stops at
		// str_select_hint_sub_1 until the school's place is picked.
		pick(activity, R.id.rollintime_text, ProvinceDialog.class, 0);
		pick(activity, R.id.education_text, ProvinceDialog.class, 0);
		pick(activity, R.id.level_text, ProvinceDialog.class, 0);
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals(string(R.string.str_select_hint_sub_1), ShadowToast.getTextOfLatestToast());
		pick(activity, R.id.pro_text, ProvinceDialog.class, 0);
		pick(activity, R.id.city_text, ProvinceDialog.class, 0);
		pick(activity, R.id.distry_text, ProvinceDialog.class, 0);
		// The school list uses row 1, and the screen opened later must show that school.
		pick(activity, R.id.school_text, ProvinceDialog.class, 1);
		type(activity, R.id.college_edit, "计算机学院");
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals(string(R.string.school_addr_hint_1), ShadowToast.getTextOfLatestToast());
		// The detail address is the last missing field; without it the save stopped at
		// school_addr_hint_1.
		type(activity, R.id.detail_edit, "紫荆公寓3号楼");
		StandIn.clickAndWait(activity.findViewById(R.id.btn_save));

		SchoolRollActivity again = open(SchoolRollActivity.class);
		assertEquals("清华大学", text(again, R.id.school_text));
		assertEquals("在读", text(again, R.id.level_text));
		assertEquals("三年制", text(again, R.id.education_text));
		assertEquals("计算机学院", text(again, R.id.college_edit));
	}
}
