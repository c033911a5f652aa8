/*
 * Lists downloads of one kind, chosen by type: 1 shows what DownloadDBHelper.queryDownloading
 * returns, and 2 shows the games in state 1. Construction starts a background LoadGamesTask, which
 * replaces games and pushes the list into adapter, gameListView and the pager adapter. Between
 * onResume and onStop, a DownloadProgressReceiver patches per-game progress or triggers a reload.
 * Those helpers read and write the package-private fields directly.
 */
package com.tortetra.gamebox.download.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.ui.adapter.PagerTitleAdapter;

import java.util.ArrayList;

public class DownloadFragment extends Fragment {

    ArrayList<GameInfoBean> games;

    private Activity activity;

    PullToRefreshView gameListView;

    private DownloadProgressReceiver receiver;

    DownloadDBHelper gameInfoRepository;

    private View rootView;

    DownloadListAdapter adapter;

    PagerTitleAdapter pagerAdapter;

    private AdapterView.OnItemClickListener itemClickListener;

    int type;

    public DownloadFragment(final Activity activity, final PagerTitleAdapter pagerAdapter, int type) {
        itemClickListener = new EmptyItemClickListener(this);

        // games starts empty, so the receiver can iterate it before the first load finishes.
        games = new ArrayList<>();
        this.pagerAdapter = pagerAdapter;
        this.activity = activity;
        this.type = type;
        gameInfoRepository = new DownloadDBHelper();
        receiver = new DownloadProgressReceiver(this);
        loadGames();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, null);

        final LinearLayout linearLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_container);

        adapter = new DownloadListAdapter(activity, type);
        gameListView = new PullToRefreshView(null, itemClickListener,
                adapter);

        // Pull-to-refresh is switched off, so the list changes only through loads and broadcasts.
        gameListView.setRefreshEnabled(false);
        linearLayout.addView(gameListView.getContentView());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rennonix.gamewoo.broadcast.download");

        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught and logged so onStop still completes.
        try {
            activity.unregisterReceiver(receiver);
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call creates a new LoadGamesTask, since an AsyncTask instance can be executed only
     * once.
     */
    final void loadGames() {
        new LoadGamesTask(this).execute();
    }
}
