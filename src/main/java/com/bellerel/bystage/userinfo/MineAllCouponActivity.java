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
import com.bellerel.bystage.callback.EventListener;
import com.bellerel.bystage.callback.EventResult;
import com.bellerel.bystage.event.EventType;
import com.bellerel.bystage.mainhome.adapter.CouponAdapter;
import com.bellerel.bystage.mainselectgoods.model.CouponItem;
import com.bellerel.bystage.mainselectgoods.request.CouponListModel;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.OnLoadListener;
import com.bellerel.bystage.views.PullPushXListView;

import java.util.ArrayList;
import java.util.List;

public class MineAllCouponActivity extends BaseActivity implements OnClickListener, EventListener, OnLoadListener
{
	private PullPushXListView listView;

	private CouponAdapter adapter;

	private TextView footerText;

	private LinearLayout emptyView;

	private String userName;

	private CouponListModel couponModel;

	// 当前页码，nextFlag是否有下一页
	private int pageIndex = 1;
	private String nextFlag = "";

	private List<CouponItem> coupons = new ArrayList<CouponItem>();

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
		getRightButton().setOnClickListener(this);

		listView = (PullPushXListView) findViewById(R.id.xlist);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		footerText = (TextView) findViewById(R.id.footer_text);

		listView = Utils.initListView(listView, context, 0);

		adapter = new CouponAdapter(context, null);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);
	}

	@Override
	public void loadCoupons()
	{
		userName = Settings.getString("user_name", "", false);
		couponModel = new CouponListModel(context, userName, pageIndex + "", "1");
		couponModel.setEventListener(this);
		couponModel.request();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_home:
			Utils.goHome(context);
			break;
		}
	}

	@Override
	public void onResult(EventType eventType, EventResult result)
	{
		switch (eventType)
		{
		case EVENT_GET_COUPON_SUCCESS:
			listView.stopLoad();

			// Each page is appended to coupons, and the adapter always receives the whole
			// accumulated list, not just this page.
			coupons.addAll(couponModel.getCouponList());

			// Zero only when no page loaded so far has returned any coupon.
			if (coupons.size() == 0)
			{
				listView.setCanLoadMore(false);
				listView.setShowFooterView(false);
				emptyView.setVisibility(View.GONE);
			}
			else
			{
				nextFlag = couponModel.getNextFlag();

				// A nextFlag of "0" means more pages follow. Only then does pageIndex advance, so
				// the next reloadCoupons call asks for the following page.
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
				adapter.setList(coupons);
				footerText.setText(couponModel.getSummaryText());
			}
			break;

		case EVENT_GET_COUPON_FAIL:
			listView.stopLoad();
			emptyView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void reloadCoupons()
	{
		// Reuses the userName read in loadCoupons, so loadCoupons must have run first. The page
		// number goes out as text, so pageIndex 2 is sent as "2".
		couponModel = new CouponListModel(context, userName, pageIndex + "", "1");
		couponModel.setEventListener(this);
		couponModel.request();
	}

	@Override
	protected void onDestroy()
	{
		// Sends this action when the screen closes, so any receiver registered for it is notified.
		Intent i = new Intent("com.bellerel.bystage.frag.MineFragment");
		sendBroadcast(i);

		super.onDestroy();
	}
}
