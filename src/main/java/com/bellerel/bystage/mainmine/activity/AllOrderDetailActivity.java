/*
 * Shows one order as two swipeable pages: a status timeline with one action button that changes
 * with the order, and a detail page with amounts, recipient data and shipment tracking. Setup runs
 * in a fixed order. initViewAfterOnCreate inflates both pages and binds their widgets,
 * initDataAfterOnCreate reads the order keys from the launching intent and sets labels on those
 * widgets, and onResume then sends the details, state and logistics requests keyed by the order
 * number. Every request reports back to onUpdate, which fills the pages; each state reply rebuilds
 * the action button in initBtn from the newest state and the contract flag.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.mainmine.adapter.OrderLogisticAdapter;
import com.bellerel.bystage.mainmine.adapter.OrderStateAdapter;
import com.bellerel.bystage.mainmine.http.ReqCancelOrderInfo;
import com.bellerel.bystage.mainmine.http.ReqConfirmGoods;
import com.bellerel.bystage.mainmine.http.ReqContactInfo;
import com.bellerel.bystage.mainmine.http.ReqFaBigBigParams;
import com.bellerel.bystage.mainmine.http.ReqLogisticInfo;
import com.bellerel.bystage.mainmine.http.ReqOrderDetailsInfo;
import com.bellerel.bystage.mainmine.http.ReqOrderState;
import com.bellerel.bystage.mainmine.model.ContactEntity;
import com.bellerel.bystage.mainmine.model.FaBigBigInfo;
import com.bellerel.bystage.mainmine.model.LogisticsDetail;
import com.bellerel.bystage.mainmine.model.OrderState;
import com.bellerel.bystage.mainselectgoods.http.ReqFenQiRate;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.system.WebPageActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for every network request it starts and for the tab and back clicks, so all
 * results meet in onUpdate and all taps in onClick.
 */
public class AllOrderDetailActivity extends BaseActivity implements ReqListener, View.OnClickListener {
  private static final String TAG = "AllOrderDetailActivity";
  /**
   * Set from the intent extra "fromAllOrder"; when true, the amount label is swapped for the
   * order-money text.
   */
  private boolean isFromAllOrder = false;
  private String orderId = "";
  private String orderNum = "";
  private String orderStatu = "";
  private boolean isCancelOrder = false;
  private Intent intent;

  private TextView tv_order_goods_type;
  private TextView tv_order_num;
  private TextView tv_order_goods_info;
  private TextView tv_order_goods_money;
  private TextView tv_order_goods_fenqi;
  private TextView tv_order_goods_guanlifei;
  private TextView tv_order_goods_month;
  private TextView tv_firstPay;
  private TextView tv_order_goods_people;
  private TextView tv_order_goods_address;
  private TextView tv_order_goods_phone;

  private TextView tv_order_goods_people_text;
  private TextView tv_order_goods_address_text;
  private TextView tv_order_goods_money_text;

  private RelativeLayout rl_order_state;
  private RelativeLayout rl_order_detail;
  private View v_line_state;
  private View v_line_detail;
  private ViewPager viewPager;

  /**
   * Holds exactly two pages once initViewList has run: index 0 is the state page and index 1 is
   * the detail page. The tab clicks and the underline logic rely on this order.
   */
  private List<View> viewList = new ArrayList<View>();

  private ListView stateList;
  private Button btn_view_state;
  private Button btn_change_state;
  private OrderStateAdapter orderStateAdapter;
  private LayoutInflater inflater;
  private TextView tv_order_canel;
  /**
   * Replaced by each successful state reply. initBtn reads its last element as the current state.
   */
  private List<OrderState> orderStateList = new ArrayList<OrderState>();

  private ReqCancelOrderInfo reqCancelOrderInfo;
  private ReqOrderDetailsInfo reqGoodsDetailsInfo;
  private ReqOrderState reqOrderState;
  private ReqConfirmGoods reqConfirmGoods;
  private ReqContactInfo reqContactInfo;
  private ContactEntity contactEntity;

  private String username = "";
  private ConfirmDialog callConfirmDialog;
  private ConfirmDialog cancelConfirmDialog;
  private String applyId = "";
  
