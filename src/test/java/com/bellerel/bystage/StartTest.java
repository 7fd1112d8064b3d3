/*
 * One long test of the start path, whose steps share one app state, so their order matters. The
 * first GuideActivity goes to the welcome screen and changes what the second one does: after a 2 s
 * delay, the second goes to the main screen. The main screen opens on the home tab, loads three
 * goods from the server, and keeps that tab through a refresh broadcast and a second tap. The test
 * then checks the class tab's list and its "more" link, and that the fourth tab sends a logged-out
 * user to login.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.activity.GuideActivity;
import com.bellerel.bystage.activity.WelcomeActivity;
import com.bellerel.bystage.frag.HomePageFragment;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchOpensWelcomeThenLaterLaunchOpensMainWithHomeTab() throws Exception {
		StandIn.start();
		GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity later = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// The later launch moves on only after a delay; idleFor advances the looper's clock by 2
		// s, so that delayed task runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next = shadowOf(later).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// Built from the guide's intent, so MainActivity gets whatever extras the guide passed.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_content));
		assertEquals(HomePageFragment.class, main.getSupportFragmentManager()
				.findFragmentById(R.id.main_content).getClass());

		final ListView goods = (ListView) main.findViewById(R.id.list_view);
		// Waits on the list itself rather than on a dialog, until its adapter holds the three
		// goods.
		StandIn.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		// The width is set in code to a quarter of the screen with integer division; for example,
		// 1080 px gives 270.
		assertEquals(width / 4, main.findViewById(R.id.tv_top_phone).getLayoutParams().width);

		// a login or an order sends the home tab while it is shown; tapping it again keeps it too
		main.sendBroadcast(new Intent(MainActivity.ACTION_MAIN_REFRESH_VIEW).putExtra("data", 0));
		// Idling delivers the broadcast to receivers registered on the main thread before the tab
		// is tapped again.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.tv_item_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HomePageFragment.class, main.getSupportFragmentManager()
				.findFragmentById(R.id.main_content).getClass());
		assertNotNull(main.findViewById(R.id.list_view));

		main.findViewById(R.id.tv_item_two).performClick();
		// The class tab's list doesn't exist until the tab is shown, so the wait first checks it
		// for null, then checks for three classes.
		StandIn.waitFor(() -> main.findViewById(R.id.pull_list) != null
				&& ((PullToRefreshListView) main.findViewById(R.id.pull_list)).getAdapter().getCount() == 3);
		ListView classes = ((PullToRefreshListView) main.findViewById(R.id.pull_list)).getRefreshableView();
		// getView with a null convertView inflates a fresh row to inspect, outside the list's own
		// layout.
		View phones = classes.getAdapter().getView(0, null, classes);
		assertEquals("手机数码", ((TextView) phones.findViewById(R.id.tv_title)).getText().toString());
		phones.findViewById(R.id.tv_more).performClick();
		// The "more" link passes classifyId "1", the same id ShoppingTest uses to open this
		// class's goods.
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("classifyId"));

		// No one has logged in during this test, so the fourth tab opens the login screen.
		main.findViewById(R.id.tv_item_four).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
