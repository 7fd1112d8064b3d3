/*
 * Builds the home screen fragment: it looks up the header views, sizes them against the screen
 * width, starts a home-page request and configures the Umeng update check. The request reports
 * back through onUpdate, which fills the goods list, builds the carousel pager with one bar per
 * entry via setLine, and stretches the list so the pull-to-refresh scroll view shows every row.
 * Pulling down repeats the request with a fresh ReqHomePage. The category tiles and the right nav
 * button open other activities through Utils.toLeftAnim. The dots list exists only after setLine
 * has run, so the page-change listener relies on onUpdate having built it first.
 */
package com.bellerel.bystage.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bellerel.bystage.comm.adapter.AutoScrollPagerAdapter;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainhome.http.ReqHomePage;
import com.bellerel.bystage.mainhome.model.LunboEntity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsMoreActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsMoreSearchActivity;
import com.bellerel.bystage.mainselectgoods.adapter.GoodsMoreAdapter;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.mainwhite.activity.LhWhiteMainActivity;
import com.bellerel.bystage.system.BaseFragment;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.views.AutoScrollViewPager;
import com.bellerel.bystage.views.CirclePageIndicator;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshBase;
import com.soft.pullToRefresh.libray.PullToRefreshScrollView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for the four category tiles, the refresh listener for the scroll
 * view and the listener for ReqHomePage, so all three callback paths land in this one instance.
 */
public class HomePageFragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnPullRefreshListener<ScrollView>, ReqListener {

    private AutoScrollViewPager scrollViewPager;
    private CirclePageIndicator turn_indicator;
    private View relative_turn;
    private TextView tv_pic_one;
    private LinearLayout tv_top_phone, tv_top_baitiao, tv_top_education,
            tv_top_tour;
    /**
     * Reused by every tile click; each case in onClick overwrites it before launching.
     */
    private Intent intent;
    private String goodsId1 = "", goodsId2 = "", goodsId3 = "";
    private ListView listView;
    private DisplayImageOptions options;
    /**
     * Replaced by the request's own list on each successful response; the initial empty list lasts
     * only until the first success.
     */
    private List<LunboEntity> listLunboEntity = new ArrayList<LunboEntity>();
    private List<GoodsMoreEntity> listRankEntity = new ArrayList<GoodsMoreEntity>();
    /**
     * Created in initDataAfterOnCreate with no data, then filled through refreshData on each
     * successful request.
     */
    private static GoodsMoreAdapter adapter;
    private ReqHomePage reqHomePage;
    /**
     * Stays -1 until updateVersion runs. It becomes 1 when the current version appears in the
     * global upgrade string, and 0 otherwise.
     */
    public int isForceUpdate = -1;
    private AutoScrollPagerAdapter pagerAdapter;
    private int currentItem = 0;
    private LinearLayout ad_linear;
    /**
     * Holds one bar view per carousel entry, rebuilt by setLine; it is null until the first
     * successful response.
     */
    private List<View> dots;
    /**
     * A copy of the carousel entries that setLine uses to count bars and size them.
     */
    private ArrayList<LunboEntity> adlist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout id goes to the base class before super.onCreate runs, so it is set when the
        // base class's creation logic executes.
        setContenLayout(R.layout.fragment_home);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        setTitle(R.string.app_name);
        setRightBtn(R.drawable.lh_icon_search);
        // scrollview is inherited from BaseFragment; it is assigned here so the refresh listener
        // can be attached below.
        scrollview = (PullToRefreshScrollView) contentView
                .findViewById(R.id.scrollview);
        listView = (ListView) contentView.findViewById(R.id.list_view);
        relative_turn = contentView.findViewById(R.id.relative_turn);
        tv_top_phone = (LinearLayout) contentView
                .findViewById(R.id.tv_top_phone);
        tv_top_baitiao = (LinearLayout) contentView
                .findViewById(R.id.tv_top_baitiao);
        tv_top_education = (LinearLayout) contentView
                .findViewById(R.id.tv_top_education);
        tv_top_tour = (LinearLayout) contentView.findViewById(R.id.tv_top_tour);
        tv_pic_one = (TextView) contentView.findViewById(R.id.tv_pic_one);
        // 广告
        scrollViewPager = (AutoScrollViewPager) contentView
                .findViewById(R.id.scrollViewPager);
        turn_indicator = (CirclePageIndicator) contentView
                .findViewById(R.id.turn_indicator);

        ad_linear = (LinearLayout) contentView.findViewById(R.id.ad_linear);