  /**
   * Compared only with "1". That value selects consignee and delivery-address content; any other
   * value, including null, selects the real-name and card content.
   */
  private String orderType;
  
  
  /**
   * Server string read from the state reply. initBtn acts only on the exact values "true" and
   * "false", and ignores empty or "null" values.
   */
  private String signPactFlag;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is set first because the init hooks below call findViewById against it.
    setContentView(R.layout.activity_goods_details2);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initViewAfterOnCreate() {
    // The adapter is attached before initViewList fills viewList, so the pager shows whatever the
    // list holds once it is populated.
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    viewPager.setAdapter(pagerAdapter);
    initViewList();

    rl_order_state = (RelativeLayout) findViewById(R.id.rl_order_state);
    rl_order_detail = (RelativeLayout) findViewById(R.id.rl_order_deatil);

    rl_order_state.setOnClickListener(this);
    rl_order_detail.setOnClickListener(this);
    v_line_state = findViewById(R.id.v_line_state);
    v_line_detail = findViewById(R.id.v_line_detail);
    // The state tab starts selected, so only its underline is visible.
    v_line_detail.setVisibility(View.INVISIBLE);
    setTitle(R.string.mine_goods_details);
    getLeftBtn().setOnClickListener(this);


    // One dialog confirms the phone call and the other confirms cancelling the order. Each reports
    // the user's choice to its own ConfirmInterface below.
    callConfirmDialog = new ConfirmDialog((Activity) mContext, callconfirmInterface, false);

    getRightBtn("");
    setRightBtn(R.drawable.gooddetail_order_call);

    cancelConfirmDialog = new ConfirmDialog(mContext, cancelConfirmInterface, false);
  }

