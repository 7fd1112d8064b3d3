/*
 * Shows a pull-to-refresh list of goods pages with a keyword search box above it. After the views
 * are bound, initDataAfterOnCreate sends a page request. onUpdate handles both the page results
 * and the search results, because this activity is registered as the listener on both kinds of
 * request. A page result replaces the adapter's data, while a search result is passed to
 * GoodsSearchActivity along with the keyword.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.command.LhNetWorkTools;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainselectgoods.adapter.GoodsSelectAdapter;
import com.bellerel.bystage.mainselectgoods.http.ReqGoodsSearch;
import com.bellerel.bystage.mainselectgoods.http.ReqSelectGoodsPage;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsSelectPageEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;
import com.soft.pullToRefresh.libray.n;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsActivity extends BaseActivity implements View.OnClickListener, ReqListener, n<ListView>{

	private LinearLayout searchLayout;

	// 搜搜关键词
	private EditText searchInput;

	// 搜索的订按钮
	private TextView searchButton;

	GoodsSelectAdapter adapter;

	/**
	 * Replaced entirely by the page request's list on each successful load, so it holds only the
	 * latest response.
	 */
	private List<GoodsSelectPageEntity> goodsList = new ArrayList<GoodsSelectPageEntity>();

	private ReqSelectGoodsPage goodsListTask;

	private int pageNumber = 1;

	private ReqGoodsSearch searchTask;

	/**
	 * Reused across searches and cleared before each fill, so earlier results do not pile up in
	 * the next intent.
	 */
	private ArrayList<GoodsMoreEntity> moreGoods = new ArrayList<GoodsMoreEntity>();

	/**
	 * Kept from the click so the search result handler passes on the keyword that was actually
	 * searched, even if the input has changed since.
	 */
	private String searchKeyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the findViewById calls in
		// initViewAfterOnCreate need it in place first.
		setContentView(R.layout.activity_select_goods);
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see com.bellerel.bystage.system.BaseActivity#initViews()
	 */
	@Override
	public void initViewAfterOnCreate() {
		listView = (PullToRefreshListView) findViewById(R.id.select_goods_listview);
		searchLayout = (LinearLayout) findViewById(R.id.select_goods_search_layout);
		searchInput = (EditText) findViewById(R.id.store_search_input);
		searchButton = (TextView) findViewById(R.id.select_goods_search_button);
		searchLayout.setOnClickListener(this);
		setTitle(R.string.goods_title);
		getRightBtn("").setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.bellerel.bystage.system.BaseActivity#loadData()
	 */
	@Override
	public void initDataAfterOnCreate() {
		// The adapter starts with no data, and rows appear only once onUpdate gets a successful
		// page event and calls setData.
		adapter = new GoodsSelectAdapter(this, null, imageLoader, screen_width);
		listView = Utils.initListView(listView, context, screen_width);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		goodsListTask = new ReqSelectGoodsPage(context);
		goodsListTask.addListener(this);
		goodsListTask.doWork();
	}
	
	/**
	 * 定义事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_goods_search_button:
			// Checks run in order and stop at the first failure: empty text, then
			// LhUtils.isSimple, then network availability. For example, an empty box with no
			// network shows only the no-keyword toast, and no request is built.
			searchKeyword = searchInput.getText().toString();
			if (TextUtils.isEmpty(searchKeyword)) {
				showToast(R.string.goods_search_no_keyword);
			} else if (LhUtils.isSimple(searchKeyword)) {
				showToast(context.getResources().getString(R.string.goods_validate_search_keyword));
			} else if (!LhNetWorkTools.isNetworkAvailable(context)) {
				showToast(R.string.check_net);
			} else {
				// A new request object is built for each search, using pageNumber, which starts at
				// 1.
				searchTask = new ReqGoodsSearch(context, searchKeyword, pageNumber);
				searchTask.addListener(this);
				searchTask.doWork();
			}
			break;
		case R.id.btn_right:
			// The right title button only hides the soft keyboard for the search input.
			Utils.hidenSoftInput(context, searchInput);
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event eventType, Request result) {
		switch (eventType) {
		case EVENT_SELECT_GOODS_PAGE_SUCCESS:
			goodsList = goodsListTask.getList();
			adapter.setData(goodsList);
			handler.sendEmptyMessage(0);
			break;
		case EVENT_SELECT_GOODS_PAGE_FAIL:
			showToast(result.getFailInfo());
			handler.sendEmptyMessage(0);
			break;
		case EVENT_GOODS_MORE_PAGE_SUCCESS:
			moreGoods.clear();
			moreGoods.addAll(searchTask.getList());
			// The results travel as a parcelable list under "list" and the keyword under
			// "searchContent".
			Intent intent = new Intent(context, GoodsSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("list", moreGoods);
			intent.putExtra("searchContent", searchKeyword);
			intent.putExtras(bundle);
			Utils.toLeftAnim(context, intent, false);
			break;
		// A failed search and an empty one show the same no-results toast and stay on this screen.
		case EVENT_GOODS_MORE_PAGE_FAIL:
		case EVENT_GOODS_NO_MORE_PAGE:
			showToast(R.string.goods_no_search_result);
			break;
		default:
			break;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.soft.pullToRefresh.libray.n#a(com.soft.pullToRefresh.libray.PullToRefreshBase)
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// Builds a fresh request and registers this listener again rather than reusing the old
		// task, then reloads the list the same way initDataAfterOnCreate does.
		goodsListTask = new ReqSelectGoodsPage(context);
		goodsListTask.addListener(this);
		goodsListTask.doWork();
	}

	/*
	 * (non-Javadoc)
	 * @see com.soft.pullToRefresh.libray.n#b(com.soft.pullToRefresh.libray.PullToRefreshBase)
	 */
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		
	}
}
