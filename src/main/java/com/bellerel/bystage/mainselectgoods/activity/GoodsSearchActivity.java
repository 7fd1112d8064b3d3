/*
 * Shows goods search results as a paged list. The first page arrives through the intent extras,
 * and later pages are fetched with ReqGoodsSearch when the user pulls up. onLoadMore advances
 * pageNumber and starts a request, and onUpdate handles the result: it appends goods, switches
 * load-more on or off, or rolls the page back on failure. Load-more stays enabled only while the
 * accumulated list holds at least 30 goods.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.R;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainselectgoods.http.ReqGoodsSearch;
import com.bellerel.bystage.mainselectgoods.adapter.GoodsMoreAdapter;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.OnLoadListener;
import com.bellerel.bystage.views.PullPushXListView;

import java.util.ArrayList;

/**
 * 主页面----商品搜索结果界面
 */
public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener, ReqListener, OnLoadListener {
	
	/**商品列表listView对象*/
	private PullPushXListView listView;
	/**商品列表Adapter对象*/
	private GoodsMoreAdapter adapter;
	/**商品加载器对象*/
	private ReqGoodsSearch searchLoader;
	/**搜索文本*/
	private String searchContent = "";
	/**页码*/
	private int pageNumber = 1;
	/**商品集合*/
	private ArrayList<GoodsMoreEntity> goodsList = new ArrayList<GoodsMoreEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goods_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.goods_search_result);
		listView = (PullPushXListView) findViewById(R.id.goods_search_listView);
		listView.setOnLoadListener(this);
		getLeftLayout().setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			// 商品搜索返回的界面，获取搜索文本
			searchContent = intent.getStringExtra("searchContent");
			// 商品搜索返回的界面，商品集合
			goodsList = intent.getParcelableArrayListExtra("list");
		}
		adapter = new GoodsMoreAdapter(context, null, imageLoader, false);
		listView.setAdapter(adapter);
		adapter.setData(goodsList);
		// A first page with fewer than 30 items, for example 12, means no further page is
		// expected, so paging and the footer are turned off from the start.
		if (goodsList.size() < 30) {
			// 关闭上拉加载，与页脚
			listView.setCanLoadMore(false);
			listView.setShowFooterView(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event eventType, Request result) {
		switch (eventType) {
		// 获取商品搜索分页成功
		case EVENT_GOODS_MORE_PAGE_SUCCESS:
			// Each outcome branch stops the loading indicator first, so the list is never left
			// spinning.
			listView.stopLoadMore();
			// 把最新的商品集合，添加到goodsList中
			goodsList.addAll(searchLoader.getList());
			// The check uses the cumulative total, not the size of the latest page.
			if (goodsList.size() < 30) {
				// 关闭上拉加载，与页脚
				listView.setCanLoadMore(false);
				listView.setShowFooterView(false);
			} else {
				// 启动上拉加载，与页脚
				listView.setCanLoadMore(true);
				listView.setShowFooterView(true);
			}
			// 给listView适配器赋值
			adapter.setData(goodsList);
			break;
		// 获取商品搜索分页失败
		case EVENT_GOODS_MORE_PAGE_FAIL:
			listView.stopLoadMore();
			// 回退页码，下次上拉重新请求该页
			pageNumber--;
			showToast(searchLoader.getFailInfo());
			break;
		// 没有更多商品搜索分页返回
		case EVENT_GOODS_NO_MORE_PAGE:
			// Only a later success re-enables load-more, and none can follow once load-more is
			// off, so paging ends for this screen.
			listView.stopLoadMore();
			listView.setCanLoadMore(false);
			listView.setShowFooterView(false);
			// 没有搜索到对应的商品分页
			if (pageNumber == 1) {
				// 给listView适配器赋值
				adapter.setData(null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// The intent supplies page 1, so the first pull-up asks for page 2.
		pageNumber++;
		// 创建商品搜索分页加载器对象
		searchLoader = new ReqGoodsSearch(context, searchContent, pageNumber);
		// 设置加载监听
		searchLoader.addListener(this);
		searchLoader.doWork();
	}

}
