/*
 * Hosts four fragments, created once and swapped into main_content as the bottom bar changes item.
 * A broadcast or a new intent can move the bar to another tab. The receiver is registered in
 * initDataAfterOnCreate and unregistered in onDestroy.
 */
package com.bellerel.bystage.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.bellerel.bystage.frag.HomePageFragment;
import com.bellerel.bystage.frag.MineFragment;
import com.bellerel.bystage.frag.SelectGoodsFragment;
import com.bellerel.bystage.frag.WhiteFragment;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.BottomBar;
import com.bellerel.lehua.R;

/**
 * The four tabs under the bottom bar: home, goods, white and mine. ACTION_MAIN_REFRESH_VIEW with
 * extra data, or an intent with extra toPage, selects a tab.
 */
public class MainActivity extends BaseActivity implements BottomBar.OnItemChangedListener {

	public static final String ACTION_MAIN_REFRESH_VIEW = "com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW";
	/**
	 * Indexed by the bar's item: 0 is home, 1 goods, 2 white and 3 mine. An item outside 0 to 3
	 * throws in onItemChanged.
	 */
	private final Fragment[] fragments = new Fragment[4];
	private BottomBar bottomBar;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without data goes to tab 0.
			bottomBar.refreshToItem(intent.getIntExtra("data", 0));
		}
	};

	@Override
	public void initViewAfterOnCreate() {
		setContentView(R.layout.activity_main);
		bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setOnItemChangedListener(this);
		fragments[0] = new HomePageFragment();
		fragments[1] = new SelectGoodsFragment();
		fragments[2] = new WhiteFragment();
		fragments[3] = new MineFragment();
	}

	@Override
	public void initDataAfterOnCreate() {
		registerReceiver(receiver, new IntentFilter(ACTION_MAIN_REFRESH_VIEW));
		// Without toPage, the first tab, home, is shown.
		bottomBar.refreshToItem(getIntent().getIntExtra("toPage", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent that names a tab moves the bar; otherwise the current tab stays.
		if (intent.hasExtra("toPage")) {
			bottomBar.refreshToItem(intent.getIntExtra("toPage", 0));
		}
	}

	@Override
	public void onItemChanged(int item) {
		// Choosing the tab already shown does nothing, so a fragment is never replaced with
		// itself.
		if (getSupportFragmentManager().findFragmentById(R.id.main_content) == fragments[item]) {
			return;
		}
		// commitAllowingStateLoss lets a switch go through even after the state is saved, since a
		// broadcast can arrive then.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments[item])
				.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
