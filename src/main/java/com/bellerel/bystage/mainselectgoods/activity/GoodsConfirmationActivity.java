/*
 * Shows an instalment purchase confirmation page and submits the order. On start it asks the
 * server for the user's saved addresses and starts periodic location updates. When the address
 * reply arrives, addData turns the goods extras into a monthly payment and a down payment and
 * fills the page. Pressing submit sends those computed values, with an optional contact phone and
 * the last stored location, as an order request. Server replies come back through onUpdate:
 * success returns to the main screen, and a refusal shows a dialog whose confirmation closes the
 * page.
 */
package com.bellerel.bystage.mainselectgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bellerel.bystage.application.LhApplication;
import com.bellerel.bystage.command.LhUtils;
import com.bellerel.bystage.dialogs.ConfirmDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.ConfirmInterface;
import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.model.Address;
import com.bellerel.bystage.mainselectgoods.http.ReqGoodsConfirmation;
import com.bellerel.bystage.mainselectgoods.model.GoodsEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.userinfo.UserGuideActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述： 商品确认页
 */
public class GoodsConfirmationActivity extends BaseActivity implements View.OnClickListener, ReqListener {

    private TextView tv_goods_fenqi_title;//商品标题
    private TextView tv_goods_order_money;//商品价格
    private TextView tv_goods_fenqi_month;//分期期数
    private TextView tv_goods_month_day_money;//月租
    private TextView tv_goods_firstPay_money;//首付
    private TextView tv_goods_user_name;//收货人姓名
    private TextView tv_goods_school_address;//学校地址
    private TextView tv_goods_room_address;//收货地址
    private TextView tv_goods_phone_number;//联系电话
    private TextView tv_goods_submit_btn;//立即购买按钮
    private TextView tv_location;//定位的地址
    private EditText et_number;
    private ReqGoodsConfirmation reqGoodsConfirmation;//确认购买请求
    private ConfirmDialog confirmDialog;
    private ReqUserInfo reqUserInfo;
    private Intent intent;
    private String TAG = "GoodsConfirmationActivity";


    private String goodsId = "";
    private String goodsName = "";
    private String goodsAttribute = "";
    private String goodsInfo = "";
    private String orderMoney = "";
    private String fenqiMonth = "";
    private double monthMoney = 0.0;//总月租
    private String dayMoney = "";
    private String reallName = "";//真实姓名
    private String schoolName = "";//学校名称
    private String room = "";//房间号
    private String user_name = "";
    private String schoolAddress = "";//学校地址
    private String roomAddress = "";//房间号地址
    private String phoneNumber = "";
    // 定位相关
    private LocationClient mLocationClient;
    String locationStr;
    /**
     * Location mode and coordinate type handed to the location client in InitLocation; "gcj02"
     * selects that coordinate system for returned positions.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "gcj02";


    /**
     * Monthly fee rate as a fraction, derived in addData from the month_money percentage.
     */
    private double month_rate = 0.0;
    private double firstPay_money = 0.0;
    private String month_money = "";
    /**
     * Down payment as an integer percentage of the price, read from the intent and used in integer
     * parsing, so a value like "20.5" would not parse.
     */
    private String firstPay = "0";
    /**
     * Stays empty until addData has run; the submit handler uses that emptiness to refuse sending
     * an order.
     */
    private String firstPayMoney = "";//首付

