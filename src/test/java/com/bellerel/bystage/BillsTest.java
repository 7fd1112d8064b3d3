/*
 * Exercises the bill and repayment screens for the account logged in before each test. It covers
 * the bills list and a twelve-row plan, an unpaid repayment and a payment result with a mismatched
 * sign, coupon deduction, repayment records, and quick-pay card binding with an SMS code. Screens
 * that load when opened are built inside StandIn.afterRequest. Outcomes are read from views,
 * dialogs, toasts or StandIn's own bill data.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.comm.util.MobileSecurePayer;
import com.bellerel.bystage.dialogs.BankSelectDialog;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.dialogs.MessageDialog;
import com.bellerel.bystage.mainmine.activity.BeiFuPayActivity;
import com.bellerel.bystage.mainmine.activity.CouponSubtractActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountDetailActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountNeedRepayActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountRepayConfirmActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountRepayRecordActivity;
import com.bellerel.bystage.mainmine.model.BeiFuPayInitObj;
import com.bellerel.bystage.mainselectgoods.activity.CouponActivity;
import com.bellerel.bystage.userinfo.MineAllCouponActivity;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(AppTestRunner.class)
public class BillsTest {

	@Before
	public void logIn() throws Exception {
		StandIn.start();
		StandIn.logIn("13800000001", "123456");
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// The lambda stores the activity here, since captured locals cannot be assigned. type.cast
		// gives it back as the caller's type.
		final Object[] holder = new Object[1];
		StandIn.afterRequest(() -> holder[0] = Robolectric.buildActivity(type, intent).setup().get());
		return type.cast(holder[0]);
	}

	private static ListView list(Activity activity) {
		// The lists sit inside a PullToRefreshListView, so counts come from its inner refreshable
		// view.
		return ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void billsListTheApprovedOrdersAndTheirMonthlyPlans() throws Exception {
		Intent bills = new Intent(RuntimeEnvironment.getApplication(), MineAccountActivity.class);
		// The bills list is expected to hold two rows once opened.
		assertEquals(2, list(open(MineAccountActivity.class, bills)).getAdapter().getCount());
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), MineAccountDetailActivity.class)
				.putExtra("orderNum", "D100002");
		ListView plan = list(open(MineAccountDetailActivity.class, detail));
		// The plan rows are loaded separately, so the count is polled until all 12 monthly rows
		// are there.
		StandIn.waitFor(() -> plan.getAdapter().getCount() == 12);
	}

	@Test
	public void anUnpaidRepaymentShowsTheFailure() throws Exception {
		Intent due = new Intent(RuntimeEnvironment.getApplication(), MineAccountNeedRepayActivity.class).putExtra("phase", "0");
		MineAccountNeedRepayActivity needRepay = open(MineAccountNeedRepayActivity.class, due);
		ListView rows = list(needRepay);
		assertEquals(2, rows.getAdapter().getCount());
		// getView builds the first row directly, so its repay button can be clicked without the
		// list being laid out.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_repayment_state).performClick();

		Intent repayIntent = shadowOf(needRepay).getNextStartedActivity();
		MineAccountRepayConfirmActivity repay = open(MineAccountRepayConfirmActivity.class, repayIntent);
		// replaceAll with \\D strips every non-digit, so only the instalment number is compared,
		// whatever text surrounds it.
		assertEquals("1", ((TextView) repay.findViewById(R.id.tv_repayment_qishu)).getText().toString().replaceAll("\\D", ""));
		repay.findViewById(R.id.tv_repayment_btn).performClick();
		// The payment of this unpaid instalment must fail: the fail view appears and the pay
		// button is hidden.
		StandIn.waitFor(() -> repay.findViewById(R.id.tv_repayment_fail).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, repay.findViewById(R.id.tv_repayment_btn).getVisibility());

		// a success answer whose sign does not match its fields is no repayment
		MineAccountRepayConfirmActivity forged = open(MineAccountRepayConfirmActivity.class, repayIntent);
		// Queued before the tap, so the payer hands back this result for the next payment.
		MobileSecurePayer.setNextResult("{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\",\"sign\":\"0\"}");
		forged.findViewById(R.id.tv_repayment_btn).performClick();
		// Idling the main looper runs the result handling before the success view is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, forged.findViewById(R.id.tv_repayment_success).getVisibility());
	}

	/** What the stand-in has due for the twelfth instalment of D100002. */
	private static double dueOfLastInstalment() throws Exception {
		// The first pattern finds the JSON object with no nested braces whose payphases is 12, and
		// the second takes its totalamt. find must succeed before group is called, or group throws
		// IllegalStateException.
		Matcher plan = Pattern.compile("\\{[^{}]*\"payphases\":\"12\"[^{}]*\\}").matcher(StandIn.get("bill/billDetail?orderNum=D100002"));
		plan.find();
		Matcher amount = Pattern.compile("\"totalamt\":\"([\\d.]+)\"").matcher(plan.group());
		amount.find();
		return Double.parseDouble(amount.group(1));
	}

	@Test
	public void aPickedCouponLowersWhatIsDueAndLeavesTheCouponList() throws Exception {
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), MineAllCouponActivity.class);
		MineAllCouponActivity all = open(MineAllCouponActivity.class, mine);
		// Before any use the account holds two coupons totalling 50.00.
		assertEquals("共2张麦券，合计50.00元", ((TextView) all.findViewById(R.id.footer_text)).getText().toString());

		// The due amount is read from StandIn so that every expected figure follows its data.
		double due = dueOfLastInstalment();
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
				.putExtra("totalMoney", String.valueOf(due)).putExtra("orderNum", "D100002").putExtra("periods", "12");
		CouponActivity coupons = open(CouponActivity.class, pick);
		ListView rows = (ListView) coupons.findViewById(R.id.mine_coupon_listview);
		// The choose button does not accept taps until a coupon is picked.
		assertEquals(false, coupons.findViewById(R.id.coupon_btn_choice).isClickable());
		// Row 1 is picked, then row 2 is picked and tapped again to undo it, leaving one coupon
		// worth 30.00. With 100.00 due, for example, the dialog would show 30.00 and 70.00.
		rows.performItemClick(null, 1, 1);
		rows.performItemClick(null, 2, 2);
		rows.performItemClick(null, 2, 2);
		coupons.findViewById(R.id.coupon_btn_choice).performClick();
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_coupon_content, "30.00",
				String.format("%.2f", due - 30)), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
		// Confirming sends the deduction. Afterwards both the instalment's due amount and the
		// coupon list are read again.
		StandIn.clickAndWait(confirm.findViewById(R.id.tv_confirm));

		Intent done = shadowOf(coupons).getNextStartedActivity();
		assertEquals(CouponSubtractActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(String.format("已使用麦券抵扣30.00元，本期还需还款%.2f元", due - 30), done.getStringExtra("message"));
		// Compared within 0.001, because the parsed double and the subtraction can differ in the
		// last bits.
		assertEquals(due - 30, dueOfLastInstalment(), 0.001);
		MineAllCouponActivity after = open(MineAllCouponActivity.class, mine);
		assertEquals("共1张麦券，合计20.00元", ((TextView) after.findViewById(R.id.footer_text)).getText().toString());
	}

	@Test
	public void theRepaymentRecordsShowTheNextInstalmentAndAnUnpaidPayFails() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineAccountRepayRecordActivity.class)
				.putExtra("yeepay", "0").putExtra("orderNum", "D100003").putExtra("prodName", "智能手机 X1");
		MineAccountRepayRecordActivity records = open(MineAccountRepayRecordActivity.class, intent);
		// The records list holds three rows, and tv_periods must show 1.
		assertEquals(3, ((PullToRefreshListView) records.findViewById(R.id.list_view)).getRefreshableView().getAdapter().getCount());
		assertEquals("1", ((TextView) records.findViewById(R.id.tv_periods)).getText().toString());

		// Paying this unpaid instalment must end in a MessageDialog with the repayment-fail text.
		StandIn.clickAndWait(records.findViewById(R.id.btn_comfirm));
		Dialog result = StandIn.waitForDialog(MessageDialog.class);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mine_text_zhangdan_repayment_fail),
				((TextView) result.findViewById(R.id.tv_title)).getText().toString());

		// once the result is confirmed, the next tap pays again
		result.findViewById(R.id.tv_confirm).performClick();
		StandIn.clickAndWait(records.findViewById(R.id.btn_comfirm));
		// Only a second MessageDialog, different from the one just confirmed, shows that the
		// second tap paid again.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != result && ShadowDialog.getLatestDialog() instanceof MessageDialog);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void quickPayBindsTheCardSendsACodeAndPaysTheInstalmentWithIt() throws Exception {
		// Instalment 11 of D100002 with 279.90 due, not the first one. It reaches the screen as
		// the beifu_pay_initobj extra.
		BeiFuPayInitObj init = new BeiFuPayInitObj();
		init.setOrderNum("D100002");
		init.setPayphases("11");
		init.setIsFrirst("N");
		init.setTotalamt("279.90");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeiFuPayActivity.class).putExtra("beifu_pay_initobj", init);
		BeiFuPayActivity pay = Robolectric.buildActivity(BeiFuPayActivity.class, intent).setup().get();
		// Asking for a code before a bank is chosen is refused locally with a toast.
		pay.findViewById(R.id.button_send_btn).performClick();
		assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

		pay.findViewById(R.id.bank_select_layout).performClick();
		((ListView) StandIn.waitForDialog(BankSelectDialog.class).findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
		StandIn.waitFor(() -> "中国工商银行".equals(((TextView) pay.findViewById(R.id.bank_name_show_textview)).getText().toString()));
		type(pay, R.id.account_edittext, "6222020000000000001");
		type(pay, R.id.real_name_edittext, "张三");
		type(pay, R.id.id_card_no_edittext, "110101200001011232");
		type(pay, R.id.phone_edittext, "13800000001");
		StandIn.clickAndWait(pay.findViewById(R.id.button_send_btn));
		// After the bind request succeeds, the send button no longer accepts taps.
		assertEquals(false, pay.findViewById(R.id.button_send_btn).isClickable());
		StandIn.assertPostedOverHttps("beifu/bindCard");

		// A non-numeric code must be refused with the code-error toast. The valid code is then
		// read from StandIn for the card's phone.
		type(pay, R.id.verify_code_edittext, "abc");
		StandIn.clickAndWait(pay.findViewById(R.id.confirm_btn));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.verify_code_edittext, StandIn.sms("13800000001"));
		StandIn.clickAndWait(pay.findViewById(R.id.confirm_btn));
		// Success shows in StandIn's bill data: instalment 11's object is polled until its status
		// reads 2.
		StandIn.waitFor(() -> StandIn.get("bill/billDetail?orderNum=D100002").matches(".*\\{[^{}]*\"payphases\":\"11\"[^{}]*\"status\":\"2\".*"));
	}
}
