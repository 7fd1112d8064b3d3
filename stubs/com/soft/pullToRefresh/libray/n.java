// Stand-in for the pull-to-refresh library's obfuscated two-way refresh listener
// (com.soft.pullToRefresh.libray), which no registry serves: a is the pull down, b the pull up.
package com.soft.pullToRefresh.libray;

import android.view.View;

public interface n<V extends View> {
	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);
}
