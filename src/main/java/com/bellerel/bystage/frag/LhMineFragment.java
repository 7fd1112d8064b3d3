/*
 * Backs the Mine tab: a set of menu views share one click handler that opens a matching activity,
 * and the user's details are requested again whenever the tab resumes. Each onResume builds a new
 * ReqUserInfo for the stored user name, and its replies go to a MinePresenterListener wrapping
 * this fragment. A RefreshReceiver, also given this fragment, listens for the mine-view action
 * from initDataAfterOnCreate until onDestroy unregisters it. getUserNameView exposes the otherwise
 * private name view to code outside the class.
 */
package com.bellerel.bystage.frag;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.v100.MinePresenterListener;
import com.gl.v100.RefreshReceiver;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.activity.AllOrderActivity;
import com.bellerel.bystage.mainmine.http.ReqUserInfo;
import com.bellerel.bystage.mainmine.activity.LhPersonInformationActivity;
import com.bellerel.bystage.mainmine.activity.LhRecieverAddressActivity;
import com.bellerel.bystage.mainmine.activity.LhSchoolElcheeActivity;
import com.bellerel.bystage.mainmine.activity.MineAccountActivity;
import com.bellerel.bystage.mainmine.activity.WaitGoodsActivity;
import com.bellerel.bystage.setting.LhSettingActivity;
import com.bellerel.bystage.setting.SettingActivity;
import com.bellerel.bystage.system.BaseFragment;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * Mine 选项卡
 */
public class LhMineFragment extends BaseFragment implements View.OnClickListener,ReqListener {

    // views
    private TextView userNameView;
    /**
     * From here down to settingView, every view gets this fragment as its click listener in
     * initViewAfterOnCreate; userNameView above gets no listener in this class.
     */
    private TextView collectView;
    private TextView orderView;
    private TextView accountView;
    private TextView messageView;
    private TextView personInfoView;
    private TextView receiveAddressView;
    private TextView waitGoodsView;
    private RelativeLayout schoolLayout;
    private TextView settingView;

    //跳转页面用的 intent
    private Intent intent;
    //presenter
    private ReqListener presenterListener = new MinePresenterListener(this);
    /**
     * Replaced by a fresh request on every onResume, and the single presenterListener is attached
     * to each new instance.
     */
    private ReqUserInfo presenter;

    /**
     * Created with the fragment, registered in initDataAfterOnCreate and unregistered in
     * onDestroy; the two calls must stay paired, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    private BroadcastReceiver receiver = new RefreshReceiver(this);

    /**
     * Static accessor for the private name view; it returns null until initViewAfterOnCreate has
     * assigned the view.
     */
    public static TextView getUserNameView(LhMineFragment fragment) {
        return fragment.userNameView;
    }

    /**
     * 初始化相关变量
     */
    @Override
    public void initViewAfterOnCreate() {
        // Each id must exist in the fragment_mine_2 layout set in onCreate, otherwise findViewById
        // returns null and the matching setOnClickListener call below throws a
        // NullPointerException.
        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        collectView = (TextView) rootView.findViewById(R.id.tv_all_shoucang);
        orderView = (TextView)rootView.findViewById(R.id.tv_all_dingdan);
        accountView = (TextView)rootView.findViewById(R.id.tv_all_zhangdan);
        messageView = (TextView)rootView.findViewById(R.id.tv_all_xiaoxi);
        personInfoView = (TextView)rootView.findViewById(R.id.my_gerenxinxi);
        receiveAddressView = (TextView)rootView.findViewById(R.id.my_shouhuo);
        waitGoodsView = (TextView)rootView.findViewById(R.id.my_daishouhuo);
        schoolLayout = (RelativeLayout)rootView.findViewById(R.id.my_school);
        settingView = (TextView)rootView.findViewById(R.id.my_setting);

        collectView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        personInfoView.setOnClickListener(this);
        receiveAddressView.setOnClickListener(this);
        waitGoodsView.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    /**
     * 初始化相关数据
     */
    @Override
    public void initDataAfterOnCreate() {
        // The action string must match the one senders broadcast; the receiver stays registered on
        // context until onDestroy.
        context.registerReceiver(receiver, new IntentFilter("com.bellerel.fenqi.comm.util.ACTION_MINE_VIEW"));
    }

    /**
     * No events are handled here, because user-info replies go to presenterListener, not to this
     * fragment.
     */
    @Override
    public void onUpdate(Event viewEvent, Request viewData) {

    }

    /**
     * 点击事件
     * @param view 被点击控件
     */
    @Override
    public void onClick(View view) {
        // Each click overwrites the shared intent field; ids without a case fall through to
        // default and open nothing.
        switch(view.getId()){
            case R.id.tv_all_shoucang:
                intent = new Intent(context, SettingActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            case R.id.tv_all_dingdan:
                // 跳转至所有订单
                intent = new Intent(context, AllOrderActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            case R.id.tv_all_zhangdan:
                // 跳转至我的账单
                intent = new Intent(context, MineAccountActivity.class);
                Utils.toLeftAnim(context,intent, false);
                break;

            case R.id.my_gerenxinxi:
                // 跳转至个人信息
                intent = new Intent(context, LhPersonInformationActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            case R.id.my_shouhuo:
                // 跳转至收货地址
                intent = new Intent(context, LhRecieverAddressActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            case R.id.my_daishouhuo:
                // 跳转至待收货商品
                intent = new Intent(context, WaitGoodsActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            case R.id.my_school:
                // 跳转至学校页面
                intent = new Intent(context, LhSchoolElcheeActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            case R.id.my_setting:
                // 跳转至设置
                intent = new Intent(context, LhSettingActivity.class);
                Utils.toLeftAnim(context, intent, false);
                break;

            default:
                break;
        }
    }

    /**
     * 设置布局
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mine_2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(){
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // A new request is built on every resume, so user info is fetched again each time the
        // fragment resumes; an empty user name is passed when none is stored.
        presenter = new ReqUserInfo(context, "MyCenter", Settings.getString("user_name", "", false));
        presenter.addListener(presenterListener);
        // The listener is attached before doWork so the reply reaches presenterListener.
        presenter.doWork();
        super.onResume();
    }
}
