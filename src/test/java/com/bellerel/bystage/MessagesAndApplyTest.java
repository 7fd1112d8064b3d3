/*
 * Covers messages and the school ambassador application against StandIn. It checks the
 * unread-message indicator per user and marks a message read by opening its detail. It also checks
 * the message center's rows and opening, and submits an application twice, expecting the second to
 * be refused. Users are chosen through StandIn.logIn, or by writing user_name to Settings, before
 * the screens are built.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bellerel.bystage.dialogs.ProvinceDialog;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.mainmine.activity.LhSchoolApplyActivity;
import com.bellerel.bystage.mainmine.activity.LhSchoolElcheeActivity;
import com.bellerel.bystage.mainmine.activity.MessageActivity;
import com.bellerel.bystage.mainmine.activity.MessageCenterActivity;
import com.bellerel.bystage.mainmine.activity.MessageDetailActivity;
import com.bellerel.bystage.mainmine.activity.MessageMoreInfoActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MessagesAndApplyTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void readingAMessageMarksItRead() throws Exception {
		// The first user's Mine tab shows tv_message_info_ok. After switching to 13800000001 the
		// same tab must show tv_message_info, so the indicator follows the logged-in user.
		StandIn.logIn("13800000009", "123456");
		MainActivity other = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 3)).setup().get();
		StandIn.waitFor(() -> other.findViewById(R.id.tv_message_info_ok).getVisibility() == View.VISIBLE);
		StandIn.logIn("13800000001", "123456");
		// Idles the main looper so work queued by the first MainActivity is done before the second
		// one is built.
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("toPage", 3)).setup().get();
		StandIn.waitFor(() -> main.findViewById(R.id.tv_message_info).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.tv_message_center).performClick();
		final Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		final MessageActivity[] holder = new MessageActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(MessageActivity.class, open).setup().get());
		ListView list = ((PullToRefreshListView) holder[0].findViewById(R.id.list)).getRefreshableView();
		assertEquals(2, list.getAdapter().getCount());
		// Before opening, StandIn still lists a message whose isRead is 0.
		assertTrue(StandIn.get("bo/messageList").contains("\"isRead\":\"0\""));
		list.getAdapter().getView(0, null, list).performClick();
		Intent detail = shadowOf(holder[0]).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Only building the detail screen should mark the message read, so the list is polled
		// until no isRead of 0 remains.
		Robolectric.buildActivity(MessageDetailActivity.class, detail).setup();
		StandIn.waitFor(() -> !StandIn.get("bo/messageList").contains("\"isRead\":\"0\""));
	}

	@Test
	public void theMessageCenterPagesTheMessagesAndOpensOneWhenRead() throws Exception {
		StandIn.logIn("13800000001", "123456");
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		final ListView list = (ListView) center.findViewById(R.id.list);
		// The adapter count includes header and footer views, so they are subtracted to leave the
		// two messages.
		StandIn.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		list.performItemClick(null, 2, 2);
		StandIn.waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
		Intent more = shadowOf(center).getNextStartedActivity();
		assertEquals(MessageMoreInfoActivity.class.getName(), more.getComponent().getClassName());
		// The clicked message must open MessageMoreInfoActivity with the title 还款提醒.
		assertEquals("还款提醒", more.getStringExtra("title"));
	}

	private static void pick(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		((ListView) StandIn.waitForDialog(ProvinceDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void aSchoolAmbassadorApplicationIsStoredAndARepeatRefused() throws Exception {
		Settings.setString("user_name", "13800000005", false);
		LhSchoolElcheeActivity elchee = Robolectric.buildActivity(LhSchoolElcheeActivity.class).setup().get();
		elchee.findViewById(R.id.tv_at_once_apply).performClick();
		Intent next = shadowOf(elchee).getNextStartedActivity();
		// Both rounds reuse the same intent and data. The first application is stored and the
		// second must be refused as a repeat.
		for (int round = 0; round < 2; round++) {
			LhSchoolApplyActivity apply = Robolectric.buildActivity(LhSchoolApplyActivity.class, next).setup().get();
			// the district is picked first: picking it clears the school below
			assertTrue(apply.findViewById(R.id.tv_school_qu).getTop() < apply.findViewById(R.id.tv_university).getTop());
			type(apply, R.id.et_name, "周八");
			type(apply, R.id.et_phone, "13800000005");
			type(apply, R.id.et_IDnumber, "110101200001014564");
			pick(apply, R.id.tv_province);
			pick(apply, R.id.tv_city);
			pick(apply, R.id.tv_school_qu);
			pick(apply, R.id.tv_university);
			type(apply, R.id.et_recommend_code, "123");
			// A one-character reason fails the length check locally. The longer reason typed next
			// is accepted.
			type(apply, R.id.et_apply_reason, "短");
			apply.findViewById(R.id.submit_apply).performClick();
			assertEquals(text(R.string.apply_reason_length), ShadowToast.getTextOfLatestToast());
			type(apply, R.id.et_apply_reason, "我在学校里认识很多同学，希望把分期购推荐给身边需要的同学们。");
			StandIn.clickAndWait(apply.findViewById(R.id.submit_apply));
			// Round 0 expects the submit-success toast, and round 1 the repeat-refused toast.
			assertEquals(text(round == 0 ? R.string.goods_detail_submit_success : R.string.school_apply_repeat),
					ShadowToast.getTextOfLatestToast());
			// Both rounds, the refused repeat included, must post to angel/addAngelInfo over
			// HTTPS.
			StandIn.assertPostedOverHttps("angel/addAngelInfo");
		}
	}
}
