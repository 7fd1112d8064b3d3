/*
 * Shows a goods-selection page as a pull-to-refresh list. After creation the views are bound, then
 * a page request is sent, and its success or failure event, delivered to onUpdate, fills the
 * adapter or shows the error. Pulling down sends a new request the same way, and tapping the
 * search bar opens the search activity.
 */
package com.bellerel.bystage.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainselectgoods.activity.GoodsMoreSearchActivity;
import com.bellerel.bystage.mainselectgoods.adapter.GoodsSelectAdapter;
import com.bellerel.bystage.mainselectgoods.http.ReqSelectGoodsPage;
import com.bellerel.bystage.mainselectgoods.model.GoodsSelectPageEntity;
import com.bellerel.bystage.system.BaseFragment;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsFragment extends BaseFragment implements
		PullToRefreshBase.OnPullRefreshListener<ListView>, ReqListener, View.OnClickListener {

	private ReqSelectGoodsPage reqSelectGoodsPage;
	private List<GoodsSelectPageEntity> list = new ArrayList<GoodsSelectPageEntity>();
	private GoodsSelectAdapter adapter;
	GoodsSelectAdapter adapterclass;
	private LinearLayout ll_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; initViewAfterOnCreate later looks up its views
		// through contentView.
		setContenLayout(R.layout.fragment_select_goods);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.pull_list);
		ll_search = ((LinearLayout) contentView.findViewById(R.id.ll_search));
		ll_search.setOnClickListener(this);
		setTitle(R.string.bottom_title_select_goods);

	}

	@Override
	public void initDataAfterOnCreate() {
		// The adapter starts with no data and is filled only when the success event arrives.
		adapterclass = new GoodsSelectAdapter(mActivity, null, imageLoader,screen_width);
		// initListView returns a list view that replaces the field, so the listener and adapter
		// are attached to the returned instance.
		listView = Utils.initListView(listView, mActivity, screen_width);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapterclass);
		reqSelectGoodsPage = new ReqSelectGoodsPage(mActivity);
		// The listener is registered before doWork so the result events reach onUpdate.
		reqSelectGoodsPage.addListener(this);
		reqSelectGoodsPage.doWork();
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_SELECT_GOODS_PAGE_SUCCESS:
			// The list is replaced, not appended, so the page shows only the latest result.
			list = reqSelectGoodsPage.getList();
			adapterclass.refreshData(list);
			// The handler gets message 0 on both success and failure.
			handler.sendEmptyMessage(0);
			break;
		case EVENT_SELECT_GOODS_PAGE_FAIL:
			toShow(req.getFailInfo());
			handler.sendEmptyMessage(0);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull builds a fresh request and reassigns the field, so onUpdate reads the list
		// from the newest one.
		reqSelectGoodsPage = new ReqSelectGoodsPage(mActivity);
		reqSelectGoodsPage.addListener(this);
		reqSelectGoodsPage.doWork();
	}

	/**
	 * Pulling up loads nothing, since there is no paging.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:
			Intent intent=new Intent(mActivity, GoodsMoreSearchActivity.class);
			 Utils.toLeftAnim(mActivity,intent,false);
			break;

		default:
			break;
		}
		
	}

}
