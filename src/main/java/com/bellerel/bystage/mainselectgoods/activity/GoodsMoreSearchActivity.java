/*
 * Goods search screen that shows hot tags and saved search history until a query is submitted,
 * then pages server results into a list. The list loads its next page when scrolling stops at the
 * bottom. History goes through dbServer: each submitted key is saved, and the list is re-read on a
 * background thread and handed to myhandler for display. Server replies come back through onUpdate
 * from the newest ReqGoodsSearch or ReqHotSearch. pageGood, isNext and isLoading together decide
 * whether a scroll may request another page.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.command.LhNetWorkTools;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.db.DatabaseServer;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainselectgoods.adapter.GoodsMoreAdapter;
import com.bellerel.bystage.mainselectgoods.adapter.HistoryAdapter;
import com.bellerel.bystage.mainselectgoods.adapter.HotSearchAdapter;
import com.bellerel.bystage.mainselectgoods.http.ReqGoodsSearch;
import com.bellerel.bystage.mainselectgoods.http.ReqHotSearch;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.mainselectgoods.model.HotSearch;
import com.bellerel.bystage.mainselectgoods.model.Search;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsMoreSearchActivity extends BaseActivity implements View.OnClickListener, ReqListener, AbsListView.OnScrollListener {

	private static final String TAG = "GoodsMoreSearchActivity";
	private String goodKey;
	private String classifyId;
	private String classfyName;
	private LinearLayout rl_hot_and_history;
	private LinearLayout rl_no_date;

	private ReqGoodsSearch reqGoodsSearch;
	/**
	 * listTemps holds only the most recent page returned by the request, while listGoods
	 * accumulates every page and is what the adapter shows.
	 */
	private List<GoodsMoreEntity> listTemps = new ArrayList<GoodsMoreEntity>();
	private List<GoodsMoreEntity> listGoods = new ArrayList<GoodsMoreEntity>();
	/**
	 * Next page to request: reset to 1 for each new query and advanced only after a successful
	 * page, so a failed page is retried.
	 */
	private int pageGood = 1;
	private GoodsMoreAdapter adapter;
	/**
	 * Cleared once the server reports no more pages, which blocks scroll-triggered loads until a
	 * new query resets it.
	 */
	private boolean isNext = true;

	/**
	 * Both counts are written by onScroll; totalItemCount includes the footer row.
	 */
	int totalItemCount = 0;
	int lastVisibleItem = 0;
	/**
	 * True while a scroll-triggered page request is pending, so a second idle scroll cannot send a
	 * duplicate request.
	 */
	boolean isLoading = false;
	private OnLoadListener onLoadListener;
	private View footerView;

	private TextView tv_search;
	private EditText et_search;
	private ListView listview_history;
	private ListView lv_search_goods;
	private GridView gridView_hot;

	private HotSearchAdapter hotSearchAdapter;

	private HistoryAdapter historyAdapter;
	private List<Search> hSearchs;
	private List<HotSearch> hotSearchs;

	private DatabaseServer dbServer;
	
	private ReqHotSearch reqHotSearch;
	/**
	 * Message ids compared against msg.what in myhandler; as compile-time constants they can serve
	 * as switch case labels.
	 */
	private final char MSG_ID_HISTORY = 1;
	private final char MSG_ID_NO_GOOD = 2;
	/**
	 * The footer stays hidden until a scroll-triggered load shows it, and loadComplete hides it
	 * again.
	 */
	private void initFooterView(){
		footerView = LayoutInflater.from(mContext).inflate(R.layout.lh_good_search_footer, null, false);
		footerView.setVisibility(View.GONE);
		lv_search_goods.setOnScrollListener(this);
		lv_search_goods.addFooterView(footerView);
	}
	
	public void setOnLoadListener(OnLoadListener onLoadListener){
		this.onLoadListener = onLoadListener;
	}
	
	/**
	 * Runs on every page outcome (success, failure, no more) so the footer and isLoading are
	 * always reset.
	 */
	public void loadComplete(){
		footerView.setVisibility(View.GONE);
		isLoading = false;
		lv_search_goods.invalidate();
	}

	public interface OnLoadListener {
		public void onLoad();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_activity_search);
		super.onCreate(savedInstanceState);
		setTitle(R.string.bottom_title_search);
		getLeftBtn().setOnClickListener(this);
	}

	@Override
	public void initViewAfterOnCreate() {
		listview_history = (ListView) findViewById(R.id.lv_search_history);
		lv_search_goods = (ListView) findViewById(R.id.lv_search_goods);
		gridView_hot = (GridView) findViewById(R.id.gridView_hot);
		tv_search = (TextView) findViewById(R.id.tv_search);
		et_search = (EditText) findViewById(R.id.et_search);

		rl_hot_and_history = (LinearLayout) findViewById(R.id.rl_hot_and_history);
		rl_no_date = (LinearLayout) findViewById(R.id.rl_no_date);
		tv_search.setOnClickListener(this);
		
		et_search.addTextChangedListener(mTextWatcher);

		initFooterView();
		setOnclick();
	}

	public void setOnclick() {
		gridView_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// hotSearchs is set only after the hot-search request succeeds; picking a tag
				// fills the box but does not start a search.
				HotSearch hotSearch = hotSearchs.get(position);
				et_search.setText(hotSearch.tagName);
				// Child i of the grid shows adapter position firstVisiblePosition + i, e.g. first
				// visible 4 and clicked position 6 match at i = 2.
				for (int i = 0; i < parent.getChildCount(); i++) {
					View v = parent.getChildAt(i);
					if (position == parent.getFirstVisiblePosition() + i) {
						view.setBackgroundResource(R.drawable.bg_chx_s);
					} else {
						v.setBackgroundResource(R.drawable.lh_bg_grid_item_n);
					}
				}

			}

		});

		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Search search = hSearchs.get(position);
				et_search.setText(search.getKey());
				goodKey = et_search.getText().toString();
				// Same checks as the search button: isSimple returning true rejects the key, and
				// an empty key shows the empty-search message.
				if (!LhUtils.isSimple(goodKey)) {
					if (!TextUtils.isEmpty(goodKey)) {
						// The key is saved to history even when there is no network.
						save(goodKey);
						if (!LhNetWorkTools.isNetworkAvailable(mContext)) {
							toShow(R.string.net_nonet);
						} else {
							rl_hot_and_history.setVisibility(View.GONE);
							rl_no_date.setVisibility(View.GONE);
							lv_search_goods.setVisibility(View.VISIBLE);

							// Paging state is reset so a new query starts at page 1 with an empty
							// result list.
							pageGood = 1;
							isNext = true;
							listGoods.clear();
							listTemps.clear();

							searchGoods();
						}
					} else {
						toShow(mContext.getResources().getString(R.string.select_category_search_null));
					}
				} else {
					toShow(R.string.search_wrong);
				}

			}

		});
	}

	@Override
	public void initDataAfterOnCreate() {
		// The adapter starts with no data; results are pushed later through refreshData.
		adapter = new GoodsMoreAdapter(mContext, null, imageLoader, false);
		lv_search_goods.setAdapter(adapter);
		initDate();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initDate() {

		// dbServer must exist before findAll runs, since the background thread reads through it.
		dbServer = new DatabaseServer(mContext);
		findAll();
		reqHotSearch = new ReqHotSearch(mContext);
		reqHotSearch.addListener(this);
		reqHotSearch.doWork();

	}

	/**
	 * A fresh adapter is built on each history refresh, and a null fetch result becomes an empty
	 * list.
	 */
	public void setHistoryAdapter() {
		if (hSearchs == null) {
			hSearchs = new ArrayList<Search>();
		}
		historyAdapter = new HistoryAdapter(mContext, hSearchs);
		listview_history.setAdapter(historyAdapter);
	}

	/**
	 * Deleting an existing key before inserting keeps one entry per key instead of a duplicate,
	 * then the history list is reloaded.
	 */
	public void save(String key) {
		if (dbServer.search(key)) {
			dbServer.delete(key);
		}
		dbServer.insert(key);
		findAll();
	}

	public void findAll() {
		// The database read runs off the main thread; the handler message moves the adapter update
		// back to the thread that created myhandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				hSearchs = dbServer.fetchAll1();
				myhandler.sendEmptyMessage(MSG_ID_HISTORY);

			}
		}).start();

	}

	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_ID_HISTORY:
				setHistoryAdapter();
				historyAdapter.notifyDataSetChanged();
				break;
				
			// Shown only when the server has no pages and nothing has been loaded for this query.
			case MSG_ID_NO_GOOD:
				rl_hot_and_history.setVisibility(View.GONE);
        		rl_no_date.setVisibility(View.VISIBLE);
        		lv_search_goods.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;
		case R.id.tv_search:
			// goodKey is kept in a field so later scroll-triggered page requests reuse the same
			// query.
			goodKey = et_search.getText().toString();
			if (!LhUtils.isSimple(goodKey)) {
				if (!TextUtils.isEmpty(goodKey)) {
					save(goodKey);
					if (!LhNetWorkTools.isNetworkAvailable(mContext)) {
						toShow(R.string.net_nonet);
					} else {
						rl_hot_and_history.setVisibility(View.GONE);
						rl_no_date.setVisibility(View.GONE);
						lv_search_goods.setVisibility(View.VISIBLE);

						pageGood = 1;
						isNext = true;
						listGoods.clear();
						listTemps.clear();

						searchGoods();
					}
				} else {
					toShow(mContext.getResources().getString(R.string.select_category_search_null));
				}
			} else {
				toShow(R.string.search_wrong);
			}
			break;

		default:
			break;
		}
	}

	/** 搜索商品 */
	public void searchGoods() {
		// A new request is built per page from the current goodKey and pageGood; onUpdate reads
		// its list from this latest instance.
		reqGoodsSearch = new ReqGoodsSearch(mContext, goodKey, pageGood);
		reqGoodsSearch.addListener(this);
		reqGoodsSearch.doWork();
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		// The page is appended to the accumulated results and the counter moves to the next page.
		case EVENT_GOODS_MORE_PAGE_SUCCESS:
			loadComplete();
			pageGood++;
			listTemps = reqGoodsSearch.getList();
			listGoods.addAll(listTemps);
			adapter.refreshData(listGoods);
			handler.sendEmptyMessage(0);
			break;
		case EVENT_GOODS_MORE_PAGE_FAIL:
			loadComplete();
			break;
		// Paging stops here; if the first page was already empty, the empty-result panel is shown.
		case EVENT_GOODS_NO_MORE_PAGE:
			isNext = false;
			loadComplete();
			if (listGoods.size() <= 0) {
				myhandler.sendEmptyMessage(MSG_ID_NO_GOOD);
			} else {
				rl_no_date.setVisibility(View.GONE);
				lv_search_goods.setVisibility(View.VISIBLE);
			}
			break;
			
		// The hot-tag grid is filled only from a successful hot-search reply.
		case EVENT_GOODS_MORE_HOT_SUCCESS:
			hotSearchs = reqHotSearch.getList();
			hotSearchAdapter = new HotSearchAdapter(mContext, hotSearchs);
			gridView_hot.setAdapter(hotSearchAdapter);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page when scrolling stops with the last row visible, e.g. first visible
		// 10 plus 8 visible gives 18, equal to 17 goods plus the footer.
		if (lastVisibleItem == totalItemCount
				   && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading && isNext) {
				    isLoading = true;
				    footerView.setVisibility(View.VISIBLE);
					searchGoods();
				}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
		 // Index one past the last visible row, comparable with the total count.
		 lastVisibleItem = firstVisibleItem + visibleItemCount;
		    this.totalItemCount = totalItemCount;
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text that is empty or only spaces returns the screen to the hot-tag and history
			// panel.
			if (TextUtils.isEmpty(et_search.getText().toString().replace(" ", ""))) {
				rl_no_date.setVisibility(View.GONE);
	        	lv_search_goods.setVisibility(View.GONE);
	        	rl_hot_and_history.setVisibility(View.VISIBLE);
			}
			// Keeps the cursor at the end, including after setText from a tag or history item.
			et_search.setSelection(et_search.getText().toString().length());
		}

	};
	
	@Override
	public void onBackPressed() {
		// Back with text in the box clears the search and shows the hot-tag and history panel;
		// only a second back with an empty box runs the exit animation.
		if (!TextUtils.isEmpty(et_search.getText().toString().replace(" ", ""))) {
			rl_no_date.setVisibility(View.GONE);
			lv_search_goods.setVisibility(View.GONE);
			rl_hot_and_history.setVisibility(View.VISIBLE);
			et_search.setText("");
		} else {
			Utils.toRightAnim(mContext);
		}
	}
}
