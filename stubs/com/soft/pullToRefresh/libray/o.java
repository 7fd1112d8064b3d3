// Stand-in for the pull-to-refresh library's obfuscated one-way refresh listener
// (com.soft.pullToRefresh.libray), which no registry serves: a is the pull down.
package com.soft.pullToRefresh.libray;

import android.view.View;

public interface o<V extends View> {
	void a(PullToRefreshBase<V> refreshView);
}