  @Override
  public void initDataAfterOnCreate() {
    // The stored user name is sent with the cancel, sign, contract and confirm-goods requests. It
    // is read once here, while the state request reads it again from Settings.
    username = Settings.getString("user_name", "", false).toString();
    intent = getIntent();
    if (intent != null) {
      orderId = intent.getStringExtra("orderId");
      orderNum = intent.getStringExtra("orderNum");
      orderStatu = intent.getStringExtra("orderStatus");
      orderType = intent.getStringExtra("orderType");
      isFromAllOrder = intent.getBooleanExtra("fromAllOrder", false);
    }
    // The field labels must agree with the values that onUpdate later writes for the same
    // orderType. They need the widgets bound by initViewList, so this method has to run after
    // initViewAfterOnCreate.
    if ("1".equals(orderType)) {
      tv_order_goods_people_text.setText(getString(R.string.consignee));
      tv_order_goods_address_text.setText(getString(R.string.consig_address));
    }else {
      tv_order_goods_people_text.setText(mContext.getString(R.string.auth_reall_name));
      tv_order_goods_address_text.setText(mContext.getString(R.string.card_code));
    }
    
    if (isFromAllOrder) {
      tv_order_goods_money_text.setText(mContext.getString(R.string.order_money));
    }

    // The underlines follow the scroll position rather than page selection, so they switch while
    // the finger is still dragging.
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int arg0) {

      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
        // During a drag from page 0 toward page 1 the reported position stays 0 until page 1 fills
        // the screen, so the state underline stays lit until the detail page fully arrives.
        if (arg0 == 0) {
          v_line_state.setVisibility(View.VISIBLE);
          v_line_detail.setVisibility(View.INVISIBLE);
        } else {
          v_line_state.setVisibility(View.INVISIBLE);
          v_line_detail.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {

      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left:
        Utils.toRightAnim(mContext);
        break;
      case R.id.rl_order_state:
        // The indexes 0 and 1 match the page order built in initViewList, with smooth scrolling
        // enabled.
        viewPager.setCurrentItem(0, true);
        break;
      case R.id.rl_order_deatil:
        viewPager.setCurrentItem(1, true);
        break;
      default:
        break;

    }

  }

  /**
   * Runs when the cancel dialog closes. Only a positive choice sends the cancel request, whose
   * result comes back to onUpdate as EVENT_CANCEL_ORDER_SUCCESS or EVENT_CANCEL_ORDER_FAIL.
   */
  private ConfirmInterface cancelConfirmInterface = new ConfirmInterface() {

    @Override
    public void operation(boolean operationFlag) {
      if (operationFlag) {
        reqCancelOrderInfo = new ReqCancelOrderInfo(mContext, orderNum, username);
        reqCancelOrderInfo.addListener(AllOrderDetailActivity.this);
        reqCancelOrderInfo.doWork();
      }
    }
  };

  @Override
  protected void HandleRightNavBtn() {
    // Tapping the right title-bar button only opens a confirm dialog. The call itself starts in
    // callconfirmInterface after the user agrees.
    callConfirmDialog.showCallDialog("");
  }

  private ConfirmInterface callconfirmInterface = new ConfirmInterface() {

    @Override
    public void operation(boolean operationFlag) {
      if (operationFlag) {
        // ACTION_CALL dials at once, without showing the dialer first, so Android requires the
        // CALL_PHONE permission for it.
        Intent callPhoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
        startActivity(callPhoneIntent);
      }

    }

  };

  @Override
  protected void onDestroy() {
    // The broadcast is sent on every destroy, whether or not the order was cancelled here.
    mContext.sendBroadcast(new Intent("com.bellerel.fenqi.comm.util.ACTION_CANCEL_ORDER_VIEW"));
    super.onDestroy();
  }

  /**
   * Pages are never re-inflated. instantiateItem attaches the stored view for a position, and
   * destroyItem detaches the same instance, so widget fields stay valid while pages scroll out of
   * view.
   */
  private PagerAdapter pagerAdapter = new PagerAdapter() {

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // This works because instantiateItem returns the page view itself as the key object.
      return arg0 == arg1;
    }

    @Override
    public int getCount() {
      return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(viewList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
      return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      container.addView(viewList.get(position));
      return viewList.get(position);
    }

  };

  @Override
  public void onUpdate(Event event, Request req) {
    switch (event) {
      case EVENT_ALL_CONTACT_SUCCESS:
        // The contract button was already made visible in initBtn. Its click handler is attached
        // only here, once the contract entity with the PDF URL has arrived.
        contactEntity = reqContactInfo.getContactEntity();
        if (contactEntity != null) {
          btn_change_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              Intent checkIntent = new Intent(mContext, WebPageActivity.class);
              checkIntent.putExtra("url", contactEntity.getViewpdfUrl());
              Utils.toLeftAnim(mContext, checkIntent, false);
            }
          });
        }
        break;
      case EVENT_ALL_CONTACT_FAIL:
        if (!Utils.isEmptyString(reqContactInfo.getFailInfo())
            && "null".equals(reqContactInfo.getFailInfo())) {
          // a literal "null" reply is not shown
        } else {
          toShow(reqContactInfo.getFailInfo());
        }

        break;
      case EVENT_GOODS_DETAILS_SUCCESS:
        // Maps status codes "0" to "8" to a text, and codes 4 and 5 also show the express number.
        // Any other code leaves the previous text in place.
        if (reqGoodsDetailsInfo.getOrderStatus().equals("0")) {
          tv_order_goods_type.setText(getString(R.string.order_submit));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("1")) {
          tv_order_goods_type.setText(getString(R.string.order_cancel));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("2")) {
          tv_order_goods_type.setText(getString(R.string.shenhe_pass));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("3")) {
          tv_order_goods_type.setText(getString(R.string.shenhe_refuse));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("4")) {
          tv_order_goods_type.setText(getString(R.string.wait_goods, reqGoodsDetailsInfo.getExpressNum()));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("5")) {
          tv_order_goods_type.setText(getString(R.string.save_goods, reqGoodsDetailsInfo.getExpressNum()));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("6")) {
          tv_order_goods_type.setText(getString(R.string.produce_order));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("7")) {
          tv_order_goods_type.setText(getString(R.string.return_goods));
        } else if (reqGoodsDetailsInfo.getOrderStatus().equals("8")) {
          tv_order_goods_type.setText(getString(R.string.wait_deliver_goods));
        }
        tv_order_goods_info.setText(reqGoodsDetailsInfo.getGoodsName());
        tv_order_goods_money.setText(reqGoodsDetailsInfo.getOrderAmount() + getString(R.string.relative_yuan));
        tv_order_goods_fenqi.setText(getString(R.string.month, reqGoodsDetailsInfo.getInstalmentNum()));

