/*
 * Shows a pull-to-refresh list of orders filtered by a status code passed in the launching intent.
 * initViewAfterOnCreate binds the list and picks the title from that status. initDataAfterOnCreate
 * registers a cancel-order broadcast receiver, installs the adapter and starts the first fetch.
 * Later fetches run on pull-down and on each cancel broadcast, and every result comes back through
 * onUpdate. All three triggers share the reqAllOrderInfo field, so onUpdate reads the list from
 * whichever request was started last.
 */
package com.bellerel.bystage.mainmine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.adapter.AllOrderAdapter;
import com.bellerel.bystage.mainmine.http.ReqAllOrderInfo;
import com.bellerel.bystage.mainmine.model.AllOrderEntity;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity implements
        PullToRefreshBase.OnPullRefreshListener<ListView>, ReqListener, View.OnClickListener {

    private AllOrderAdapter adapter;
    /**
     * Replaced wholesale on each successful fetch, never appended to.
     */
    private List<AllOrderEntity> list = new ArrayList<AllOrderEntity>();
    private ReqAllOrderInfo reqAllOrderInfo;
    /**
     * Overwritten by the intent extra, which is null when the extra is absent; it is then sent as
     * the filter with every request.
     */
    private String orderStatus = "-1";
    private String username = "";
    private String title = "全部订单";
    /**
     * Any message clears the adapter by passing null. Only the no-orders event sends one.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            adapter.refreshData(null);
        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list_view_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // This resource title is replaced by the string title set at the end of the method.
        setTitle(R.string.mine_text_all_order);
        orderStatus = getIntent().getStringExtra("orderStatus");
        getLeftBtn().setOnClickListener(this);
        // Codes "0" through "8" each pick a status label. Any other value, including "-1" or null,
        // keeps the default all-orders title. The constant-first equals calls keep a null status
        // from throwing.
        if("0".equals(orderStatus)){
            title = "审批中";
        }else if("1".equals(orderStatus)){
            title = "已取消";
        }else if("2".equals(orderStatus)){
            title = "审批通过";
        }else if("3".equals(orderStatus)){
            title = "审批拒绝";
        }else if("4".equals(orderStatus)){
            title = "待收货";
        }else if("5".equals(orderStatus)){
            title = "已收货";
        }else if("6".equals(orderStatus)){
            title = "已放款";
        }else if("7".equals(orderStatus)){
            title = "已退货";
        }else if("8".equals(orderStatus)){
            title = "等待发货";
        }
        this.setTitle(title);
    }

    @Override
    public void initDataAfterOnCreate() {
        // The receiver field is already set here, since field initializers run when the activity
        // is constructed.
        mContext.registerReceiver(receiver,  new IntentFilter("com.bellerel.fenqi.comm.util.ACTION_CANCEL_ORDER_VIEW"));
        adapter = new AllOrderAdapter(mContext, null);
        listView = Utils.initListView(listView, mContext, screen_width);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // Read once here with an empty default. Pull-down and broadcast refetches reuse this
        // value.
        username = Settings.getString("user_name", "", false).toString();
        reqAllOrderInfo = new ReqAllOrderInfo(mContext, orderStatus, username);
        reqAllOrderInfo.addListener(this);
        reqAllOrderInfo.doWork();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 左按钮
            case R.id.btn_left:
                Utils.toRightAnim(mContext);
                break;

            default:
                break;
        }
    }

    /**
     * 广播接受者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context content, Intent intent) {
            if (intent.getAction().equals(
                    "com.bellerel.fenqi.comm.util.ACTION_CANCEL_ORDER_VIEW")) {
                // Assigning the new request to the field makes onUpdate read this request's list.
                reqAllOrderInfo = new ReqAllOrderInfo(mContext, orderStatus, username);
                reqAllOrderInfo.addListener(AllOrderActivity.this);
                reqAllOrderInfo.doWork();
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initDataAfterOnCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down repeats the whole fetch from scratch, since pull-up does no paging.
        reqAllOrderInfo = new ReqAllOrderInfo(mContext, orderStatus, username);
        reqAllOrderInfo.addListener(this);
        reqAllOrderInfo.doWork();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {
            case EVENT_ALL_ORDER_SUCCESS:
                // Reads from the field, meaning the most recently started request, not from req.
                list = reqAllOrderInfo.getList();
                adapter.refreshData(list);
                // Success and failure both post message 0 to the inherited handler.
                handler.sendEmptyMessage(0);
                break;
            case EVENT_ALL_ORDER_FAIL:
                toShow(req.getFailInfo());
                handler.sendEmptyMessage(0);
                break;
            case EVENT_NO_ORDER:
                // The no-orders case sends no message to the inherited handler. It clears the list
                // through mhandler, which runs on the main thread's looper because the activity is
                // constructed there.
                mhandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }

    }
}
