/*
 * Robolectric tests drive the goods screens against the local server that StandIn starts. Each
 * step that sends a request goes through StandIn, which idles the main looper until a
 * LoadingDialog shown after that step has closed. Screens are chained: the next activity is built
 * from the intent the previous one started. Results are read from toasts, list adapters, the
 * search history and a direct GET to the server, and each is matched to the server's seed data.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.db.DatabaseServer;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.mainselectgoods.activity.GoodsConfirmationActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsDetailsActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsMoreActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsMoreSearchActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsSearchActivity;
import com.bellerel.bystage.mainselectgoods.activity.SelectGoodsActivity;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ShoppingTest {

	/**
	 * StandIn.start reuses a server already listening on both ports. It also resets the
	 * lastClickTime field of LhUtils, so a submit is not refused as a quick repeat of one from an
	 * earlier test.
	 */
	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	/**
	 * Builds the expected toast or title from the app's own string, so each assertion matches what
	 * the screen shows.
	 */
	private static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void goodsBoughtInInstalmentsBecomeAnOrderUnderApproval() throws Exception {
		// Ordering needs a logged-in user. logIn returns once the user name is saved and the
		// progress sum is no longer "0".
		StandIn.logIn("13800000009", "123456");
		Intent details = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", "4");
		// A one-element array carries the activity out of the lambda, because a lambda may capture
		// only effectively final locals.
		final GoodsDetailsActivity[] holder = new GoodsDetailsActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(GoodsDetailsActivity.class, details).setup().get());
		GoodsDetailsActivity activity = holder[0];
		StandIn.findText(activity.getWindow().getDecorView(), "晚间班").performClick();
		// waitForDialog idles the looper until the month ListDialog shows. Row 1 is the six-period
		// choice, as the "× 6期" check and the goodsMonth extra of "6" both confirm.
		activity.findViewById(R.id.tv_relative_month).performClick();
		((ListView) StandIn.waitForDialog(ListDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 1, 1);
		GridView firstPays = (GridView) activity.findViewById(R.id.gridView_pay);
		firstPays.performItemClick(firstPays.getChildAt(2), 2, 2);
		String monthly = ((TextView) activity.findViewById(R.id.tv_goods_month_qishu_money)).getText().toString();
		assertTrue(monthly, monthly.endsWith("× 6期"));
		activity.findViewById(R.id.tv_goods_buy_btn).performClick();

		// The buy button's intent is captured without opening the screen, and its extras feed the
		// confirmation screen.
		Intent confirm = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("4999", confirm.getStringExtra("goodsPrice"));
		assertEquals("6", confirm.getStringExtra("goodsMonth"));
		assertEquals("10", confirm.getStringExtra("firstPay"));
		final GoodsConfirmationActivity[] confirmation = new GoodsConfirmationActivity[1];
		StandIn.afterRequest(() -> confirmation[0] = Robolectric.buildActivity(GoodsConfirmationActivity.class, confirm).setup().get());
		((EditText) confirmation[0].findViewById(R.id.et_number)).setText("13900000006");
		// clickAndWait counts only LoadingDialogs shown after the click, so a dialog that closed
		// earlier cannot end the wait.
		StandIn.clickAndWait(confirmation[0].findViewById(R.id.tv_goods_submit_btn));
		assertEquals(text(R.string.goods_detail_submit_success), ShadowToast.getTextOfLatestToast());
		// The server keeps a new order under status 0, so the list must hold the goods, the
		// variant and the referrer phone typed above.
		String orders = StandIn.get("order/orderList_v4?status=0&username=13800000009");
		assertTrue(orders, orders.contains("英语口语课程") && orders.contains("晚间班") && orders.contains("13900000006"));
	}

	private static String firstGoods(android.widget.ListAdapter adapter) {
		return ((GoodsMoreEntity) adapter.getItem(0)).goodsName;
	}

	@Test
	public void aTagsGoodsAreSortedByPriceBothWays() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsMoreActivity.class)
				.putExtra("classifyId", "1").putExtra("type", 0).putExtra("classfyName", "手机数码");
		final GoodsMoreActivity[] holder = new GoodsMoreActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(GoodsMoreActivity.class, intent).setup().get());
		PullToRefreshListView list = (PullToRefreshListView) holder[0].findViewById(R.id.pull_refresh_list);
		// Three goods load at first. Each price click reloads the list, and the two clicks put
		// different goods first, so the order flips between them.
		assertEquals(3, list.getAdapter().getCount());
		StandIn.clickAndWait(holder[0].findViewById(R.id.goods_ll_price));
		assertEquals("平板电脑 P10", firstGoods(list.getAdapter()));
		StandIn.clickAndWait(holder[0].findViewById(R.id.goods_ll_price));
		assertEquals("智能手机 Y2", firstGoods(list.getAdapter()));
	}

	@Test
	public void aSearchShowsItsResultsAndKeepsTheKeyInTheHistory() throws Exception {
		GoodsMoreSearchActivity search = Robolectric.buildActivity(GoodsMoreSearchActivity.class).setup().get();
		// Refused keys use a plain click, because clickAndWait would fail after 10 s if no
		// LoadingDialog shows and closes.
		search.findViewById(R.id.tv_search).performClick();
		assertEquals(text(R.string.select_category_search_null), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.et_search)).setText("手机!");
		search.findViewById(R.id.tv_search).performClick();
		assertEquals(text(R.string.search_wrong), ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.et_search)).setText("手机");
		StandIn.clickAndWait(search.findViewById(R.id.tv_search));
		ListView results = (ListView) search.findViewById(R.id.lv_search_goods);
		// A ListView counts its header and footer rows in its wrapped adapter, so they are
		// subtracted to count only the goods.
		assertEquals(2, results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
		assertEquals("手机", new DatabaseServer(search).fetchAll1().get(0).getKey());
		assertFalse(search.findViewById(R.id.lv_search_history).isShown());

		((EditText) search.findViewById(R.id.et_search)).setText("冰箱");
		StandIn.clickAndWait(search.findViewById(R.id.tv_search));
		// With no match, the server answers 404 for page 1, and the screen shows the no-result
		// text inside rl_no_date.
		assertTrue(StandIn.findText(search.findViewById(R.id.rl_no_date), text(R.string.goods_no_search_result)).isShown());
	}

	@Test
	public void theOtherGoodsScreenListsTheClassesAndSearchesIntoTheResultScreen() throws Exception {
		final SelectGoodsActivity[] holder = new SelectGoodsActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get());
		SelectGoodsActivity select = holder[0];
		assertEquals(3, ((PullToRefreshListView) select.findViewById(R.id.select_goods_listview)).getAdapter().getCount());
		select.findViewById(R.id.select_goods_search_button).performClick();
		assertEquals(text(R.string.goods_search_no_keyword), ShadowToast.getTextOfLatestToast());
		((EditText) select.findViewById(R.id.store_search_input)).setText("手机");
		StandIn.clickAndWait(select.findViewById(R.id.select_goods_search_button));
		// Searching with a keyword starts GoodsSearchActivity, and that intent builds the results
		// screen checked below.
		Intent results = shadowOf(select).getNextStartedActivity();
		GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, results).setup().get();
		assertEquals(text(R.string.goods_search_result), ((android.widget.TextView) search.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) search.findViewById(R.id.goods_search_listView);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
