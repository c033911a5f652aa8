/*
 * Hosts the download-management screen: a DownloadManageView in the content area and a row of four
 * tabs, with this screen's tab, the fifth, highlighted. While the screen is visible, a receiver
 * for three download broadcasts feeds the view; it is registered in onResume and removed in
 * onStop. Tab clicks go to TabClickListener, which reads the package-private tab buttons and texts
 * and calls back into selectTab and updateEarnTip. Two tip icons reflect counts kept through
 * PrefsUtil.
 */
package com.tortetra.gamebox.download.activity;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.download.view.DownloadManageView;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

public class DownloadManagerActivityNew extends BaseActivity {
    private DownloadManageView manageView;

    private LinearLayout contentLayout;

    private DownloadManageView.DownloadManageReceiver broadcastReceiver;

    /**
     * The tab index handed to manageView.postTabSelection on each resume; it stays 0 unless the
     * launching intent carries an "index" extra.
     */
    private int selectedIndex = 0;

    private TopView topView;

    private ViewGroup tabContainer;

    private ColorStateList normalTabColor;

    private ColorStateList selectedTabColor;

    Button firstTabButton;

    Button secondTabButton;

    Button thirdTabButton;

    private Button fifthTabButton;

    TextView firstTabText;

    TextView secondTabText;

    TextView thirdTabText;

    private TextView fifthTabText;

    private ImageView earnTipIcon;

    private ImageView manageTipIcon;

    private ViewGroup firstTabLayout;

    private ViewGroup secondTabLayout;

    private ViewGroup thirdTabLayout;

    private ViewGroup fifthTabLayout;

    /**
     * Clears the color and selected state of all four tabs, then highlights only the given pair,
     * so exactly one tab looks selected afterwards; the button and text passed in should belong to
     * the same tab.
     */
    final void selectTab(final Button tabButton, final TextView tabText) {
        firstTabText.setTextColor(normalTabColor);
        secondTabText.setTextColor(normalTabColor);
        thirdTabText.setTextColor(normalTabColor);
        fifthTabText.setTextColor(normalTabColor);
        firstTabButton.setSelected(false);
        fifthTabButton.setSelected(false);
        secondTabButton.setSelected(false);
        thirdTabButton.setSelected(false);

        tabText.setTextColor(selectedTabColor);
        tabButton.setSelected(true);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_manage);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("index")) {
                selectedIndex = extras.getInt("index");
            }
        }

        PrefsUtil.putInt("manage_tip", 0);

        // The tab views are looked up inside tabContainer rather than the whole window.
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        topView = (TopView) findViewById(R.id.topview);

        tabContainer = (ViewGroup) findViewById(R.id.viewGroup);
        earnTipIcon = (ImageView) tabContainer.findViewById(R.id.img_earntip);

        manageTipIcon = (ImageView) tabContainer.findViewById(R.id.img_manage);
        firstTabButton = (Button) tabContainer.findViewById(R.id.bt_tab_first);
        secondTabButton = (Button) tabContainer.findViewById(R.id.bt_tab_second);
        thirdTabButton = (Button) tabContainer.findViewById(R.id.bt_tab_third);
        fifthTabButton = (Button) tabContainer.findViewById(R.id.bt_tab_fifth);

        firstTabLayout = (ViewGroup) tabContainer.findViewById(R.id.layout_first);
        secondTabLayout = (ViewGroup) tabContainer.findViewById(R.id.layout_second);
        thirdTabLayout = (ViewGroup) tabContainer.findViewById(R.id.layout_third);
        fifthTabLayout = (ViewGroup) tabContainer.findViewById(R.id.layout_fifth);

        firstTabText = (TextView) tabContainer.findViewById(R.id.txt_first);
        secondTabText = (TextView) tabContainer.findViewById(R.id.txt_second);
        thirdTabText = (TextView) tabContainer.findViewById(R.id.txt_third);
        fifthTabText = (TextView) tabContainer.findViewById(R.id.txt_fifth);

        // Both colors are loaded before the first selectTab call, which needs them.
        normalTabColor = getResources().getColorStateList(R.color.tab_normal);
        selectedTabColor = getResources().getColorStateList(R.color.tab_hover);

        manageView = new DownloadManageView(this);
        // The receiver holds manageView, so broadcasts update that view directly.
        broadcastReceiver = new DownloadManageView.DownloadManageReceiver(manageView);

        contentLayout.addView(manageView.getRootView());

        topView.setTitle(getString(R.string.manage));
        topView.setActivity(this);

        topView.getRightButton().setVisibility(View.GONE);

        selectTab(fifthTabButton, fifthTabText);

        updateEarnTip();

        // The manage tip icon is shown only while the stored "manage_tip" count is above zero.
        if (PrefsUtil.getCount("manage_tip") > 0) {
            manageTipIcon.setVisibility(View.VISIBLE);
        } else {
            manageTipIcon.setVisibility(View.GONE);
        }

        // One listener per tab. The fifth tab's id falls to the
        // default case, so tapping it does nothing.
        firstTabLayout.setOnClickListener(new TabClickListener(this));
        secondTabLayout.setOnClickListener(new TabClickListener(this));
        thirdTabLayout.setOnClickListener(new TabClickListener(this));
        fifthTabLayout.setOnClickListener(new TabClickListener(this));

    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rennonix.gamewoo.broadcast.download");
        intentFilter.addAction("com.rennonix.gamewoo.broadcast.download.pause.all");
        intentFilter.addAction("com.rennonix.gamewoo.broadcast.download.refresh");
        // Registered on every resume and removed in onStop, so broadcasts reach manageView only
        // between those two callbacks.
        registerReceiver(broadcastReceiver, intentFilter);
        manageView.refresh();
        manageView.postTabSelection(selectedIndex);

        // Re-highlights the fifth tab on every resume, whatever selectTab was last called with.
        selectTab(fifthTabButton, fifthTabText);
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it here keeps onStop from crashing in that case.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive "earn_tip" count hides the earn tip icon, and a count of zero or less shows it;
     * for example, after the third tab stores 1, the icon goes away.
     */
    public final void updateEarnTip() {
        if (PrefsUtil.getCount("earn_tip") > 0) {
            earnTipIcon.setVisibility(View.GONE);
        } else {
            earnTipIcon.setVisibility(View.VISIBLE);
        }
    }
}