        // Each amount stays 0 when its server field fails isEmpty. For example, a missing service
        // price still displays as "0.00" plus the currency suffix.
        double monthMoney = 0;
        double paymentMonth = 0;
        double firstPay = 0;
        // The pattern "#.00" prints no integer digit for values below 1, so 0.5 formats as ".50"
        // and 0 as ".00". The "< 1.0" branches below add a leading "0" to give "0.50" and "0.00",
        // while 12.3 formats as "12.30" unchanged.
        DecimalFormat df = new DecimalFormat("#.00");
        if (!isEmpty(reqGoodsDetailsInfo.getServicePrice())) {
          monthMoney = Double.parseDouble(reqGoodsDetailsInfo.getServicePrice());
        }

        if (!isEmpty(reqGoodsDetailsInfo.getPaymentMonth())) {
          paymentMonth = Double.parseDouble(reqGoodsDetailsInfo.getPaymentMonth());
        }
        if (!isEmpty(reqGoodsDetailsInfo.getExpressNum())) {
          tv_order_num.setText("(" + reqGoodsDetailsInfo.getExpressNum() + ")");
        }

        reqGoodsDetailsInfo.getFirstPay();

        if (!isEmpty(reqGoodsDetailsInfo.getFirstPay())) {
          firstPay = Double.parseDouble(reqGoodsDetailsInfo.getFirstPay());
        }

        if (monthMoney < 1.0) {
          tv_order_goods_guanlifei.setText("0" + df.format(monthMoney) + getString(R.string.relative_yuan));
        } else {
          tv_order_goods_guanlifei.setText(df.format(monthMoney) + getString(R.string.relative_yuan));
        }

        if (paymentMonth < 1.0) {
          tv_order_goods_month.setText("0" + df.format(paymentMonth) + getString(R.string.order_yuan));
        } else {
          tv_order_goods_month.setText(df.format(paymentMonth) + getString(R.string.order_yuan));
        }
        if (firstPay < 1.0) {
          tv_firstPay.setText("0" + df.format(firstPay) + getString(R.string.relative_yuan));
        } else {
          tv_firstPay.setText(df.format(firstPay) + getString(R.string.relative_yuan));
        }
        // The same orderType test as in initDataAfterOnCreate, so the values match the labels
        // chosen there.
        if ("1".equals(orderType)) {
          tv_order_goods_people.setText(reqGoodsDetailsInfo.getConsignee());
        }else {
          tv_order_goods_people.setText(reqGoodsDetailsInfo.getIdcardName());
        }
        
        
        if ("1".equals(orderType)) {
          tv_order_goods_address.setText(reqGoodsDetailsInfo.getRecAddress());
        }else {
          tv_order_goods_address.setText(reqGoodsDetailsInfo.getBankCard());
        }
        if(!isEmpty(reqGoodsDetailsInfo.getPhone()))
        tv_order_goods_phone.setText(reqGoodsDetailsInfo.getPhone());
        applyId = reqGoodsDetailsInfo.getApplyId();

        break;
      case EVENT_GOODS_DETAILS_FAIL:

        toShow(req.getFailInfo());

        break;
      case EVENT_CANCEL_ORDER_SUCCESS:

        // The server message is shown even on success; the request appears to carry it in its
        // failInfo field.
        toShow(req.getFailInfo());
        isCancelOrder = true;
        tv_order_goods_type.setText(getString(R.string.order_cancel));
        // Re-fetching the state makes initBtn run again, so the cancel button goes away once the
        // server reports the new state.
        reqOrderState.doWork();
        break;
      case EVENT_CANCEL_ORDER_FAIL:
        toShow(req.getFailInfo());