    // 收货地址相关信息
    private String consignee = "";// 收货人
    private String mobile = "";// 电话
    private String detailAddress = "";// 地址详细(省市区地址)
    /**
     * Request code passed to ReqUserInfo so it returns the address list.
     */
    private String datacode = "Address";
    private List<Address> list = new ArrayList<Address>();
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so findViewById can see the
        // views once the base setup starts.
        setContentView(R.layout.activity_goods_confirmation);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        et_number = (EditText) findViewById(R.id.et_number);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_goods_fenqi_title = (TextView) findViewById(R.id.tv_goods_fenqi_title);
        tv_goods_order_money = (TextView) findViewById(R.id.tv_goods_order_money);
        tv_goods_fenqi_month = (TextView) findViewById(R.id.tv_goods_fenqi_month);
        tv_goods_month_day_money = (TextView) findViewById(R.id.tv_goods_month_day_money);
        tv_goods_firstPay_money = (TextView) findViewById(R.id.tv_goods_firstPay_money);
        tv_goods_user_name = (TextView) findViewById(R.id.tv_goods_user_name);
        tv_goods_school_address = (TextView) findViewById(R.id.tv_goods_school_address);
        // The school address line is always hidden, although addData and refreshData still fill
        // it.
        tv_goods_school_address.setVisibility(View.GONE);
        tv_goods_room_address = (TextView) findViewById(R.id.tv_goods_room_address);
        tv_goods_phone_number = (TextView) findViewById(R.id.tv_goods_phone_number);
        tv_goods_submit_btn = (TextView) findViewById(R.id.tv_goods_submit_btn);
        tv_goods_submit_btn.setOnClickListener(this);

