/*
 * Base class for the app's fragment activities. It sets up shared state in onCreate, then calls
 * the subclass hooks initViewAfterOnCreate and initDataAfterOnCreate in that order. After that it
 * registers dialogCloseReceiver, which turns the SHRINK_REFRESH_VIEW broadcast into a message on
 * handler so that listView's pull-to-refresh finishes. onResume attaches the image-pausing scroll
 * listener and reports to MobclickAgent, and onPause reports the pause. The title and nav-bar
 * helpers look views up by id, so the layout the subclass sets must contain title_text, btn_left,
 * btn_left_setting and btn_right.
 */
package com.bellerel.bystage.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.comm.util.THandler;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.soft.pullToRefresh.libray.PullToRefreshListView;
import com.soft.pullToRefresh.libray.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Bundle keys for pauseOnScroll and pauseOnFling; onSaveInstanceState writes them and
     * onRestoreInstanceState reads them back.
     */
    protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    private static final String TAG = "BaseActivity";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * By default images keep loading during a slow scroll and pause only during a fling; each
     * onResume passes both flags to PauseOnScrollListener.
     */
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    protected int screen_width;
    protected Global global;
    /**
     * Assigned by subclasses; while null, handler and applyScrollListener skip it.
     */
    protected PullToRefreshListView listView;
    boolean isExit = false;
    protected Context mContext;
    /** mContext and screen_width under the names the other screens use. */
    protected Context context;
    protected int screenWidth;
    protected boolean stateFlag = true;
    protected boolean fullscreen = true;
    protected PullToRefreshScrollView scrollview;
    private Toast toast;
    /**
     * Sends clicks on the right button (wired by setRightBtn) to HandleRightNavBtn, so subclasses
     * override a method instead of setting their own listener.
     */
    private View.OnClickListener rightNavBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HandleRightNavBtn();
        }
    };
    /**
     * Every message, whatever its what value, first ends listView's refresh animation and then
     * goes to THandler's own handling.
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
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private BroadcastReceiver dialogCloseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.bellerel.fenqi.comm.util.SHRINK_REFRESH_VIEW".equals(intent.getAction())) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    /** handler under the other screens' names. */
    protected THandler mHandler = handler, uiHandler = handler;

    /**
     * Same pattern as handler, but it completes scrollview's refresh instead of listView's.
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
     * Maps the same broadcast to scrollHanlder rather than handler.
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
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;

        super.onCreate(savedInstanceState);
        // Uses 1080 when no width has been stored.
        screen_width = Settings.getInt("screen_width", 1080, true);
        global = Global.getInstance(this);
        context = this;
        screenWidth = screen_width;

        // Views are built before data is loaded, so data code can fill them. Both hooks run before
        // the receiver is registered, so listView is already assigned when the first broadcast can
        // arrive.
        initViewAfterOnCreate();
        initDataAfterOnCreate();

        mContext.registerReceiver(dialogCloseReceiver, new IntentFilter(
                "com.bellerel.fenqi.comm.util.SHRINK_REFRESH_VIEW"));

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The fallbacks match the field defaults, so a bundle without these keys leaves the
        // behaviour unchanged.
        pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL,
                false);
        pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING,
                true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which comes after onRestoreInstanceState, so restored pause flags
        // take effect.
        applyScrollListener();

        //使用动态统计
        MobclickAgent.onResume(this);
    }

    /**
     * Each call builds a new PauseOnScrollListener, which replaces any scroll listener already on
     * listView.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //使用动态统计
        MobclickAgent.onPause(this);
    }

    public abstract void initViewAfterOnCreate();

    public abstract void initDataAfterOnCreate();

    /**
     * Null or empty text shows nothing; otherwise a short toast is shown and kept in toast.
     */
    public void toShow(String str) {
        if (!TextUtils.isEmpty(str)) {
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The text is resolved through mContext; a resource that resolves to an empty string shows no
     * toast.
     */
    public void toShow(int resId) {
        String toastStr = mContext.getString(resId);
        if (!TextUtils.isEmpty(toastStr)) {
            toast = Toast.makeText(this, toastStr, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * showToast, showMessage, showToastText and showMessageRes all forward to the matching toShow
     * overload.
     */
    public void showToast(int resId) {
        toShow(resId);
    }

    public void showToast(String str) {
        toShow(str);
    }

    public void showMessage(int resId) {
        toShow(resId);
    }

    public void showMessage(String str) {
        toShow(str);
    }

    public void showToastText(String str) {
        toShow(str);
    }

    public void showMessageRes(int resId) {
        toShow(resId);
    }

    /** True for null, "" and the text "null". */
    public boolean isNullOrEmpty(String str) {
        return Utils.isEmptyString(str);
    }

    /**
     * Same test as isNullOrEmpty.
     */
    public boolean checkEmpty(String str) {
        return Utils.isEmptyString(str);
    }

    /**
     * setTitleText and setHeaderTitle both write into the title_text view through
     * setTitle(String).
     */
    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setHeaderTitle(String text) {
        setTitle(text);
    }

    /**
     * The five back and left getters all return getLeftBtn, so every call also makes the button
     * visible.
     */
    public View getLeftButton() {
        return getLeftBtn();
    }

    public View getBackButton() {
        return getLeftBtn();
    }

    public View getBackView() {
        return getLeftBtn();
    }

    public View getLeftLayout() {
        return getLeftBtn();
    }

    public View getHeaderBackView() {
        return getLeftBtn();
    }

    /**
     * Passing "" returns the right button without changing its text or visibility.
     */
    public View getTitleButton() {
        return getRightBtn("");
    }

    /**
     * Writes into the layout's title_text view rather than the window title, so it needs that id
     * in the current layout.
     */
    @Override
    public void setTitle(int titleResId) {
        ((TextView) this.findViewById(R.id.title_text))
                .setText(getString(titleResId));
    }

    /**
     * Despite its parameter name, this takes the title text itself.
     */
    public void setTitle(String titleResId) {
        ((TextView) this.findViewById(R.id.title_text)).setText(titleResId);
    }

    public void setWebViewTitle(String titleText) {
        ((TextView) this.findViewById(R.id.title_text)).setText(titleText);
    }

    /**
     * Forces the button visible on each call, even if the layout hides it.
     */
    public View getLeftBtn() {
        View btn = this.findViewById(R.id.btn_left);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    /**
     * With null or empty text the view is returned untouched and may stay hidden.
     */
    public View getLeftSettingBtn(String text) {
        TextView btnTv = (TextView) this.findViewById(R.id.btn_left_setting);
        if (!TextUtils.isEmpty(text)) {
            btnTv.setVisibility(View.VISIBLE);
            btnTv.setText(text);
        }
        return btnTv;
    }

    public View getRightBtn(String text) {
        TextView btnTv = (TextView) this.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(text)) {
            btnTv.setVisibility(View.VISIBLE);
            btnTv.setText(text);
        }
        return btnTv;
    }

    /**
     * id is a background drawable resource, not a view id. The button becomes visible and its
     * clicks go to HandleRightNavBtn.
     */
    public View setRightBtn(int id) {
        TextView btnTv = (TextView) this.findViewById(R.id.btn_right);
        btnTv.setVisibility(View.VISIBLE);
        btnTv.setOnClickListener(rightNavBtnListener);
        btnTv.setBackgroundResource(id);
        return btnTv;
    }

    /**
     * No-op by default; subclasses that call setRightBtn override it.
     */
    protected void HandleRightNavBtn() {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        unregisterReceiver(dialogCloseReceiver);
        super.onDestroy();
    }

}
