/*
 * Exercises the order screens for a user who is logged in before every test: the counters on the
 * Mine tab, the lists by status and the state button on the detail screen. The detail helper opens
 * an order and waits until its button shows the expected label, so each test starts from a known
 * order state. assertOrders opens the list for a status and waits until it has the expected size.
 * Tests that change an order then check the list of the new status, so the move is seen through
 * StandIn and not through the screen that made it.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.mainmine.activity.AllOrderActivity;
import com.bellerel.bystage.mainmine.activity.AllOrderDetailActivity;
import com.bellerel.bystage.mainmine.activity.MineOrderActivity;
import com.bellerel.bystage.mainmine.activity.OrderStatusActivity;
import com.bellerel.bystage.system.WebPageActivity;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OrdersTest {

	@Before
	public void logIn() throws Exception {
		StandIn.start();
		StandIn.logIn("13800000001", "123456");
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * The expected label stands for the order's state, for example the cancel label for an order
	 * under approval; waiting on isShown as well as on the text means the button is visible and
	 * not only filled in.
	 */
	private static AllOrderDetailActivity detail(String orderNum, final String button) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrderDetailActivity.class)
				.putExtra("orderNum", orderNum).putExtra("fromAllOrder", true);
		final AllOrderDetailActivity activity = Robolectric.buildActivity(AllOrderDetailActivity.class, intent).setup().get();
		final TextView change = (TextView) activity.findViewById(R.id.btn_change_state);
		StandIn.waitFor(() -> button.equals(change.getText().toString()) && change.isShown());
		// A pager with zero height would mean the detail layout did not give it any space.
		assertTrue(activity.findViewById(R.id.viewpager).getHeight() > 0);
		return activity;
	}

	/** Waits until the order list of the status shows that many orders. */
	private static void assertOrders(String status, final int count) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("orderStatus", status);
		final AllOrderActivity list = Robolectric.buildActivity(AllOrderActivity.class, intent).setup().get();
		// The adapter of the pull-to-refresh view as a whole is compared with the given count.
		StandIn.waitFor(() -> ((PullToRefreshListView) list.findViewById(R.id.list)).getAdapter().getCount() == count);
	}


	@Test
	public void theMineTabShowsTheUsersOrderCounters() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// tv_item_four opens the Mine tab, whose counters may not exist until the tab is shown,
		// hence the null check inside the wait.
		main.findViewById(R.id.tv_item_four).performClick();
		StandIn.waitFor(() -> main.findViewById(R.id.tv_approve_num) != null
				&& ((TextView) main.findViewById(R.id.tv_approve_num)).getText().length() > 0);
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_approve_num)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_goods_num)).getText().toString());

		// with an order under review the profile steps stay locked
		main.findViewById(R.id.my_gerenxinxi).performClick();
		final Intent guide = shadowOf(main).getNextStartedActivity();
		final UserGuideActivity[] holder = new UserGuideActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get());
		((ViewGroup) holder[0].findViewById(R.id.id_menulayout)).getChildAt(0).performClick();
		assertEquals("订单还在审核中,个人信息不可以修改......", ShadowToast.getTextOfLatestToast());
		// No activity may start: the locked step only shows the toast.
		assertEquals(null, shadowOf(holder[0]).getNextStartedActivity());
	}

	@Test
	public void cancellingAnOrderUnderApprovalMovesItToTheCancelledList() throws Exception {
		// There is one order with status 0 at first; after the cancel, the list for status 1 must
		// hold one order.
		assertOrders("0", 1);
		AllOrderDetailActivity activity = detail("D100001", text(R.string.order_cancel_btn));
		activity.findViewById(R.id.btn_change_state).performClick();
		// The cancel button opens a confirm dialog, and the test waits on the click of its
		// tv_confirm.
		StandIn.clickAndWait(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertOrders("1", 1);
		// Read directly from StandIn, the status 0 list must now answer with code 201.
		assertTrue(StandIn.get("order/orderList_v4?status=0&username=13800000001").contains("\"code\":201"));
	}

	@Test
	public void confirmingReceiptMovesAShippedOrderOn() throws Exception {
		AllOrderDetailActivity activity = detail("D100003", text(R.string.order_confirm_good));
		// the instalment its bills are made of: 2399 / 3 plus 1.5 % of 2399 a month
		assertTrue(((TextView) activity.findViewById(R.id.tv_order_goods_month)).getText().toString().startsWith("835.66"));
		StandIn.clickAndWait(activity.findViewById(R.id.btn_change_state));
		assertEquals(text(R.string.confirm_success), ShadowToast.getTextOfLatestToast());
		assertOrders("5", 1);
		// A second confirm on the same order is refused with confirm_fail.
		StandIn.clickAndWait(activity.findViewById(R.id.btn_change_state));
		assertEquals(text(R.string.confirm_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anApprovedOrdersContractIsSignedThenShown() throws Exception {
		AllOrderDetailActivity activity = detail("D100002", text(R.string.contract_sign_btn));
		StandIn.clickAndWait(activity.findViewById(R.id.btn_change_state));
		Intent sign = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebPageActivity.class.getName(), sign.getComponent().getClassName());
		// The URL is passed as the failure message, so a mismatch shows it.
		assertTrue(sign.getStringExtra("url"), sign.getStringExtra("url").contains("contract_id=D100002"));

		// Opening the same order again must now show the check-contract label, so signing has
		// changed its state on the server.
		AllOrderDetailActivity again = detail("D100002", text(R.string.contract_check_btn));
		// Clicks are repeated inside the wait until one of them starts an activity, instead of
		// relying on the first click.
		StandIn.waitFor(() -> {
			again.findViewById(R.id.btn_change_state).performClick();
			return shadowOf(again).peekNextStartedActivity() != null;
		});
		assertEquals("http://www.shop.example/pact/D100002.pdf", shadowOf(again).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void theOtherOrderListOpensAnOrdersFlow() throws Exception {
		// For status 2 the list is expected to hold a single order, D100002.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class).putExtra("status", "2");
		final MineOrderActivity[] holder = new MineOrderActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get());
		ListView orders = ((PullToRefreshListView) holder[0].findViewById(R.id.orderlist_listview)).getRefreshableView();
		assertEquals(1, orders.getAdapter().getCount());
		orders.getAdapter().getView(0, null, orders).performClick();
		Intent flow = shadowOf(holder[0]).getNextStartedActivity();
		assertEquals("D100002", flow.getStringExtra("orderNum"));
		final OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, flow).setup().get();
		final ListView steps = (ListView) status.findViewById(R.id.lv_status_list);
		// Two status steps are expected once the footer is subtracted.
		StandIn.waitFor(() -> steps.getAdapter().getCount() - steps.getFooterViewsCount() == 2);
	}
}
