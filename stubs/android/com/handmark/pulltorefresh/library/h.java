// Stand-in for the handmark Android-PullToRefresh library (obfuscated build; not on Maven Central): OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface h<V extends View> {
	/** onRefresh */
	void a(PullToRefreshBase<V> refreshView);
}
