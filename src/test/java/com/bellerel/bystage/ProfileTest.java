/*
 * Walks the profile and verification screens through Robolectric: ID card, addresses, contacts,
 * bank card, proof picture, personal data, school life, school roll and CHSI account. Each test
 * first triggers client-side checks and compares the toast with a string resource. It then saves
 * valid data and reopens the screen, or reads the account's record with StandIn.get, to see what
 * was kept. Screens that are built through open are set up inside StandIn.afterRequest, and pick
 * and pickRow drive the ProvinceDialog list pickers behind province, city, area, school and other
 * choice fields. Tests choose their account through the user_name setting or a real login.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainmine.activity.LhLinkmanActivity;
import com.bellerel.bystage.mainmine.activity.LhMyBasicActivity;
import com.bellerel.bystage.mainmine.activity.LhPersonInformationActivity;
import com.bellerel.bystage.mainmine.activity.LinkmanActivity;
import com.bellerel.bystage.mainmine.activity.PersonInfoActivity;
import com.bellerel.bystage.mainmine.activity.PersonalDataActivity;
import com.bellerel.bystage.mainmine.activity.SchoolLifeActivity;
import com.bellerel.bystage.mainmine.activity.SchoolRollInfoActivity;
import com.bellerel.bystage.mainmine.model.CHSIEntity;
import com.bellerel.bystage.prove.ProveBigImageActivity;
import com.bellerel.bystage.prove.ProvePicActivity;
import com.bellerel.bystage.userinfo.AddressActivity;
import com.bellerel.bystage.userinfo.BankCardActivity;
import com.bellerel.bystage.userinfo.CHSIInfoActivity;
import com.bellerel.bystage.userinfo.StudentIDActivity;
import com.bellerel.bystage.userinfo.IdentificationCardaActivity;
import com.bellerel.bystage.userinfo.ManageAddressActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.json.JSONObject;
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

@RunWith(AppTestRunner.class)
public class ProfileTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * A lambda may only capture effectively final locals, so the activity is built and set up
	 * inside StandIn.afterRequest and handed out through a one-element array. type.cast then
	 * returns it typed. Several callers pass a null intent.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		final Object[] holder = new Object[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(type, intent).setup().get());
		return type.cast(holder[0]);
	}

	/**
	 * Always chooses row 0 of the picker the field opens; pickRow takes any row.
	 */
	private static void pick(Activity activity, int id) throws Exception {
		pickRow(activity, id, 0);
	}

	@Test
	public void theIdCardStepWithItsPhotosRaisesTheGuidesProgress() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_login_user_phone, "13800000003");
		type(login, R.id.et_login_user_password, "123456");
		login.findViewById(R.id.tv_login).performClick();
		// The login reply is handled later, so the test polls until an activity start has been
		// queued and uses that intent to open the guide.
		StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		UserGuideActivity guide = open(UserGuideActivity.class, shadowOf(login).getNextStartedActivity());
		// This account starts the guide at 0%, the baseline for the 20% checked at the end.
		assertEquals("0%", ((TextView) guide.findViewById(R.id.tv_center_percent)).getText().toString());

		guide.findViewById(R.id.btn_soon).performClick();
		Intent step = shadowOf(guide).getNextStartedActivity();
		IdentificationCardaActivity card = open(IdentificationCardaActivity.class, step);
		type(card, R.id.ed_user_name, "王五");
		// This 18-digit number is refused with auth_id_card_18. The later retype changes only the
		// last digit, from 3 to 4, and that number is accepted.
		type(card, R.id.ed_card_num, "110101200001014563");
		card.findViewById(R.id.btn_right).performClick();
		assertEquals(text(R.string.auth_id_card_18), ShadowToast.getTextOfLatestToast());

		card.findViewById(R.id.iv_id_front).performClick();
		Intent camera = shadowOf(card).getNextStartedActivity();
		// Writes 2048 zero bytes to a cache file and returns its file URI to the card screen as
		// the result of the camera intent.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[2048]);
		}
		shadowOf(card).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The upload counts as done once the account's IdentityCard record names IdCard2.jpg under
		// this phone number.
		StandIn.waitFor(() -> StandIn.get("account/queryUserInfo?datacode=IdentityCard&username=13800000003")
				.contains("13800000003/IdCard2.jpg"));

		type(card, R.id.ed_card_num, "110101200001014564");
		// The valid submit must post to fdd/ca/syncpersonAuto over HTTPS and finish the card
		// screen.
		StandIn.clickAndWait(card.findViewById(R.id.btn_right));
		StandIn.assertPostedOverHttps("fdd/ca/syncpersonAuto");
		assertTrue(card.isFinishing());
		// The guide only gets the step's result when it is delivered here. One completed step
		// moves the progress from 0% to 20%.
		StandIn.afterRequest(() -> shadowOf(guide).receiveResult(step, Activity.RESULT_OK, null));
		assertEquals("20%", ((TextView) guide.findViewById(R.id.tv_center_percent)).getText().toString());
	}

	@Test
	public void anAddressIsAddedMadeDefaultAndDeleted() throws Exception {
		Settings.setString("user_name", "13800000004", false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class);
		ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get();
		type(manage, R.id.tv_consignee, "赵六");
		// A ten-digit phone is refused with login_user_name_11, before any other field is checked.
		type(manage, R.id.tv_phone, "1390000001");
		type(manage, R.id.tv_zip, "100871");
		manage.findViewById(R.id.tv_save).performClick();
		assertEquals(text(R.string.login_user_name_11), ShadowToast.getTextOfLatestToast());
		type(manage, R.id.tv_phone, "13900000014");
		type(manage, R.id.tv_location, "中关村大街1号");
		// With a valid phone and a street but no province picked, the province check is the one
		// that fires.
		manage.findViewById(R.id.tv_save).performClick();
		assertEquals(text(R.string.auth_sheng_empty), ShadowToast.getTextOfLatestToast());
		AddressActivity list = save(manage, "中关村大街1号");
		ListView addresses = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		assertEquals(1, addresses.getAdapter().getCount());
		// The first saved address is stored with flag "1" in the account's Address record.
		assertTrue(StandIn.get("account/queryUserInfo?datacode=Address&username=13800000004").contains("\"flag\":\"1\""));
		delete(list, 0);
		assertTrue(StandIn.get("account/queryUserInfo?datacode=Address&username=13800000004").contains("\"address\":[]"));

		// a delete takes only its own address, also after earlier deletes
		save(Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get(), "成府路2号");
		// Trace: after 2号 and 3号 are saved, deleting row 0 must remove 2号. After 4号 is added,
		// deleting row 1 must remove 4号. So only 3号 is left, which the assertion below demands.
		// This ties each list row to its own server record even after earlier rows are gone.
		delete(save(Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get(), "成府路3号"), 0);
		delete(save(Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get(), "成府路4号"), 1);
		String left = StandIn.get("account/queryUserInfo?datacode=Address&username=13800000004");
		assertTrue(left, left.contains("成府路3号") && !left.contains("成府路2号") && !left.contains("成府路4号"));
	}

	/**
	 * Fills every field with fixed valid values and picks the first row of province, city and
	 * area, in that order. It submits through clickAndWait and opens the AddressActivity that the
	 * save starts, so the caller can inspect or delete from the list.
	 */
	private static AddressActivity save(ManageAddressActivity manage, String location) throws Exception {
		type(manage, R.id.tv_consignee, "赵六");
		type(manage, R.id.tv_phone, "13900000014");
		type(manage, R.id.tv_zip, "100871");
		pick(manage, R.id.tv_province);
		pick(manage, R.id.tv_city);
		pick(manage, R.id.tv_area);
		type(manage, R.id.tv_location, location);
		StandIn.clickAndWait(manage.findViewById(R.id.tv_save));
		return open(AddressActivity.class, shadowOf(manage).getNextStartedActivity());
	}

	/**
	 * Renders the row straight from the adapter and clicks its delete control, then confirms the
	 * alert and waits for the 删除成功 toast. ShadowToast is reset afterwards so that a later delete
	 * cannot match this toast before its own arrives.
	 */
	private static void delete(AddressActivity list, int row) throws Exception {
		ListView addresses = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		addresses.getAdapter().getView(row, null, addresses).findViewById(R.id.tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	@Test
	public void linkmenAreSavedAndLoadedAgain() throws Exception {
		Settings.setString("user_name", "13800000006", false);
		LinkmanActivity linkmen = open(LinkmanActivity.class, null);
		// The empty form is submitted twice before any field is typed; no outcome is asserted for
		// these clicks.
		linkmen.findViewById(R.id.tv_submit).performClick();
		linkmen.findViewById(R.id.tv_submit).performClick();
		type(linkmen, R.id.et_father_name, "吴父");
		type(linkmen, R.id.et_father_phone, "13900000061");
		type(linkmen, R.id.et_teacher_name, "郑老师");
		type(linkmen, R.id.et_teacher_phone, "13900000062");
		type(linkmen, R.id.et_other_linkman, "周表哥");
		type(linkmen, R.id.et_relation, "表哥");
		type(linkmen, R.id.et_other_phone, "13900000063");
		// Only this filled submit reaches the server, hence clickAndWait and the save_success
		// toast.
		StandIn.clickAndWait(linkmen.findViewById(R.id.tv_submit));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());

		// A freshly opened form must show what was saved, and the account's UserInfo record must
		// carry ContactInfoflag "1".
		LinkmanActivity again = open(LinkmanActivity.class, null);
		assertEquals("吴父", ((TextView) again.findViewById(R.id.et_father_name)).getText().toString());
		assertEquals("表哥", ((TextView) again.findViewById(R.id.et_relation)).getText().toString());
		assertTrue(StandIn.get("account/queryUserInfo?datacode=UserInfo&username=13800000006").contains("\"ContactInfoflag\":\"1\""));
	}

	@Test
	public void theOtherVersionsFourLinkmenShowInTheSixSlotForm() throws Exception {
		Settings.setString("user_name", "13800000008", false);
		LhLinkmanActivity form = open(LhLinkmanActivity.class, null);
		form.findViewById(R.id.tv_submit).performClick();
		// Each pair holds a view id name and its value. The names are resolved at runtime through
		// getIdentifier, so fields can be listed as plain strings.
		String[][] fields = {{"et_teacher_name", "郑老师"}, {"et_teacher_phone", "13900000081"}, {"et_office_phone", "010-62750000"},
				{"et_schoolmate_name", "钱同学"}, {"et_schoolmate_phone", "13900000082"}, {"et_father_name", "吴父"},
				{"et_father_phone", "13900000083"}, {"et_mother_name", "吴母"}, {"et_mother_phone", "13900000084"}};
		for (String[] field : fields) {
			type(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName()), field[1]);
		}
		StandIn.clickAndWait(form.findViewById(R.id.tv_submit));
		assertEquals(text(R.string.goods_detail_submit_success), ShadowToast.getTextOfLatestToast());

		LinkmanActivity six = open(LinkmanActivity.class, null);
		assertEquals("吴父", ((TextView) six.findViewById(R.id.et_father_name)).getText().toString());
		// The age field had no input in the four-contact form, so it must load empty in the
		// six-slot form while the names and phones carry over.
		assertEquals("", ((TextView) six.findViewById(R.id.et_father_age)).getText().toString());
		assertEquals("010-62750000", ((TextView) six.findViewById(R.id.et_office_phone)).getText().toString());
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// exact number of occurrences. One match gives two pieces and a count of 1, so the office
		// phone must be stored once, not duplicated.
		assertEquals(1, StandIn.get("user/getContactsc?username=13800000008").split("010-62750000", -1).length - 1);
	}

	@Test
	public void aBankCardIsCheckedAndSaved() throws Exception {
		Settings.setString("user_name", "13800000006", false);
		BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		// With nothing chosen, the first check to fail is the missing bank name.
		card.findViewById(R.id.btn_right).performClick();
		assertEquals(text(R.string.auth_bank_name_empty), ShadowToast.getTextOfLatestToast());
		// The chooser is clicked again on every poll until the latest dialog is a showing
		// ListDialog, since one click is not relied on to open it.
		StandIn.waitFor(() -> {
			card.findViewById(R.id.tv_choose_bank).performClick();
			return ShadowDialog.getLatestDialog() instanceof ListDialog && ShadowDialog.getLatestDialog().isShowing();
		});
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
		type(card, R.id.ed_bank_place, "海淀支行");
		// A four-digit card number is refused with relative_real_bank_failed; the 19-digit number
		// typed next is accepted.
		type(card, R.id.ed_bank_card, "6222");
		card.findViewById(R.id.btn_right).performClick();
		assertEquals(text(R.string.relative_real_bank_failed), ShadowToast.getTextOfLatestToast());
		type(card, R.id.ed_bank_card, "6222020000000000066");
		StandIn.clickAndWait(card.findViewById(R.id.btn_right));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());
		StandIn.assertPostedOverHttps("account/saveBank");
		assertTrue(StandIn.get("account/queryUserInfo?datacode=BankInfo&username=13800000006")
				.contains("\"Bank\":\"中国工商银行\",\"Brandbank\":\"海淀支行\",\"Bankaccount\":\"6222020000000000066\""));
	}

	@Test
	public void aProofPictureIsUploadedAndKeptForItsSlot() throws Exception {
		Settings.setString("user_name", "13800000007", false);
		ProvePicActivity prove = Robolectric.buildActivity(ProvePicActivity.class).setup().get();
		prove.findViewById(R.id.iv_chsi).performClick();
		Intent camera = shadowOf(prove).getNextStartedActivity();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chsi.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[1024]);
		}
		// The picked file is delivered through StandIn.afterRequest. The next lines expect its URL
		// to be stored under prove_chsi already and to appear in the CHSIInfo record.
		StandIn.afterRequest(() -> shadowOf(prove).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))));
		assertEquals("http://www.api-host.example/cert/13800000007/CHSI.jpg", Settings.getString("prove_chsi", "", true));
		assertTrue(StandIn.get("account/queryUserInfo?datacode=CHSIInfo&username=13800000007").contains("13800000007/CHSI.jpg"));

		// The stored URL is handed to the big-image screen as its url extra, to show that the kept
		// value can be displayed again.
		Intent big = new Intent(RuntimeEnvironment.getApplication(), ProveBigImageActivity.class)
				.putExtra("url", Settings.getString("prove_chsi", "", true));
		ProveBigImageActivity shown = Robolectric.buildActivity(ProveBigImageActivity.class, big).setup().get();
		ViewFlipper flipper = (ViewFlipper) shown.findViewById(R.id.vf_phone_view);
		// Passes once the ViewFlipper shows child 0 and the picture view holds a drawable.
		StandIn.waitFor(() -> flipper.getDisplayedChild() == 0
				&& ((ImageView) shown.findViewById(R.id.pv_deitail_picture)).getDrawable() != null);
	}

	@Test
	public void thePersonalDataIsCheckedSavedAndLoadedAgain() throws Exception {
		Settings.setString("user_name", "13800000010", false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class);
		PersonalDataActivity data = open(PersonalDataActivity.class, intent);
		// The phone field is filled from the user_name setting before any input.
		assertEquals("13800000010", ((TextView) data.findViewById(R.id.tv_phone)).getText().toString());
		data.findViewById(R.id.btn_change).performClick();
		// qq12 contains letters and is refused with QQ_not_legal; the all-digit 12345678 typed
		// next is accepted.
		type(data, R.id.et_qq, "qq12");
		data.findViewById(R.id.tv_auth_btn).performClick();
		assertEquals(text(R.string.QQ_not_legal), ShadowToast.getTextOfLatestToast());
		type(data, R.id.et_qq, "12345678");
		pick(data, R.id.tv_province);
		pick(data, R.id.tv_city);
		pick(data, R.id.tv_area);
		type(data, R.id.et_detail_addr, "学院路1号");
		StandIn.clickAndWait(data.findViewById(R.id.tv_auth_btn));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());
		StandIn.assertPostedOverHttps("account/inserOrUpdateUserInfoDetail");

		PersonalDataActivity again = open(PersonalDataActivity.class, intent);
		assertEquals("12345678", ((TextView) again.findViewById(R.id.et_qq)).getText().toString());
		// Row 0 of province, city and area loads back as 海淀区, which shows the picked area was
		// saved.
		assertEquals("海淀区", ((TextView) again.findViewById(R.id.tv_area)).getText().toString());

		// an area picker closed without a choice leaves no area to save
		again.findViewById(R.id.btn_change).performClick();
		again.findViewById(R.id.tv_area).performClick();
		// The picker is closed without a choice. The next submit must fail on the empty area even
		// though an area was saved before.
		StandIn.waitForDialog(ProvinceDialog.class).dismiss();
		again.findViewById(R.id.tv_auth_btn).performClick();
		assertEquals(text(R.string.auth_area_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSchoolLifeIsPickedSavedAndLoadedAgain() throws Exception {
		Settings.setString("user_name", "13800000011", false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolLifeActivity.class);
		SchoolLifeActivity life = open(SchoolLifeActivity.class, intent);
		// Row 0 of this picker reloads as 是, and row 1 of the tv_winter_summer picker below
		// reloads as 旅游.
		life.findViewById(R.id.tv_amateur_job).performClick();
		((ListView) StandIn.waitForDialog(ProvinceDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
		life.findViewById(R.id.tv_winter_summer).performClick();
		((ListView) StandIn.waitForDialog(ProvinceDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 1, 1);
		type(life, R.id.et_part_time, "500");
		type(life, R.id.tv_loan_count, "2");
		StandIn.clickAndWait(life.findViewById(R.id.btn_right));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());

		SchoolLifeActivity again = open(SchoolLifeActivity.class, intent);
		assertEquals("是", ((TextView) again.findViewById(R.id.tv_amateur_job)).getText().toString());
		assertEquals("500", ((TextView) again.findViewById(R.id.et_part_time)).getText().toString());
		assertEquals("旅游", ((TextView) again.findViewById(R.id.tv_winter_summer)).getText().toString());
		assertEquals("2", ((TextView) again.findViewById(R.id.tv_loan_count)).getText().toString());
	}

	@Test
	public void theChsiAccountAndTheStudentNumberAreCheckedAndSaved() throws Exception {
		Settings.setString("user_name", "13800000011", false);
		// An empty account is refused with auth_chsi_empty before anything is sent.
		CHSIInfoActivity chsi = open(CHSIInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CHSIInfoActivity.class));
		chsi.findViewById(R.id.btn_right).performClick();
		assertEquals(text(R.string.auth_chsi_empty), ShadowToast.getTextOfLatestToast());
		type(chsi, R.id.ed_chsi_name, "chsi2026");
		StandIn.clickAndWait(chsi.findViewById(R.id.btn_right));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());

		StudentIDActivity student = open(StudentIDActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudentIDActivity.class));
		// An empty student number is refused with student_num_empty; 20260001 is saved and then
		// found in the StudentCardInfo record.
		student.findViewById(R.id.btn_right).performClick();
		assertEquals(text(R.string.student_num_empty), ShadowToast.getTextOfLatestToast());
		type(student, R.id.ed_student_code, "20260001");
		StandIn.clickAndWait(student.findViewById(R.id.btn_right));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(StandIn.get("account/queryUserInfo?datacode=CHSIInfo&username=13800000011").contains("chsi2026"));
		// a reply without the picture object still gives the account, with no picture
		CHSIEntity noPicture = CHSIEntity.parserInfo(new JSONObject("{\"Account\":\"chsi2026\"}"));
		// parserInfo is fed a reply with only Account, and getCHSI must still return an object
		// whose picture source is null.
		assertEquals(null, noPicture.getCHSI().getPicSrc());
		assertTrue(StandIn.get("account/queryUserInfo?datacode=StudentCardInfo&username=13800000011").contains("20260001"));
	}

	/**
	 * Clicks the field, waits for the ProvinceDialog it opens and clicks the given row, passing
	 * row as both position and id.
	 */
	private static void pickRow(Activity activity, int id, int row) throws Exception {
		activity.findViewById(id).performClick();
		((ListView) StandIn.waitForDialog(ProvinceDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, row, row);
	}

	@Test
	public void theSchoolRollNeedsYearsThatMatchItsLengthOfStudy() throws Exception {
		Settings.setString("user_name", "13800000010", false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolRollInfoActivity.class);
		SchoolRollInfoActivity roll = open(SchoolRollInfoActivity.class, intent);
		roll.findViewById(R.id.btn_change).performClick();
		pick(roll, R.id.tv_province);
		pick(roll, R.id.tv_city);
		pick(roll, R.id.tv_area);
		pick(roll, R.id.tv_school);
		type(roll, R.id.et_address, "紫荆公寓1号楼");
		// Enrollment row 0 with graduation row 4 does not fit the length of study in type row 0,
		// so in_out_not_match is shown. Switching only the type to row 1, which reloads as 四年制,
		// lets the same years save.
		pickRow(roll, R.id.tv_timeEnrollment, 0);
		pickRow(roll, R.id.tv_graduate, 4);
		pickRow(roll, R.id.tv_type, 0);
		roll.findViewById(R.id.tv_auth_btn).performClick();
		assertEquals(text(R.string.in_out_not_match), ShadowToast.getTextOfLatestToast());
		pickRow(roll, R.id.tv_type, 1);
		StandIn.clickAndWait(roll.findViewById(R.id.tv_auth_btn));
		assertEquals(text(R.string.save_success), ShadowToast.getTextOfLatestToast());

		SchoolRollInfoActivity again = open(SchoolRollInfoActivity.class, intent);
		// The first school row is what reloads in the school field.
		assertEquals("北京大学", ((TextView) again.findViewById(R.id.tv_school)).getText().toString());
		assertEquals("四年制", ((TextView) again.findViewById(R.id.tv_type)).getText().toString());
	}

	/**
	 * getNextStartedActivity removes the start it returns, so each call sees only the start queued
	 * by its own entry.
	 */
	private static String opened(Activity hub, int entry) {
		hub.findViewById(entry).performClick();
		return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theProfileHubsOfBothVersionsOpenTheirSteps() throws Exception {
		Settings.setString("user_name", "13800000010", false);
		PersonInfoActivity hub = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		assertEquals(PersonalDataActivity.class.getName(), opened(hub, R.id.tv_personal_data));
		assertEquals(SchoolRollInfoActivity.class.getName(), opened(hub, R.id.tv_school_roll));
		assertEquals(CHSIInfoActivity.class.getName(), opened(hub, R.id.tv_xuexin));
		assertEquals(StudentIDActivity.class.getName(), opened(hub, R.id.tv_student_num));
		assertEquals(SchoolLifeActivity.class.getName(), opened(hub, R.id.tv_school_life));

		LhPersonInformationActivity other = Robolectric.buildActivity(LhPersonInformationActivity.class).setup().get();
		assertEquals(LhMyBasicActivity.class.getName(), opened(other, R.id.tv_basics));
		assertEquals(LhLinkmanActivity.class.getName(), opened(other, R.id.tv_linkman));
	}
}
