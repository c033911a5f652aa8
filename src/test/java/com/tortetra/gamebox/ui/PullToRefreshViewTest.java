/*
 * Counts how often a PullToRefreshView calls the adapter's load callback for the next page as rows
 * are added, shown again, closed off with setHasMore(false) and replaced. Each check follows a
 * full measure and layout, so the rows are actually placed before counting.
 */
package com.tortetra.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	private int loads;
	/**
	 * Must stay 0: nothing here pulls, so every load comes from reaching the last row.
	 */
	private int refreshes;

	private final BaseListAdapter adapter = new BaseListAdapter(() -> loads++) {
		@Override
		public View getItemView(int position, View convertView) {
			TextView row = new TextView(AppState.appContext);
			row.setText(String.valueOf(getItemBean(position).mOriginalObj));
			// With 40 px rows even five rows (200 px) fit in the 800 px height, so the last row is
			// on screen after every layout.
			row.setHeight(40);
			return row;
		}
	};

	private void layout(PullToRefreshView view) {
		View root = view.getContentView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	private static ArrayList<ListViewAdapterData.ListViewAdapterBean> rows(Object... items) {
		return ListViewAdapterData.wrap(Arrays.asList(items));
	}

	@Test
	public void lastRowAsksForMoreOncePerPageUntilThereIsNoMore() {
		PullToRefreshView view = new PullToRefreshView(() -> refreshes++, null, adapter);
		view.addData(rows("a", "b", "c"));
		layout(view);
		assertEquals(1, loads);

		// the same rows shown again (a failed load) do not ask twice
		view.notifyDataSetChanged();
		layout(view);
		assertEquals(1, loads);

		view.addData(rows("d", "e"));
		layout(view);
		// The two new rows are appended after the first three, and the new last row asks once
		// more.
		assertEquals(2, loads);
		assertEquals(5, view.getData().size());

		view.setHasMore(false);
		view.onLoadComplete();
		view.notifyDataSetChanged();
		layout(view);
		assertEquals(2, loads);

		// Replacing the rows opens loading again even after setHasMore(false): the one row on
		// screen raises the count to 3.
		view.setDataList(rows("x"));
		layout(view);
		assertEquals(1, view.getData().size());
		assertEquals(3, loads);
		assertTrue(refreshes == 0);
	}
}