        break;
      case EVENT_GET_FADADA_PARAMS_SUCCESS:
        // After the sign button is tapped, the reply is turned into a signing URL and opened in
        // the in-app web page.
        FaBigBigInfo info = reqFaBigBigParams.getInfo();
        String url = getSignContactUrl(info);
        Intent i = new Intent(mContext, WebPageActivity.class);
        i.putExtra("url", url);
        Utils.toLeftAnim(mContext, i, false);

        break;
      case EVENT_GET_FADADA_PARAMS_FAIL:
        toShow(reqFaBigBigParams.getFailInfo());

        break;
      case EVENT_GET_LOGISTIC_INFO_SUCCESS:
        lv_logistic_list.setVisibility(View.VISIBLE);
        tv_logsitic_title.setVisibility(View.VISIBLE);
        v_logsitic_line.setVisibility(View.VISIBLE);
        List<LogisticsDetail> logisticsDetailList = reqLogisticInfo.getOrderLogisticsList();
        // Only the first LogisticsDetail entry is displayed, and its inner detail list becomes the
        // adapter data.
        logisticAdapter.refreshData(logisticsDetailList.get(0).getLogisticsDetailList());
        break;
      case EVENT_GET_LOGISTIC_INFO_FAIL:
        // A failed lookup hides the whole tracking section, both title and divider, instead of
        // showing an error.
        lv_logistic_list.setVisibility(View.GONE);
        tv_logsitic_title.setVisibility(View.GONE);
        v_logsitic_line.setVisibility(View.GONE);
        break;
      case EVENT_GET_ORDER_STATE_SUCCESS:
        // The list and the flag are stored before initBtn runs, because initBtn reads both fields.
        orderStateList = reqOrderState.getOrderStateList();
        signPactFlag = reqOrderState.getSignPactFlag();
        orderStateAdapter.refreshData(orderStateList);
        initBtn();
        break;
      case EVENT_GET_ORDER_STATE_FAIL:
        toShow(reqOrderState.getFailInfo());

        break;

