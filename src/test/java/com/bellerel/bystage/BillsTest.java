package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.MineAccountActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountDetailActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountNeedRepayActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountRepayConfirmActivity;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BillsTest {

	@Before
	public void logIn() throws Exception {
		StandIn.start();
		StandIn.logIn("13800000001", "123456");
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		final Object[] holder = new Object[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(type, intent).setup().get());
		return type.cast(holder[0]);
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void billsListTheApprovedOrdersAndTheirMonthlyPlans() throws Exception {
		Intent bills = new Intent(RuntimeEnvironment.getApplication(), MineAccountActivity.class);
		assertEquals(2, list(open(MineAccountActivity.class, bills)).getAdapter().getCount());
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), MineAccountDetailActivity.class)
				.putExtra("orderNum", "D100002");
		assertEquals(12, list(open(MineAccountDetailActivity.class, detail)).getAdapter().getCount());
	}

	@Test
	public void anUnpaidRepaymentShowsTheFailure() throws Exception {
		Intent due = new Intent(RuntimeEnvironment.getApplication(), MineAccountNeedRepayActivity.class).putExtra("phase", "0");
		MineAccountNeedRepayActivity needRepay = open(MineAccountNeedRepayActivity.class, due);
		ListView rows = list(needRepay);
		assertEquals(2, rows.getAdapter().getCount());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_repayment_state).performClick();

		MineAccountRepayConfirmActivity repay = open(MineAccountRepayConfirmActivity.class,
				shadowOf(needRepay).getNextStartedActivity());
		assertEquals("1", ((TextView) repay.findViewById(R.id.tv_repayment_qishu)).getText().toString().replaceAll("\\D", ""));
		repay.findViewById(R.id.tv_repayment_btn).performClick();
		StandIn.waitFor(() -> repay.findViewById(R.id.tv_repayment_fail).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, repay.findViewById(R.id.tv_repayment_btn).getVisibility());
	}
}