        scrollview.setOnRefreshListener(this);
        tv_top_phone.setOnClickListener(this);
        tv_top_baitiao.setOnClickListener(this);
        tv_top_education.setOnClickListener(this);
        tv_top_tour.setOnClickListener(this);

    }

    @Override
    protected void HandleRightNavBtn() {
        // This local intent shadows the field, so the search launch leaves the tile intent
        // untouched.
        Intent intent = new Intent(mActivity, GoodsMoreSearchActivity.class);
        Utils.toLeftAnim(mActivity, intent, false);
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initDataAfterOnCreate() {

        options = Global.getOptions();

        // Starts with null data; rows only appear after refreshData is called in onUpdate.
        adapter = new GoodsMoreAdapter(mActivity, null, imageLoader, true);

        // Utils.initListView returns the list view it configures, and the result is reassigned
        // here before the adapter is attached.
        listView = Utils.initListView(listView, mActivity, screen_width);

        listView.setAdapter(adapter);

        // All sizes come from screen_width through the Utils helpers. The four tiles pass the same
        // divisor and ratio, so they come out the same size.
        relative_turn.setLayoutParams(Utils.getParamL(relative_turn,
                screen_width, 1, 0.46875));
        tv_top_phone.setLayoutParams(Utils.getParamLiner(tv_top_phone,
                screen_width, 4, 1.085));
        tv_top_baitiao.setLayoutParams(Utils.getParamLiner(tv_top_baitiao,
                screen_width, 4, 1.085));
        tv_top_education.setLayoutParams(Utils.getParamLiner(tv_top_education,
                screen_width, 4, 1.085));
        tv_top_tour.setLayoutParams(Utils.getParamLiner(tv_top_tour,
                screen_width, 4, 1.085));
        tv_pic_one.setLayoutParams(Utils.getParamLiner(tv_pic_one,
                screen_width, 1, 1.7763496));

        // The first load goes through the same listener path as a pull-down refresh, so onUpdate
        // handles both.
        reqHomePage = new ReqHomePage(mActivity);
        reqHomePage.addListener(this);
        reqHomePage.doWork();

        // The update check runs whether or not the home-page request later succeeds.
        updateVersion();

    }

    /**
     * Chooses between a blocking, self-built update dialog and the library's standard dialog, then
     * starts the check. In both branches the download listener is cleared, updates are allowed on
     * any network and auto popup is off, so the registered listener decides what to show.
     */
    public void updateVersion() {

        // This is a substring test. An upgrade string "1.2.0,1.3.0" matches version "1.2.0", and
        // it would also match a version "1.2", since that text appears inside it.
        if (global.getUpgradeVersion().contains(Utils.getVersion(mActivity))){
            isForceUpdate = 1;
            UmengUpdateAgent.setDownloadListener(null);
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                @Override
                public void onUpdateReturned(final int updateStatus,
                                             final UpdateResponse updateResponse) {

                    // Only status 0 shows the dialog. It has a single positive button and is made
                    // non-cancelable after show(), so the user cannot dismiss it without choosing
                    // to update.
                    if (updateStatus == 0) {
                        new AlertDialog.Builder(mActivity)
                                .setTitle("有新版本" + updateResponse.version)
                                .setMessage("更新日志：" + "\n"
                                        + updateResponse.updateLog)
                                .setPositiveButton("立刻更新",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                UmengUpdateAgent
                                                        .setUpdateUIStyle(1);
                                                // If a file for this response has already been
                                                // downloaded, it is installed directly instead of
                                                // being downloaded again.
                                                File file = UmengUpdateAgent.downloadedFile(
                                                        mActivity,
                                                        updateResponse);
                                                if (file == null) {
                                                    UmengUpdateAgent
                                                            .startDownload(
                                                                    mActivity,
                                                                    updateResponse);
                                                } else {
                                                    UmengUpdateAgent
                                                            .startInstall(
                                                                    mActivity,
                                                                    file);
                                                }
                                            }
                                        }).show().setCancelable(false);

                    }
                }
            });
        } else {
            // For versions not in the upgrade string, the update is optional: the library's own
            // dialog is used, and network problems show only a toast.
            isForceUpdate = 0;
            UmengUpdateAgent.setDownloadListener(null);
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus,
                                             UpdateResponse updateInfo) {
                    // Statuses other than 0, 2 and 3 fall through with no feedback.
                    switch (updateStatus) {
                        case 0:
                            UmengUpdateAgent.showUpdateDialog(mActivity,
                                    updateInfo);
                            break;
                        case 2: // none wifi
                            Toast.makeText(
                                    mActivity,
                                    mActivity.getResources().getString(
                                            R.string.no_wifi),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 3: // time out
                            Toast.makeText(
                                    mActivity,
                                    mActivity.getResources().getString(
                                            R.string.time_out),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        }

        // Starts the check; its result reaches whichever listener was registered above.
        UmengUpdateAgent.forceUpdate(mActivity);
    }

    @Override
    public void onClick(View v) {
        // Three tiles open the goods list, each with its own classifyId and a display name taken
        // from resources. The other tile opens a separate activity without extras.
        switch (v.getId()) {
            case R.id.tv_top_phone:
                intent = new Intent(mActivity, GoodsMoreActivity.class);
                intent.putExtra("classifyId", "1");
                intent.putExtra("type", 0);
                intent.putExtra("classfyName",
                        mActivity.getString(R.string.select_goods_phone));
                Utils.toLeftAnim(mActivity, intent, false);
                break;
            case R.id.tv_top_baitiao:
                intent = new Intent(mActivity, LhWhiteMainActivity.class);
                Utils.toLeftAnim(mActivity, intent, false);
                break;
            case R.id.tv_top_education:
                intent = new Intent(mActivity, GoodsMoreActivity.class);
                intent.putExtra("classifyId", "8");
                intent.putExtra("type", 0);
                intent.putExtra("classfyName",
                        mActivity.getString(R.string.select_goods_teach));
                Utils.toLeftAnim(mActivity, intent, false);
                break;
            case R.id.tv_top_tour:
                intent = new Intent(mActivity, GoodsMoreActivity.class);
                intent.putExtra("classifyId", "9");
                intent.putExtra("type", 0);
                intent.putExtra("classfyName",
                        mActivity.getString(R.string.select_goods_travel));
                Utils.toLeftAnim(mActivity, intent, false);
                break;

        }
    }

    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {
            case EVENT_HOME_PAGE_SUCCESS:

                // Both lists are taken from the request object that raised the event, replacing
                // the previous data.
                listLunboEntity = reqHomePage.getListLunboEntity();
                listRankEntity = reqHomePage.getListGoodsMoreEntity();

                // setLine runs before the pager is built, so dots holds one bar per entry before
                // any page-change callback can index into it.
                setLine(this.listLunboEntity);
                adapter.refreshData(listRankEntity);

                pagerAdapter = new AutoScrollPagerAdapter(mActivity,
                        listLunboEntity, imageLoader);
                // The pager adapter is rebuilt on every success instead of being refreshed, so the
                // pager and indicator are rebound to the new data each time.
                pagerAdapter.setUser(0);

                scrollViewPager.setAdapter(pagerAdapter);
                scrollViewPager.setStopScrollWhenTouch(true);
                turn_indicator.setViewPager(scrollViewPager);
                scrollViewPager.setInterval(100);
                scrollViewPager.setScrollDurationFactor(8);
                scrollViewPager.startAutoScroll();
                // Resets to the first page, which matches the oldPosition of 0 held by the freshly
                // created listener below.
                scrollViewPager.setCurrentItem(0);
                scrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Held inside the listener, so each successful load starts tracking from page
                    // 0 again.
                    private int oldPosition = 0;

                    @Override
                    public void onPageSelected(int position) {
                        currentItem = position;

                        // Recolors the previously selected bar and then the new one, using the
                        // position as an index into dots.
                        dots.get(oldPosition).setBackgroundColor(
                                mActivity.getResources().getColor(R.color.ad_focused));
                        dots.get(position).setBackgroundColor(
                                mActivity.getResources().getColor(R.color.ad_normal));

                        oldPosition = position;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                });

                // Measured after refreshData, so the height reflects the new rows.
                setListViewHeightBasedOnChildren(listView);
                // Sent on both success and failure, so the base class's handling of this message
                // runs either way.
                scrollHanlder.sendEmptyMessage(0);

                break;
            case EVENT_HOME_PAGE_FAIL:

                // Shows the request's failure text; the existing list and carousel are left as
                // they were.
                toShow(req.getFailInfo());
                scrollHanlder.sendEmptyMessage(0);

                break;

            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Each pull creates a new request object and registers this fragment on it, so the
        // response path is the same as on first load.
        reqHomePage = new ReqHomePage(mActivity);
        reqHomePage.addListener(this);
        reqHomePage.doWork();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 动态改变listview的高度，使其在scrollview中完整显示
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = (GoodsMoreAdapter) listView.getAdapter();
        // With no adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView builds a new view for each row. measure(0, 0) gives
            // unspecified constraints, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 120px with a 2px
        // divider give 360 + 2*2 = 364px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 根据返回的数据来设定线条的大小，来动态显示页码标签
     */
    @SuppressWarnings("deprecation")
    public void setLine(List<LunboEntity> LunboEntitys) {
        // Both lists are recreated on every call, so bars from an earlier response are never
        // reused.
        dots = new ArrayList<View>();
        adlist = new ArrayList<LunboEntity>();
        adlist.clear();
        adlist.addAll(LunboEntitys);
        // Clearing the container first keeps repeated refreshes from stacking extra bars.
        ad_linear.removeAllViews();
        // Splits the screen width evenly among the entries; for example, 1080px and 4 entries
        // gives 270px per bar, plus the 2px margins on each side.
        float with=getwidth(mActivity)/adlist.size();
        for (int i = 0; i < adlist.size(); i++) {
            ImageView imageViewline = new ImageView(mActivity);
            // These weighted params are replaced by params1 when the bar is added, so the fixed
            // width and height below are what apply.
            imageViewline.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
            imageViewline
                    .setBackgroundColor(mActivity.getResources().getColor(
                            R.color.ad_focused));
            dots.add(imageViewline);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams((int) with, 6));
            params1.leftMargin = 2;
            params1.rightMargin = 2;
            ad_linear.addView(imageViewline, params1);
        }
    }

    /**
     * Returns the full display width in pixels, read from the activity's default display.
     */
    public static float getwidth(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        return width;
    }

    /**
     * Turns the list's focusability off and then on again when the list view exists.
     */
    public void headReqFoucs() {
        if (listView != null) {
            listView.setFocusable(false);
            listView.setFocusable(true);
        }
    }

}
