/*
 * Shows the stored user's coupons in a list that loads page by page. initViewAfterOnCreate sets up
 * the list, adapter and load listener, and initDataAfterOnCreate sends the request for page 1.
 * Each request, first or later, reports back through onUpdate, which appends the page to coupons,
 * advances pageIndex when more pages follow and gives the adapter the whole list. onLoadMore sends
 * a new request with the current pageIndex, and destruction sends a broadcast.
 */
package com.bellerel.bystage.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainhome.adapter.CouponAdapter;
import com.bellerel.bystage.mainselectgoods.model.Coupon;
import com.bellerel.bystage.mainselectgoods.request.CouponListRequest;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.OnLoadListener;
import com.bellerel.bystage.views.PullPushXListView;

import java.util.ArrayList;
import java.util.List;

public class MineAllCouponActivity extends BaseActivity implements OnClickListener, ReqListener, OnLoadListener
{
	private PullPushXListView listView;

	private CouponAdapter adapter;

	private TextView footerText;

	private LinearLayout emptyView;

	private String userName;

	private CouponListRequest couponModel;

	// 当前页码，nextFlag是否有下一页
	private int pageIndex = 1;
	private String nextFlag = "";

	/**
	 * Holds every page loaded so far and is never cleared, so each success adds to it and the
	 * adapter always gets all pages together.
	 */
	private List<Coupon> coupons = new ArrayList<Coupon>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_mine_all_coupon);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate()
	{
		setTitle(R.string.my_coupons);
		getRightBtn(getString(R.string.bottom_title_home)).setOnClickListener(this);

		listView = (PullPushXListView) findViewById(R.id.xlist);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		footerText = (TextView) findViewById(R.id.footer_text);

		listView = Utils.initListView(listView, context, 0);

		adapter = new CouponAdapter(context, null);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);
	}

	@Override
	public void initDataAfterOnCreate()
	{
		userName = Settings.getString("user_name", "", false);
		couponModel = new CouponListRequest(context, userName, pageIndex + "", "1");
		couponModel.addListener(this);
		couponModel.doWork();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_right:
			Utils.goHome(context);
			break;
		}
	}

	@Override
	public void onUpdate(Event eventType, Request result)
	{
		switch (eventType)
		{
		case EVENT_GET_COUPON_SUCCESS:
			listView.stopLoad();

			// couponModel is always the latest request, so this adds only the page that just
			// arrived.
			coupons.addAll(couponModel.getCoupons());

			// Only true when no page has yet returned any coupon, so loading more is switched off.
			if (coupons.size() == 0)
			{
				listView.setCanLoadMore(false);
				listView.setShowFooterView(false);
				emptyView.setVisibility(View.GONE);
			}
			else
			{
				nextFlag = couponModel.getPageFlag();

				// A nextFlag of "0" means more pages follow. Only then does pageIndex advance, so
				// the next onLoadMore call asks for the following page.
				if ("0".equals(nextFlag))
				{
					pageIndex++;
					listView.setCanLoadMore(true);
					listView.setShowFooterView(true);
				}
				else
				{
					// 最后一页
					listView.setCanLoadMore(false);
					listView.setShowFooterView(false);
				}

				emptyView.setVisibility(View.VISIBLE);

				adapter.setType(1);
				// Passes the whole accumulated list each time, not just the new page.
				adapter.setData(coupons);
				footerText.setText(couponModel.getSummary());
			}
			break;

		// pageIndex is left as it was, so a later onLoadMore asks for the same page again.
		case EVENT_GET_COUPON_FAIL:
			listView.stopLoad();
			emptyView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore()
	{
		// Reuses the userName read in initDataAfterOnCreate, so that must have run first. The page
		// number goes out as text, so pageIndex 2 is sent as "2".
		couponModel = new CouponListRequest(context, userName, pageIndex + "", "1");
		couponModel.addListener(this);
		couponModel.doWork();
	}

	@Override
	protected void onDestroy()
	{
		// Sent before super.onDestroy, so the broadcast goes out each time this screen closes.
		Intent i = new Intent("com.bellerel.bystage.frag.MineFragment");
		sendBroadcast(i);

		super.onDestroy();
	}
}