      case EVENT_CONFIRM_GOOD_SUCCESS:
        toShow(R.string.confirm_success);
        // A new state request replaces the field, which onResume also reuses. Its reply runs
        // initBtn, which swaps the confirm-goods button for the next state's button.
        reqOrderState = new ReqOrderState(mContext, orderNum, Settings.getString("user_name", "", false));
        reqOrderState.addListener(this);
        reqOrderState.doWork();
        break;
      case EVENT_CONFIRM_GOOD_FAIL:
        toShow(R.string.confirm_fail);
        break;
      default:
        break;
    }
  }

  /**
   * Copies thirteen fields of the reply into a map under fixed parameter names.
   * Utils.setCommonParams then turns the map into the query string that is appended after "?" to
   * the fixed endpoint.
   */
  private String getSignContactUrl(FaBigBigInfo info) {
    String URL = "https://www.fabigbig.com/api2/api/extsign.api";
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("app_id", info.getApp_id());
    params.put("contract_id", info.getContract_id());
    params.put("customer_id", info.getCustomer_id());
    params.put("doc_title", info.getDoc_title());
    params.put("doc_type", info.getDoc_type());
    params.put("msg_digest", info.getMsg_digest());
    params.put("notify_url", info.getNotify_url());
    params.put("return_url", info.getReturn_url());
    params.put("timestamp", info.getTimestamp());
    params.put("client_type", info.getClient_type());
    params.put("doc_url", info.getDoc_url());
    params.put("transaction_id", info.getTransaction_id());
    params.put("v", info.getV());
    return URL + "?" + Utils.setCommonParams(mContext, params).toString();
  }

  /**
   * Returns true for null, for "", and for any string that contains "null" or a space, so " 12"
   * and "null5" both count as empty. The amount parsing and the phone and express-number checks
   * depend on this rule.
   */
  private boolean isEmpty(String msg) {
    if(TextUtils.isEmpty(msg) || "null".equals(msg) || msg.contains("null")||msg.contains(" ")) {
      return true;
    }
    return false;
  }

  /**
   * Both pages are inflated with no parent and kept for the pager. All widget fields for the state
   * page and the detail page are bound here, before initDataAfterOnCreate or any reply uses them.
   */
  private void initViewList() {
    inflater = getLayoutInflater();
    final View view1 = inflater.inflate(R.layout.good_state_page_view, null);
    View view2 = inflater.inflate(R.layout.good_deatail_page_view, null);
    tv_order_goods_type = (TextView) view2.findViewById(R.id.tv_order_goods_type);
    tv_order_num = (TextView) view2.findViewById(R.id.tv_order_num);
    tv_order_goods_info = (TextView) view2.findViewById(R.id.tv_order_goods_info);
    tv_order_goods_money = (TextView) view2.findViewById(R.id.tv_order_goods_money);
    tv_order_goods_fenqi = (TextView) view2.findViewById(R.id.tv_order_goods_fenqi);
    tv_order_goods_guanlifei = (TextView) view2.findViewById(R.id.tv_order_goods_guanlifei);
    tv_order_goods_month = (TextView) view2.findViewById(R.id.tv_order_goods_month);
    tv_firstPay = (TextView) view2.findViewById(R.id.tv_firstPay);

    tv_order_goods_people = (TextView) view2.findViewById(R.id.tv_order_goods_people);
    tv_order_goods_address = (TextView) view2.findViewById(R.id.tv_order_goods_address);
    tv_order_goods_phone = (TextView) view2.findViewById(R.id.tv_order_goods_phone);
    tv_order_goods_money_text = (TextView) view2.findViewById(R.id.tv_order_goods_money_text);
    tv_order_goods_people_text = (TextView) view2.findViewById(R.id.tv_order_goods_people_text);
    tv_order_goods_address_text = (TextView) view2.findViewById(R.id.tv_order_goods_address_text);
    
    tv_logsitic_title = (TextView) view2.findViewById(R.id.tv_logsitic_title);
    v_logsitic_line = view2.findViewById(R.id.v_logsitic_line);
    lv_logistic_list = (ListView) view2.findViewById(R.id.lv_logistic_list);
    // Adapters start with null data. refreshData supplies real lists when the logistics and state
    // replies arrive.
    logisticAdapter = new OrderLogisticAdapter(mContext, null);
    lv_logistic_list.setAdapter(logisticAdapter);
    lv_logistic_list.setFocusable(false);
    stateList = (ListView) view1.findViewById(R.id.lv_good_state);
    btn_change_state = (Button) view1.findViewById(R.id.btn_change_state);
    // Both action buttons stay hidden until a state reply reaches initBtn.
    btn_change_state.setVisibility(View.GONE);
    btn_view_state = (Button) view1.findViewById(R.id.btn_view_state);
    btn_view_state.setVisibility(View.GONE);
    orderStateAdapter = new OrderStateAdapter(mContext, null);
    stateList.setAdapter(orderStateAdapter);
    viewList.add(view1);
    viewList.add(view2);
  }

  private ReqFenQiRate reqFenQiRate;
  private ReqFaBigBigParams reqFaBigBigParams;

  /**
   * Sizes both buttons, then shows at most one action on btn_change_state, based on the newest
   * state and signPactFlag. Later checks reuse the same button, but their status conditions do not
   * overlap, so one branch at most applies.
   */
  private void initBtn() {
    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();
    ViewGroup.LayoutParams lp = btn_change_state.getLayoutParams();
    // Each button takes half the screen width minus 40 dp. On a 1080 px wide screen with density 3
    // that is 540 − 120 = 420 px.
    lp.width = width / 2 - dip2px(mContext, 40);
    btn_change_state.setLayoutParams(lp);
    ViewGroup.LayoutParams lp2 = btn_view_state.getLayoutParams();
    lp2.width = width / 2 - dip2px(mContext, 40);
    btn_view_state.setLayoutParams(lp2);
    // With an empty or null list both buttons keep their earlier visibility.
    if (orderStateList != null && orderStateList.size() > 0) {
      // the latest state decides which button is shown
      OrderState st = orderStateList.get(orderStateList.size() - 1);
      btn_change_state.setVisibility(View.GONE);
      btn_view_state.setVisibility(View.GONE);
      // Status 0 offers cancellation through the confirm dialog. This check does not depend on
      // signPactFlag.
      if (st.getOrderStatus() == 0) {
        btn_change_state.setVisibility(View.VISIBLE);
        btn_change_state.setText(R.string.order_cancel_btn);
        btn_change_state.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View arg0) {
            cancelConfirmDialog.showDialog(getString(R.string.cancel_order_confirm));
            
          }
        });
      }
      
      // When the flag is empty or "null", no sign, view-contract or confirm-goods button is
      // offered, even for status 4.
      if (!TextUtils.isEmpty(signPactFlag) && ! "null".equals(signPactFlag)) {
        
        if (st.getOrderStatus() == 2 && "false".equals(signPactFlag)) {
          btn_change_state.setVisibility(View.VISIBLE);
          btn_change_state.setText(R.string.contract_sign_btn);
          // The sign-parameters request is built now but sent only when the button is tapped. Its
          // reply arrives as EVENT_GET_FADADA_PARAMS_SUCCESS.
          reqFaBigBigParams = new ReqFaBigBigParams(mContext, orderNum, username);
          reqFaBigBigParams.addListener(this);
          btn_change_state.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              reqFaBigBigParams.doWork();
            }
          });
        }
        
        // For a signed contract in states 2, 5, 6, 7 or 8, the contract info is fetched right
        // away. The button's click handler that opens the PDF is set when
        // EVENT_ALL_CONTACT_SUCCESS arrives.
        if ("true".equals(signPactFlag)) {
          switch (st.getOrderStatus()) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
              btn_change_state.setVisibility(View.VISIBLE);
              btn_change_state.setText(R.string.contract_check_btn);
              reqContactInfo = new ReqContactInfo(mContext, orderNum, username);
              reqContactInfo.addListener(this);
              reqContactInfo.doWork();
              break;

            default:
              break;
          }
          
        }
        // Status 4 offers receipt confirmation. Success re-fetches the state through
        // EVENT_CONFIRM_GOOD_SUCCESS.
        if (st.getOrderStatus() == 4) {
          btn_change_state.setVisibility(View.VISIBLE);
          btn_change_state.setText(R.string.order_confirm_good);
          btn_change_state.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
              reqConfirmGoods = new ReqConfirmGoods(mContext, orderNum, username);
              reqConfirmGoods.addListener(AllOrderDetailActivity.this);
              reqConfirmGoods.doWork();
            }
          });
        }
      }

    }
  }
  
  
  private int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (pxValue / scale + 0.5f);
 }
  
  
  /**
   * Converts dp to pixels with the screen density, and adding 0.5 before the int cast rounds
   * positive results to the nearest pixel. For example, 40 dp at density 2.75 gives 110.5, which
   * becomes 110.
   */
  private int dip2px(Context context, float dpValue) {    
      final float scale = context.getResources().getDisplayMetrics().density;  
      return (int) (dpValue * scale + 0.5f);  
  }  

  private OrderLogisticAdapter logisticAdapter;
  private ReqLogisticInfo reqLogisticInfo;
  private View v_logsitic_line;
  private TextView tv_logsitic_title;
  private ListView lv_logistic_list;
  /**
   * Each request object is created once and reused, but all three are sent again on every resume.
   * This refreshes the order after the user returns from the web page or the dialer. orderNum must
   * already hold the value set in initDataAfterOnCreate, which Android guarantees by running
   * onCreate before onResume.
   */
  @Override
  public void onResume() {
    if (reqGoodsDetailsInfo == null) {
      reqGoodsDetailsInfo = new ReqOrderDetailsInfo(mContext, orderNum);
      reqGoodsDetailsInfo.addListener(this);
    }

    reqGoodsDetailsInfo.doWork();
    if (reqOrderState == null) {
      reqOrderState = new ReqOrderState(mContext, orderNum, Settings.getString("user_name", "", false));
      reqOrderState.addListener(this);
    }

    // The state reply drives initBtn, so the action button is rebuilt from fresh data each time
    // the screen comes back.
    reqOrderState.doWork();
    
    if (reqLogisticInfo == null) {
      reqLogisticInfo = new ReqLogisticInfo(mContext, orderNum);
      reqLogisticInfo.addListener(this);
    }
    reqLogisticInfo.doWork();
    super.onResume();
  }

}
