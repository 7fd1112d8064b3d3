/*
 * Shows one product's details: it requests the product by the goodsId from the launching intent,
 * then fills a carousel with bar indicators, the name and number, groups of option buttons,
 * purchase-channel buttons, a down-payment grid and a monthly-instalment summary. The result
 * arrives in onUpdate, which stores the lists and calls generationLabels; later option taps go
 * through refreshState, which rebuilds the comma-joined selection key, keeps only the prices whose
 * labGroup equals it and redraws the channel buttons. The price text in tv_goods_price, the term
 * text in tv_relative_month, firstPayPercent and channel act as shared state that both computeData
 * and the buy button parse. Any change to how those texts are formatted therefore affects both.
 * Buying is allowed only after every label is chosen, a term is set, a user name is stored and the
 * application sum equals "100".
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.comm.adapter.AutoScrollPagerAdapter;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.command.ViewUtil;
import com.bellerel.bystage.dialogs.ListDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.enums.WhiteMonthType;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.mainhome.model.LunboEntity;
import com.bellerel.bystage.mainselectgoods.adapter.FirstPayAdapter;
import com.bellerel.bystage.mainselectgoods.http.ReqGoodsDetailsPage;
import com.bellerel.bystage.mainselectgoods.model.FirstPay;
import com.bellerel.bystage.mainselectgoods.model.GoodsDetailsEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsFeatures;
import com.bellerel.bystage.mainselectgoods.model.GoodsLabel;
import com.bellerel.bystage.mainselectgoods.model.GoodsMonthEntity;
import com.bellerel.bystage.mainselectgoods.model.GoodsPriceEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.views.AutoScrollViewPager;
import com.bellerel.bystage.views.CirclePageIndicator;
import com.bellerel.bystage.views.MyViewGroup;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshBase.OnPullRefreshListener;
import com.soft.pullToRefresh.libray.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoodsDetailsActivity extends BaseActivity implements OnClickListener, OnPullRefreshListener<ScrollView>,
		ReqListener {

	private static final String TAG = "GoodsDetailsActivity";
	/**
	 * Read from the "goodsId" intent extra and sent with every details request, including
	 * pull-down refreshes.
	 */
	private String goodsId; // 商品ID

	private Intent intent;
	private View relative_turn; // 轮播容器
	private ReqGoodsDetailsPage reqGoodsDetailsPage; // 商品详情页

	private TextView tv_goods_name, tv_goods_dec, tv_goods_number, tv_goods_price, tv_relative_month, tv_goods_buy_btn,
			tv_goods_month_qishu_money, tv_see_detail,txt_more;

	private LinearLayout rl_detail, ll_buy;
	private ListDialog listDialog;

	private MyViewGroup myViewGroup = null;
	private CirclePageIndicator turn_indicator;
	private AutoScrollViewPager scrollViewPager;
	private AutoScrollPagerAdapter pagerAdapter;
	private LinearLayout linearLayout, ad_linear;
	private List<View> dots;
	/**
	 * Detail images shown in rl_detail; it is replaced by the request's list on each successful
	 * load.
	 */
	private List<GoodsDetailsEntity> listGoodsUrl = new ArrayList<GoodsDetailsEntity>();// 商品详情URL集合
	private List<LunboEntity> listLunboEntity = new ArrayList<LunboEntity>(); // 轮播图实体
	/**
	 * One entry per option group; each label keeps its own checkedValue, checkedText and
	 * featuresTvs, which refreshState reads and updates.
	 */
	private List<GoodsLabel> goodsProperty = new ArrayList<GoodsLabel>(); // 商品标签集合
	/**
	 * Monthly fee rate as a fraction, for example a rate string "1.5" becomes 0.015 in
	 * computeData.
	 */
	private double month_rate = 0.00;
	/**
	 * All channel prices for every option combination; GoodsPriceInfos holds only the ones for the
	 * current combination.
	 */
	private List<GoodsPriceEntity> listGoodsPrice = new ArrayList<GoodsPriceEntity>(); // 获取商品渠道价格集合
	private List<GoodsMonthEntity> listGoodsMonth = new ArrayList<GoodsMonthEntity>();
	/**
	 * Becomes true once the detail images have been requested by a tap, and then pull-up also
	 * reloads them.
	 */
	private boolean isClick = false;
	/**
	 * Down-payment percentage without the "%" sign. It starts at "0" to match the first grid entry
	 * and must stay an integer string, because computeData passes it to Integer.valueOf.
	 */
	private String firstPayPercent = "0";
	/**
	 * Holds the rate string of the term that computeData last matched, not a money amount; it
	 * keeps its old value when no term matches and is passed on as the "month_money" extra.
	 */
	private String month_money = "";
	private GridView gv_firstPays;
	private FirstPayAdapter firstPayAdapter;
	private List<FirstPay> firstPays;// 首付集合
	/**
	 * Passed to the term dialog so that the instalment summary is recomputed after the user picks
	 * a new term.
	 */
	private CallbackInterface callbackInterface = new CallbackInterface() {

		@Override
		public void operation(boolean result) {
			computeData();
		}
	};

	/**
	 * Finds the tapped channel by rebuilding each entry's display text and comparing it. This
	 * works only because ll_buy's children are added in the same order as GoodsPriceInfos, so
	 * index i in both refers to the same channel.
	 */
	private OnClickListener priceClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < GoodsPriceInfos.size(); i++) {
				String text = ((TextView) v).getText().toString();
				if (text.equals("在" + GoodsPriceInfos.get(i).channelName + "购买：￥" + GoodsPriceInfos.get(i).goodsPrice
						+ "元")) {
					ll_buy.getChildAt(i).setSelected(true);
					channel = GoodsPriceInfos.get(i).channelCode;
					// The price text is rewritten here because computeData and the buy button read
					// the price from this view, even while it is hidden.
					tv_goods_price.setText(getString(R.string.goods_detail_price, GoodsPriceInfos.get(i).goodsPrice));
				} else {
					ll_buy.getChildAt(i).setSelected(false);
				}
			}
			computeData();
		}
	};

	/**
	 * Taps on an option that is already selected are ignored, so the price list is not rebuilt
	 * when nothing has changed.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!v.isSelected()) {
				v.setSelected(true);
				refreshState((TextView) v);
			}
		}
	};
	private String channel;
	/**
	 * Channel prices whose labGroup equals the current selection key; the first entry is the
	 * channel selected by default.
	 */
	private List<GoodsPriceEntity> GoodsPriceInfos = new ArrayList<GoodsPriceEntity>();
	LhMorePopupWindow menuWindow; // 点击更多显示弹出层

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs.
		setContentView(R.layout.activity_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		relative_turn = findViewById(R.id.relative_turn);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_goods_dec = (TextView) findViewById(R.id.tv_goods_dec);
		tv_goods_number = (TextView) findViewById(R.id.tv_goods_number);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_relative_month = (TextView) findViewById(R.id.tv_relative_month);
		tv_goods_buy_btn = (TextView) findViewById(R.id.tv_goods_buy_btn);
		tv_goods_month_qishu_money = (TextView) findViewById(R.id.tv_goods_month_qishu_money);
		scrollViewPager = (AutoScrollViewPager) findViewById(R.id.scrollViewPager);
		
	     txt_more=(TextView) findViewById(R.id.btn_right);
		turn_indicator = (CirclePageIndicator) findViewById(R.id.turn_indicator);
		tv_see_detail = (TextView) findViewById(R.id.tv_see_detail); // 点击查看详情
		rl_detail = (LinearLayout) findViewById(R.id.rl_detail);
		tv_see_detail.setOnClickListener(this);
		ad_linear = (LinearLayout) findViewById(R.id.ad_linear);
		tv_goods_buy_btn.setOnClickListener(this);
		tv_relative_month.setOnClickListener(this);
		// goodsId stays null when there is no intent, and that null is what the request receives.
		intent = getIntent();
		if (intent != null) {
			goodsId = intent.getStringExtra("goodsId");
		}
		setTitle(R.string.goods_details_title);
		scrollview.setOnRefreshListener(this);
		getLeftBtn().setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		ll_buy = (LinearLayout) findViewById(R.id.ll_buy); // 点击购买渠道线性布局容器
		gv_firstPays = (GridView) findViewById(R.id.gridView_pay); // 首付比

	}

	@Override
	protected void HandleRightNavBtn() {
		super.HandleRightNavBtn();
		this.moreTap();
	}

	public void moreTap() {
		menuWindow = new LhMorePopupWindow(this, null);

		// Places the popup at the top-right of the screen, 5px in from the edge, with its top at
		// the bottom edge of the "more" button (the button's screen y plus its height).
		menuWindow.showAtLocation(txt_more, Gravity.TOP|Gravity.RIGHT, 5, ViewUtil.getViewLocationOnScreen(txt_more)[1]
				+ txt_more.getHeight());
	}
	
	
	@Override
	public void initDataAfterOnCreate() {
		listDialog = new ListDialog(mContext);
		relative_turn.setLayoutParams(Utils.getParamL(relative_turn, screen_width, 1, 1));
		// Starts the details request; the views are filled only when onUpdate receives the success
		// event.
		reqGoodsDetailsPage = new ReqGoodsDetailsPage(mContext, goodsId);
		reqGoodsDetailsPage.addListener(this);
		reqGoodsDetailsPage.doWork();
		setPayAdapter(); // 首付限定比例
		setOnclick(); // 首付点击事件

	}

	/**
	 * Builds the fixed down-payment choices 0%, 5%, 10%, 20%, 30% and 50%, in that grid order.
	 * Each name must be a whole number followed by "%", because the click handler strips the sign
	 * and computeData parses the rest as an integer.
	 */
	public void setPayAdapter() {
		firstPays = new ArrayList<FirstPay>();
		FirstPay firstPay = new FirstPay();
		firstPay.name = "0%";
		firstPays.add(firstPay);
		FirstPay firstPay1 = new FirstPay();
		firstPay1.name = "5%";
		firstPays.add(firstPay1);
		FirstPay firstPay2 = new FirstPay();
		firstPay2.name = "10%";
		firstPays.add(firstPay2);
		FirstPay firstPay3 = new FirstPay();
		firstPay3.name = "20%";
		firstPays.add(firstPay3);
		FirstPay firstPay4 = new FirstPay();
		firstPay4.name = "30%";
		firstPays.add(firstPay4);
		FirstPay firstPay5 = new FirstPay();
		firstPay5.name = "50%";
		firstPays.add(firstPay5);
		firstPayAdapter = new FirstPayAdapter(mContext, firstPays);
		gv_firstPays.setAdapter(firstPayAdapter);
	}

	public void setOnclick() {
		gv_firstPays.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, tapping the third cell gives "10%", which becomes firstPayPercent
				// "10" before the summary is recomputed.
				FirstPay firstPay = firstPays.get(position);
				firstPayPercent = firstPay.name.replace("%", "");

				computeData();
				// Grid children are only the visible cells, so a child's adapter position is
				// firstVisiblePosition plus its index. The tapped cell gets the checked background
				// and every other visible cell gets the normal one.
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
	}

	/**
	 * Comma-joined option values of the current selection, in label order; refreshState rebuilds
	 * it on each option change.
	 */
	private StringBuilder valueBuilder;

	@SuppressWarnings("deprecation")
	private void generationLabels() {
		linearLayout.removeAllViews();
		String featuresValue = "";
		for (GoodsLabel label : goodsProperty) {
			// 标签
			TextView tv_label = new TextView(mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv_label.setLayoutParams(params);
			tv_label.setText(label.labelName);
			tv_label.setTextSize(15f);
			tv_label.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.left_margin), 20, 20, 20);
			tv_label.setTextColor(mContext.getResources().getColor(R.color.light_text));

			// 标签所包含的属性
			myViewGroup = new MyViewGroup(mContext, null);
			myViewGroup.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

			for (GoodsFeatures features : label.features) {
				TextView textView = new TextView(mContext);
				LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(linear);
				textView.setText(features.featuresName);
				// The tag stores "value,name"; refreshState splits it on the comma to update the
				// label's checked value and text.
				textView.setTag(features.featuresValue + "," + features.featuresName);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setBackgroundResource(R.drawable.property_selector);
				textView.setPadding(35, 12, 35, 12);
				myViewGroup.addView(textView);
				if (label.checkedValue == features.featuresValue) {
					textView.setSelected(true);
					featuresValue += features.featuresValue + ",";
				}
				textView.setOnClickListener(clickListener);
				// Recording each button on its label is what lets refreshState find which group a
				// tapped option belongs to.
				label.featuresTvs.add(textView);
			}
			valueBuilder = new StringBuilder(featuresValue);
			linearLayout.addView(tv_label);
			linearLayout.addView(myViewGroup);
		}
		if (!TextUtils.isEmpty(featuresValue)) {
			// Removes the trailing comma so the key has the same form as labGroup.
			featuresValue = featuresValue.substring(0, featuresValue.length() - 1);
            ll_buy.removeAllViews();
            GoodsPriceInfos.clear();
			for (int i = 0; i < listGoodsPrice.size(); i++) {
				if(listGoodsPrice.get(i).labGroup.equals(featuresValue)){
					GoodsPriceInfos.add(listGoodsPrice.get(i));
				} 
			}
			// When channels match, the first one is selected and its price is written into the
			// hidden price view so computeData can use it. When none match, the visible "no goods"
			// text is shown and buying is disabled.
			if(GoodsPriceInfos.size() != 0){
				for (int i = 0; i < GoodsPriceInfos.size(); i++) {
					TextView tv_place = new TextView(mContext);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.left_margin), 20, 20, 0);
					tv_place.setLayoutParams(params);
					tv_place.setText("在"+GoodsPriceInfos.get(i).channelName + "购买：￥"+GoodsPriceInfos.get(i).goodsPrice + "元");
					tv_place.setTextSize(15f);
					tv_place.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.left_margin), 20, 20, 20);
					tv_place.setTextColor(mContext.getResources().getColor(R.color.light_text));
					tv_place.setGravity(Gravity.CENTER_HORIZONTAL);
					tv_place.setBackgroundResource(R.drawable.property_selector);
					tv_place.setOnClickListener(priceClickListener);
					ll_buy.addView(tv_place);
					tv_goods_price.setVisibility(View.GONE);
					tv_goods_price.setText(getString(R.string.goods_detail_price,GoodsPriceInfos.get(0).goodsPrice));
				}
				channel = GoodsPriceInfos.get(0).channelCode;
				ll_buy.getChildAt(0).setSelected(true);
				computeData();
				tv_goods_buy_btn.setClickable(true);
				tv_goods_buy_btn.setBackgroundResource(R.drawable.all_bg_btn);
			}else{
				tv_goods_price.setVisibility(View.VISIBLE);
				tv_goods_price.setText(getString(R.string.goods_detail_price_nogoods));
				tv_goods_month_qishu_money.setText(getString(R.string.goods_detail_month_qishu_money));
				tv_goods_buy_btn.setClickable(false);
				tv_goods_buy_btn.setBackgroundResource(R.drawable.zhuce_icon_gray);
			}
		} else {
			tv_goods_buy_btn.setClickable(false);
			tv_goods_buy_btn.setBackgroundResource(R.drawable.zhuce_icon_gray);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_relative_month: // 选择相对应的分期总月数
			// The term dialog opens only after prices have loaded and while the price view does
			// not show the "no goods" text. The dialog writes the chosen term into
			// tv_relative_month and then calls callbackInterface.
			if (listGoodsPrice.size() > 0) {
				if (!tv_goods_price.getText().equals(getString(R.string.goods_detail_price_nogoods))) {
					listDialog.showDialog(mContext, WhiteMonthType.getList(listGoodsMonth), tv_relative_month, "",
							callbackInterface);
				}
			}

			break;
		case R.id.tv_see_detail: // 点击查看商品详情
			tv_see_detail.setText(R.string.click_look_detail_sco);
			// The images are loaded only on the first tap; after that, a pull-up reloads them.
			if (!isClick) {
				isClick = true;
				lookMoreGoodsDetails();
			}
			break;
		case R.id.tv_goods_buy_btn:
			// The checks run in a fixed order, and the first one that fails shows a message or
			// opens another screen and returns: every label must have a checked option, then a
			// term must be set, then a user name must be stored, then the application sum must be
			// "100".
			for (GoodsLabel label : goodsProperty) {
				if (TextUtils.isEmpty(label.checkedText)) {
					toShow(getString(R.string.please_select_label, label.labelName));
					return;
				}
			}
			if (TextUtils.isEmpty(tv_relative_month.getText())) {
				toShow(R.string.relative_month_title_empty);
				return;
			}
			// With no stored user name the user is sent to login, with a flag saying the login
			// came from a goods page.
			if (TextUtils.isEmpty(Settings.getString("user_name", "", false))) {
				intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("isFromGoods", true);
				Utils.toLeftAnim(mContext, intent, false);
				return;
			}
			if (!"100".equals(LhApplication.getInstance().getSum())) {
				toShow(R.string.login_user_name_13);
				intent = new Intent(mContext, UserGuideActivity.class);
				intent = LhApplication.getInstance().getGuideIntent(intent);
				Utils.toLeftAnim(mContext, intent, false);
				return;
			}
			StringBuilder goodsFeaturesBuilder = new StringBuilder();
			for (GoodsLabel label : goodsProperty) {
				if (!TextUtils.isEmpty(label.checkedText)) {
					goodsFeaturesBuilder.append(label.checkedText + ",");
				}
			}
			if (goodsFeaturesBuilder.length() <= 0) {
				toShow(getString(R.string.goods_detail_not_full));
				return;
			}
			String orderMoney = tv_goods_price.getText().toString();
			// Same extraction as in computeData: the first six characters and the last character
			// of the formatted price text are dropped, leaving the number.
			orderMoney = orderMoney.substring(6, orderMoney.length() - 1);
			intent = new Intent(mContext, GoodsConfirmationActivity.class);
			intent.putExtra("firstPay", firstPayPercent);
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("goodsName", tv_goods_name.getText());

			intent.putExtra("month_money", month_money);

			// The trailing comma is cut off. The builder cannot be empty here, because the check
			// above already required every label to have a checkedText.
			intent.putExtra("goodsFeatures",
					goodsFeaturesBuilder.subSequence(0, goodsFeaturesBuilder.length() - 1).toString());
			intent.putExtra("goodsPrice", orderMoney);
			intent.putExtra("channel", channel);
			intent.putExtra("goodsMonth", tv_relative_month.getText());
			Utils.toLeftAnim(mContext, intent, false);
			break;
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;

		default:
			break;
		}
	}

	/** 点击更多查看商品详情 **/
	public void lookMoreGoodsDetails() {
		// Rebuilds the list from scratch, so repeated calls replace the images instead of adding
		// duplicates.
		rl_detail.removeAllViews();
		for (int i = 0; i < listGoodsUrl.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

			String url = listGoodsUrl.get(i).picUrl;
			Log.i("DetailLog", "detail's url=" + url);
			imageLoader.displayImage(url, imageView, Global.initImageLoader());
			rl_detail.addView(imageView);
		}

	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		// On success the lists are replaced with the request's data. The indicator bars are built
		// before the pager listener is installed, because that listener indexes dots by page
		// position.
		case EVENT_GOODS_DETAILS_PAGE_SUCCESS:
			listGoodsPrice = reqGoodsDetailsPage.getListGoodsPrice(); // 获取商品渠道
			listLunboEntity = reqGoodsDetailsPage.getListLunboEntity(); // 图片数据
			listGoodsUrl = reqGoodsDetailsPage.getListGoodsUrl(); // 图片数据
			listGoodsMonth = reqGoodsDetailsPage.getListGoodsMonth(); // 获取商品分期数

			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			layoutInflater.inflate(R.layout.activity_details, null);

			setLine(listLunboEntity);

			pagerAdapter = new AutoScrollPagerAdapter(mContext, listLunboEntity, imageLoader);
			pagerAdapter.setUser(1);
			scrollViewPager.setOffscreenPageLimit(0);
			scrollViewPager.setAdapter(pagerAdapter);
			scrollViewPager.setStopScrollWhenTouch(true);
			turn_indicator.setViewPager(scrollViewPager);
			scrollViewPager.setInterval(100);
			scrollViewPager.setScrollDurationFactor(8);
			scrollViewPager.startAutoScroll();
			scrollViewPager.setCurrentItem(0);
			scrollViewPager.setOnPageChangeListener(new OnPageChangeListener() {
				private int oldPosition = 0;

				@Override
				public void onPageSelected(int position) {
					// The previous page's bar gets the ad_focused colour and the new page's bar
					// gets ad_normal, so exactly one bar shows the current page.
					currentItem = position;
					dots.get(oldPosition).setBackgroundColor(mContext.getResources().getColor(R.color.ad_focused));
					dots.get(position).setBackgroundColor(mContext.getResources().getColor(R.color.ad_normal));
					// 把当前点记录下来
					oldPosition = position;
					pagerAdapter.notifyDataSetChanged();

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

			tv_goods_name.setText(reqGoodsDetailsPage.getGoodsName());
			tv_goods_number.setText(reqGoodsDetailsPage.getGoodsNum());
			// goodsProperty must be set, and a default term written, before generationLabels runs,
			// because that method calls computeData, which reads both.
			goodsProperty = reqGoodsDetailsPage.getGoodsProperty();
			tv_goods_price.setText(getString(R.string.goods_detail_price, reqGoodsDetailsPage.getGoodsPrice()));
			tv_relative_month.setText(WhiteMonthType.THREE_MONTH.getText());
			generationLabels();
			// Both the success path and the failure path send this message to end the
			// pull-to-refresh.
			scrollHanlder.sendEmptyMessage(0); // 发送消息关闭滚动条
			break;
		case EVENT_GOODS_DETAILS_PAGE_FAIL:
			toShow(req.getFailInfo());
			scrollHanlder.sendEmptyMessage(0); // 发送消息关闭滚动条
			break;

		default:
			break;
		}
	}

	/**
	 * Works out the monthly payment from the price text, the term text, the matching term rate and
	 * firstPayPercent, then writes the total, principal and fee, each rounded to two decimals.
	 * Example: price 3000, 10% down, term 3, rate "1.5" gives 2700 financed, 900 principal plus
	 * 40.5 fee, so 940.5 a month. Any parse failure (an unmatched term leaving month_money empty,
	 * or non-numeric text) is caught, and the old summary stays on screen.
	 */
	private void computeData() {
		try {
			String orderMoney = tv_goods_price.getText().toString();
			String fenqiMonth = tv_relative_month.getText().toString();
			for (GoodsMonthEntity goods : listGoodsMonth) {
				if (goods.phese.equals(fenqiMonth)) {
					month_money = goods.rate;
				}
			}
			// The rate is parsed before the empty checks below, so a missing rate ends the method
			// through the catch block.
			month_rate = Double.parseDouble(month_money) / 100;
			orderMoney = orderMoney.substring(6, orderMoney.length() - 1);
			if (TextUtils.isEmpty(orderMoney) || TextUtils.isEmpty(fenqiMonth)) {
				return;
			}
			double money = Double.parseDouble(orderMoney);
			// The term text must be a plain integer such as "3", because it is parsed directly.
			double month = Integer.valueOf(fenqiMonth);
			double monthMoney_Maganer = (money - (Integer.valueOf(firstPayPercent) / 100.00 * money)) * month_rate; // 使用分期手续费率
																													// (每月应还利息)
			double monthMoney_Benjin = (money - (Integer.valueOf(firstPayPercent) / 100.00 * money)) / month;// 每月本金
			double monthMoney = monthMoney_Benjin + monthMoney_Maganer; // 每月本金加利息等于每月本息
			// Locale.US makes the formatter use "." as the decimal separator, so its output can be
			// parsed back by Double.parseDouble.
			DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
			monthMoney = Double.parseDouble(df.format(monthMoney));
			monthMoney_Benjin = Double.parseDouble(df.format(monthMoney_Benjin)); // 每月本金
			monthMoney_Maganer = Double.parseDouble(df.format(monthMoney_Maganer));
			tv_goods_month_qishu_money.setText(getString(R.string.goods_detail_month_qishu_money02, monthMoney,
					monthMoney_Benjin, monthMoney_Maganer, fenqiMonth));
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	private void refreshState(TextView tv) {
		boolean hasFind = false;
		for (GoodsLabel label : goodsProperty) {
			for (TextView temptv : label.featuresTvs) {
				if (temptv == tv) {
					hasFind = true;
					break;
				}
			}
			// hasFind stays false until the owning label is reached, so earlier labels are
			// skipped; the break after that label stops the search.
			if (!hasFind)
				continue;
			for (TextView tmptv : label.featuresTvs) {
				if (tmptv == tv) {
					String[] arr = tv.getTag().toString().split(",");
					if (arr != null && arr.length > 0) {
						label.checkedValue = Integer.valueOf(arr[0]);
						label.checkedText = arr[1];
					}
				} else
					tmptv.setSelected(false);
			}
			break;
		}

		valueBuilder = new StringBuilder();
		StringBuilder nameBuilder = new StringBuilder();
		for (int i = 0; i < goodsProperty.size(); i++) {
			// Commas go between entries only, giving a key such as "12,7" with no trailing comma.
			if (i != goodsProperty.size() - 1) {
				valueBuilder.append(goodsProperty.get(i).checkedValue).append(",");
				nameBuilder.append(goodsProperty.get(i).checkedText).append(",");
			} else {
				valueBuilder.append(goodsProperty.get(i).checkedValue);
				nameBuilder.append(goodsProperty.get(i).checkedText);
			}
		}
		ll_buy.removeAllViews();
		GoodsPriceInfos.clear();
		for (int i = 0; i < listGoodsPrice.size(); i++) {
			if(listGoodsPrice.get(i).labGroup.equals(valueBuilder.toString())){
				GoodsPriceInfos.add(listGoodsPrice.get(i));
			}
		}
		// Same outcome as in generationLabels: either the first matching channel is selected and
		// the summary is recomputed, or the "no goods" state disables buying.
		if(GoodsPriceInfos.size() != 0){
		for (int i = 0; i < GoodsPriceInfos.size(); i++) {
			TextView tv_place = new TextView(mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.left_margin), 20, 20, 0);
			tv_place.setLayoutParams(params);
			tv_place.setText("在"+GoodsPriceInfos.get(i).channelName + "购买：￥"+GoodsPriceInfos.get(i).goodsPrice + "元");
			tv_place.setTextSize(15f);
			tv_place.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.left_margin), 20, 20, 20);
			tv_place.setTextColor(mContext.getResources().getColor(R.color.light_text));
			tv_place.setGravity(Gravity.CENTER_HORIZONTAL);
			tv_place.setBackgroundResource(R.drawable.property_selector);
			tv_place.setOnClickListener(priceClickListener);
			ll_buy.addView(tv_place);
		}
		channel = GoodsPriceInfos.get(0).channelCode;
		ll_buy.getChildAt(0).setSelected(true);
		tv_goods_price.setVisibility(View.GONE);
		tv_goods_price.setText(getString(R.string.goods_detail_price, GoodsPriceInfos.get(0).goodsPrice)); // 商品的详细价格
		computeData();
		tv_goods_buy_btn.setClickable(true);
		tv_goods_buy_btn.setBackgroundResource(R.drawable.all_bg_btn);
		}else{
			tv_goods_price.setVisibility(View.VISIBLE);
			tv_goods_price.setText(getString(R.string.goods_detail_price_nogoods));
			tv_goods_month_qishu_money.setText(getString(R.string.goods_detail_month_qishu_money));
			tv_goods_buy_btn.setClickable(false);
			tv_goods_buy_btn.setBackgroundResource(R.drawable.zhuce_icon_gray);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 根据商品ID重新获取商品详情信息
		reqGoodsDetailsPage = new ReqGoodsDetailsPage(mContext, goodsId);
		reqGoodsDetailsPage.addListener(this);
		reqGoodsDetailsPage.doWork();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-up reloads the detail images only after the user has opened them once.
		if (isClick) {
			toShow("click down more");
			lookMoreGoodsDetails();
		}

	}

	/** 横向线条方法 **/
	public void setLine(List<LunboEntity> LunboEntitys) {
		dots = new ArrayList<View>();
		adlist = new ArrayList<LunboEntity>();
		adlist.clear();
		adlist.addAll(LunboEntitys);
		ad_linear.removeAllViews();
		float with = getwidth(this) / adlist.size();
		for (int i = 0; i < adlist.size(); i++) {
			ImageView imageViewline = new ImageView(mContext);
			imageViewline.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
			imageViewline.setBackgroundColor(mContext.getResources().getColor(R.color.ad_focused));
			dots.add(imageViewline);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams((int) with, 6));
			layoutParams.leftMargin = 2;
			layoutParams.rightMargin = 2;
			ad_linear.addView(imageViewline, layoutParams);
		}

	}

	/**
	 * Returns the display width in pixels from the activity's window manager.
	 */
	public static float getwidth(Activity mContext) {
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float width = dm.widthPixels;
		return width;
	}

	private int currentItem = 0;
	private ArrayList<LunboEntity> adlist = null;

	/**
	 * Clears the views and lists and releases the pager and adapter views before the base class's
	 * onDestroy runs.
	 */
	@Override
	protected void onDestroy() {
		rl_detail.removeAllViews();
		linearLayout.removeAllViews();
		ll_buy.removeAllViews();
		firstPays.clear();
		listLunboEntity.clear();
		listGoodsMonth.clear();
		GoodsPriceInfos.clear();
		if (turn_indicator != null) {
			turn_indicator = null;
		}
		if (scrollViewPager != null) {
			scrollViewPager.setDrawingCacheEnabled(false);
			scrollViewPager.destroyDrawingCache();
			scrollViewPager.removeAllViews();
			scrollViewPager = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter.getRecycleBin().pruneScrapViews();
			pagerAdapter.getContainer().removeAllViews();
			pagerAdapter = null;
		}
		super.onDestroy();
	}

}
