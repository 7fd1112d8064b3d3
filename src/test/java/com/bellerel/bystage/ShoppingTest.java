package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.mainselectgoods.activity.GoodsConfirmationActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsDetailsActivity;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	private static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void goodsBoughtInInstalmentsBecomeAnOrderUnderApproval() throws Exception {
		StandIn.logIn("13800000001", "123456");
		Intent details = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", "4");
		final GoodsDetailsActivity[] holder = new GoodsDetailsActivity[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(GoodsDetailsActivity.class, details).setup().get());
		GoodsDetailsActivity activity = holder[0];
		StandIn.findText(activity.getWindow().getDecorView(), "白色").performClick();
		activity.findViewById(R.id.tv_relative_month).performClick();
		((ListView) StandIn.waitForDialog(ListDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 1, 1);
		activity.findViewById(R.id.tv_goods_buy_btn).performClick();

		Intent confirm = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("4999", confirm.getStringExtra("goodsPrice"));
		assertEquals("6", confirm.getStringExtra("goodsMonth"));
		final GoodsConfirmationActivity[] confirmation = new GoodsConfirmationActivity[1];
		StandIn.afterRequest(() -> confirmation[0] = Robolectric.buildActivity(GoodsConfirmationActivity.class, confirm).setup().get());
		StandIn.clickAndWait(confirmation[0].findViewById(R.id.tv_goods_submit_btn));
		assertEquals(text(R.string.goods_detail_submit_success), ShadowToast.getTextOfLatestToast());
		String orders = StandIn.get("order/orderList_v4?status=0&username=13800000001");
		assertTrue(orders, orders.contains("英语口语课程") && orders.contains("白色"));
	}
}
