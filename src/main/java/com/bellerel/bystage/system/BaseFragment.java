/*
 * Base class for the app's fragments. A subclass stores a layout id through setContenLayout or
 * setContentView before its first onCreateView. That call inflates the layout once; later calls
 * reuse the same view after detaching it from its old parent. Each onCreateView registers the
 * SHRINK_REFRESH_VIEW receiver on the host activity, initialises the shared ImageLoader, clears
 * its caches and then runs the view and data hooks. The receiver completes scrollview's refresh
 * through scrollHanlder. The title and button helpers search contentView, so they work only after
 * onCreateView.
 */
package com.bellerel.bystage.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.comm.util.THandler;
import com.bellerel.bystage.command.CustomLog;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;
import com.soft.pullToRefresh.libray.PullToRefreshScrollView;

public abstract class BaseFragment extends Fragment {

    protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The defaults mean images keep loading during a slow scroll and pause during a fling.
     */
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    protected int screen_width;
    protected Global global;
    protected PullToRefreshListView listView;
    /**
     * Set at the start of every onCreateView; toShow and the receiver registration depend on it.
     */
    protected Activity mActivity;
    protected PullToRefreshScrollView scrollview;
    /**
     * Survives view destruction, so the inflated layout and the state of its child views carry
     * over to the next onCreateView.
     */
    protected View contentView;
    /** mActivity, contentView and screen_width under the names the other fragments use. */
    protected Activity context;
    protected View rootView;
    protected int screen;
    private Toast toast;
    /**
     * Holds 0 until setContenLayout runs, and it must be set before the first onCreateView
     * inflates it.
     */
    private int layoutResId;
    /**
     * Routes right-button clicks wired by setRightBtn to HandleRightNavBtn.
     */
    private View.OnClickListener rightNavBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HandleRightNavBtn();
        }
    };
    /**
     * Ends listView's refresh on every message, then passes the message to THandler.
     */
    protected THandler handler = new THandler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView != null)
                listView.onRefreshComplete();
            super.handleMessage(msg);
        }
    };


    /**
     * Ends scrollview's refresh on every message; the receiver below triggers it.
     */
    protected THandler scrollHanlder = new THandler() {

        @Override
        public void handleMessage(Message msg) {
            if (scrollview != null) {
                scrollview.onRefreshComplete();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Registered on mActivity in onCreateView and unregistered from it in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.bellerel.fenqi.comm.util.SHRINK_REFRESH_VIEW".equals(intent.getAction())) {
                scrollHanlder.sendEmptyMessage(0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Read on each call, because the fragment may be attached to a new activity instance.
        mActivity = getActivity();
        //只在首次创建时加载布局，之后复用
        if (null == contentView) {
            contentView = inflater.inflate(layoutResId, container, false);
        }
        //复用的视图需先从原父容器中移除
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (null != parent) {
            parent.removeView(contentView);
        }
        //获取屏幕宽度
        screen_width = Settings.getInt("screen_width", 800, true);
        mActivity.registerReceiver(receiver, new IntentFilter("com.bellerel.fenqi.comm.util.SHRINK_REFRESH_VIEW"));
        global = Global.getInstance(mActivity);
        // Configures the shared loader from Global, then empties both memory and disc caches, so
        // images load again after each view creation.
        imageLoader.init(global.getConfig());
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
        context = mActivity;
        rootView = contentView;
        screen = screen_width;
        // The hooks run after every field is set, so they can use context, rootView and screen.
        initViewAfterOnCreate(); // UI
        initDataAfterOnCreate();
        return contentView;
    }

    /**
     * Only stores the id. It takes effect at the next onCreateView, and only while contentView is
     * still null.
     */
    public void setContenLayout(int layoutResID) {
        layoutResId = layoutResID;
    }

    public void setContentView(int layoutResID) {
        setContenLayout(layoutResID);
    }

    /**
     * Returns the TextView so callers can style it further. It needs contentView, so call it only
     * after onCreateView.
     */
    public TextView setTitle(int titleResId) {
        TextView tv = (TextView) contentView.findViewById(R.id.title_text);
        tv.setText(getString(titleResId));
        return tv;
    }

    public View getLeftBtn() {
        View btn = contentView.findViewById(R.id.btn_left);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    public View getLeftSettingBtn(String text) {
        TextView btnTv = (TextView) contentView.findViewById(R.id.btn_left_setting);
        if (!TextUtils.isEmpty(text)) {
            btnTv.setVisibility(View.VISIBLE);
            btnTv.setText(text);
        }
        return btnTv;
    }

    public View getRightBtn(String text) {
        TextView btnTv = (TextView) contentView.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(text)) {
            btnTv.setVisibility(View.VISIBLE);
            btnTv.setText(text);
        }
        return btnTv;
    }

    public View setRightBtn(int id) {
        TextView btnTv = (TextView) contentView.findViewById(R.id.btn_right);
        btnTv.setVisibility(View.VISIBLE);
        btnTv.setOnClickListener(rightNavBtnListener);
        btnTv.setBackgroundResource(id);
        return btnTv;
    }

    /**
     * Forces the mine button visible and returns it.
     */
    public View getMineBtn() {
        ImageView btnIv = (ImageView) contentView.findViewById(R.id.btn_mine);
        btnIv.setVisibility(View.VISIBLE);
        return btnIv;
    }

    /**
     * 弹出Toast
     *
     * @param resId
     */
    public void toShow(int resId) {
        // Resolves the text through mActivity, so this needs onCreateView to have run; an empty
        // string shows nothing.
        String toastStr = mActivity.getString(resId);
        if (!TextUtils.isEmpty(toastStr)) {
            toast = Toast.makeText(mActivity, toastStr, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * 页面初始化显示内容
     */
    public abstract void initViewAfterOnCreate();

    /**
     * 页面初始化获取数据
     */
    public abstract void initDataAfterOnCreate();

    /**
     * No-op unless a subclass overrides it.
     */
    protected void HandleRightNavBtn() {
    }

    public void toShow(String str) {
        if (!TextUtils.isEmpty(str)) {
            toast = Toast.makeText(mActivity, str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity it registered on and clears both image caches again.
        mActivity.unregisterReceiver(receiver);
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomLog.i("xingBase", "onResume");
    }

    /**
     * Replaces listView's scroll listener with one that pauses image loading according to the two
     * flags.
     */
    private void applyScrollListener() {
        // Pause image loading while the list is scrolling or flinging.
        if (listView != null)
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                    pauseOnScroll, pauseOnFling));
        if (listView != null)
            listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                    pauseOnScroll, pauseOnFling));
    }

}