        setTitle(R.string.relative_white_submit_title);
        getLeftBtn().setOnClickListener(this);
        mLocationClient = ((LhApplication) getApplication()).mLocationClient;// 百度定位
        ((LhApplication) getApplication()).mLocationResult = tv_location;

    }

    @Override
    public void initDataAfterOnCreate() {
        // The login user name is also used as the account id in both the address request and the
        // order.
        user_name = Settings.getString("user_name", "", false).toString();
        reqUserInfo = new ReqUserInfo(mContext, datacode, user_name);
        reqUserInfo.addListener(this);
        // Asynchronous: the reply reaches onUpdate, and only its success branch triggers addData,
        // so the prices are not computed here.
        reqUserInfo.doWork();
        confirmDialog = new ConfirmDialog(GoodsConfirmationActivity.this, confirmInterface);
        tv_location.setVisibility(View.GONE);

        reallName = Settings.getString("really_user_name", "", false).toString();
        reallName = reallName == null ? "" : reallName;
        schoolName = Settings.getString("user_school_name", "", false).toString();
        schoolName = schoolName == null ? "" : schoolName;
        room = Settings.getString("room", "", false).toString();
        room = room == null ? "" : room;
        roomAddress = schoolName + room;//学校名称加宿舍号
        phoneNumber = Settings.getString("user_name", "", false).toString();

        intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goodsId");
            // For example, name "Phone" and features "64G" give "Phone（64G）"; a missing extra
            // would appear as the text null.
            goodsInfo = intent.getStringExtra("goodsName") + "（" + intent.getStringExtra("goodsFeatures") + "）";
            goodsName = intent.getStringExtra("goodsName");
            goodsAttribute = intent.getStringExtra("goodsFeatures");
            orderMoney = intent.getStringExtra("goodsPrice");
            fenqiMonth = intent.getStringExtra("goodsMonth");
            firstPay = intent.getStringExtra("firstPay");
            month_money = intent.getStringExtra("month_money");
            channel = intent.getStringExtra("channel");
        } else {
            // Only placeholder zeros are shown in this branch; firstPayMoney stays empty, so
            // submitting is blocked.
            refreshData();
        }
        // Options must be set before start so the first request already uses them.
        InitLocation();
        mLocationClient.start();

    }

    private void addData() {
        // All four intent extras must be numeric strings; a missing or non-numeric one makes
        // parseDouble or valueOf throw here.
        double money = Double.parseDouble(orderMoney);
        double month = Integer.valueOf(fenqiMonth);
        month_rate = Double.parseDouble(month_money) / 100;
        // The fee is charged on the amount left after the down payment. Example: price 1000,
        // firstPay "20", month_money "1.5" gives rate 0.015 and a fee of (1000 − 200) × 0.015 =
        // 12.
        double monthMoney_Maganer = (money - Integer.valueOf(firstPay) / 100.0 * money) * month_rate;
        // The monthly payment is the financed amount split over the months plus that fee; with 10
        // months it is 800 / 10 + 12 = 92.
        monthMoney = ((money - Integer.valueOf(firstPay) / 100.0 * money) / month) + monthMoney_Maganer;
        double d = monthMoney / 30;
        // Locale.US forces a dot as the decimal sign, so the formatted text can be read back by
        // parseDouble. "#.00" rounds to two decimals, for example 92 becomes "92.00" and then
        // 92.0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        monthMoney = Double.parseDouble(df.format(monthMoney));
        // This local holds the rounded monthly fee (12.0 in the example) and hides the String
        // field of the same name.
        double dayMoney = Double.parseDouble(df.format(monthMoney_Maganer));
        // Down payment amount: 20 / 100.0 × 1000 = 200.0, which becomes the string "200.0" after
        // rounding.
        firstPay_money = Integer.valueOf(firstPay) / 100.0 * Double.parseDouble(orderMoney);
        DecimalFormat df1 = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        firstPay_money = Double.parseDouble(df1.format(firstPay_money));
        firstPayMoney = firstPay_money + "";


        tv_goods_fenqi_title.setText(goodsInfo);
        tv_goods_order_money.setText(mContext.getString(R.string.relative_real_submit_order_money, orderMoney));
        tv_goods_firstPay_money.setText(mContext.getString(R.string.relative_real_submit_firstPay_money, firstPayMoney));
        tv_goods_fenqi_month.setText(mContext.getString(R.string.relative_real_submit_fenqi_month, fenqiMonth));
        // The second placeholder receives the monthly fee, not a daily amount.
        tv_goods_month_day_money.setText(mContext.getString(R.string.relative_real_submit_month_day_money, monthMoney, dayMoney));
        tv_goods_user_name.setText(mContext.getString(R.string.relative_real_submit_user_name, consignee));
        tv_goods_school_address.setText(mContext.getString(R.string.goods_confirmation_school_address, schoolAddress));
        tv_goods_room_address.setText(detailAddress);
        tv_goods_phone_number.setText(mContext.getString(R.string.goods_confirmation_phone_number, mobile));
    }

    /**
     * Resets every field to zero or blank text; it is used when there is no intent or the address
     * request fails.
     */
    private void refreshData() {
        tv_goods_fenqi_title.setText("");
        tv_goods_order_money.setText(mContext.getString(R.string.relative_real_submit_order_money, "0"));
        tv_goods_firstPay_money.setText(mContext.getString(R.string.relative_real_submit_firstPay_money, "0"));
        tv_goods_fenqi_month.setText(mContext.getString(R.string.relative_real_submit_fenqi_month, "0"));
        tv_goods_month_day_money.setText(mContext.getString(R.string.relative_real_submit_month_day_money, "0", "0"));
        tv_goods_user_name.setText(mContext.getString(R.string.relative_real_submit_user_name, ""));
        tv_goods_school_address.setText(mContext.getString(R.string.goods_confirmation_school_address, ""));
        tv_goods_room_address.setText("");
        tv_goods_phone_number.setText(mContext.getString(R.string.goods_confirmation_phone_number, ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // The back button leaves the page with the slide animation.
                Utils.toRightAnim(mContext);
                break;
            case R.id.tv_goods_submit_btn:  // 提交按钮
                // 填写的手机号可为空，不为空时需校验
                String number = et_number.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    // A non-empty number must have exactly 11 characters before the format check
                    // runs; break stops the submission.
                    if (number.length() != 11) {
                        toShow(R.string.login_user_name_11);
                        break;
                    } else {
                        if (!Utils.isAvailableMobilePhone(number)) {
                            toShow(R.string.login_user_name_12);
                            break;
                        }
                    }
                }
                // Prices are not ready until addData has run; do not send an order without them.
                if (TextUtils.isEmpty(firstPayMoney)) {
                    break;
                }
                // Ignores presses within 4000 ms of the previous one, so repeated taps do not send
                // duplicate orders.
                if (!LhUtils.isFastDoubleClick(4000L)) {
                    // Reads the last location string stored under "baidu_location"; if none has
                    // been saved yet, an empty string is sent.
                    locationStr = Settings.getString("baidu_location", "", true);
                    // 设置参数
                    GoodsEntity goodsEntity = new GoodsEntity();
                    goodsEntity.goodsId = goodsId;
                    goodsEntity.goodsName = goodsName;
                    goodsEntity.orderAmount = orderMoney;
                    goodsEntity.instalmentNum = fenqiMonth;
                    // The order carries the rounded monthly payment and down payment from addData,
                    // not values sent by the server.
                    goodsEntity.paymentMonth = monthMoney + "";
                    goodsEntity.username = user_name;
                    goodsEntity.attribute = goodsAttribute;
                    goodsEntity.firstPay = firstPayMoney + "";
                    goodsEntity.lbsAddr = locationStr;
                    goodsEntity.channel = channel;
                    reqGoodsConfirmation = new ReqGoodsConfirmation(mContext, goodsEntity,
                            number);
                    reqGoodsConfirmation.addListener(this);
                    reqGoodsConfirmation.doWork();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Dialog callback: only a confirmation leaves the page; cancelling keeps the user here.
     */
    private ConfirmInterface confirmInterface = new ConfirmInterface() {

        @Override
        public void operation(boolean isOk) {

            if (isOk) {
                Utils.toRightAnim(mContext);
            }
        }
    };

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(tempcoor);// 设置返回的坐标类型
        int span = 1000;
        // A non-zero interval makes the client repeat requests every second while it runs.
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {
            case EVENT_CONFIRMATION_SUCCESS:
                toShow(getString(R.string.goods_detail_submit_success));
                // Tells listeners for this action to refresh, passing data 0, before returning to
                // MainActivity.
                Intent broadIntent = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
                broadIntent.putExtra("data", 0);
                mContext.sendBroadcast(broadIntent);
                intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity, so back does
                // not return to this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Utils.toRightAnim(mContext, intent);
                break;
            case EVENT_CONFIRMATION_FAIL:
                toShow(req.getFailInfo());
                break;
            case EVENT_ALL_USERINFO_SUCCESS: // 收货地址
                list = reqUserInfo.getList_addr();
                // Picks the address whose flag is "1"; if several match, the last one wins. If
                // none match, the consignee, phone and address stay empty, but addData still
                // computes the prices.
                for (int i = 0; i < list.size(); i++) {
                    Address addr = list.get(i);
                    if ("1".equals(addr.getFlag())) {
                        consignee = addr.getRealName();
                        mobile = addr.getPhone();
                        String address = addr.getProvinceName() + " "
                                + addr.getCityName() + " "
                                + addr.getDistrictName() + " "
                                + addr.getAddress();
                        detailAddress = address;
                    }
                }
                addData();
                break;
            case EVENT_ALL_USERINFO_FAIL:
                // On failure the prices are never computed, so the submit button does nothing
                // after the checks.
                refreshData();
                break;
            case EVENT_CONFIRMATION_NO_AUTHO_FAIL:
                intent = new Intent(mContext, UserGuideActivity.class);
                // The application adjusts the guide intent before the user's phone is added and
                // the guide page opens.
                intent = LhApplication.getInstance().getGuideIntent(intent);
                intent.putExtra("userPhone", Settings.getString("user_name", "", false));
                Utils.toLeftAnim(mContext, intent, true);
                break;
            case EVENT_CONFIRMATION_REFUSE:
                // The fail info is shown as the number of days to wait; with no info, nothing
                // appears.
                if (!TextUtils.isEmpty(req.getFailInfo()))
                    confirmDialog.showDialog("您提交订单数量过多，请"
                            + req.getFailInfo() + "天后再来");
                break;
            default:
                break;
        }
    }
}
