/*
 * Builds the main screen: a bottom bar of four tab layouts and a one-page pager whose page holds a
 * two-screen ScreenLayout with two ListPanels, plus a RadioGroup with two underline views.
 * onCreate takes the host LeftMenuMainActivity first, and onCreateView then builds the views and
 * wires the helper listeners in this package, which read and write the fragment's package-private
 * fields. TabCheckedListener and ScreenSelectListener keep the radio group, the screen layout and
 * selectedIndex in step, while TabClickListener handles the bottom tabs. The tip badges read
 * counters from PrefsUtil.
 */
package com.alnonor.fragment2;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.main.panel.ListPanel;
import com.tortetra.gamebox.ui.MyViewPager;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.ScreenLayout;

import java.util.ArrayList;

public class MainScreenFragment extends Fragment {

	private View rootView;
	Activity activity;
	private MyViewPager pager;
	ArrayList<View> pageViews;
	private ViewGroup tabContainer;
	Button firstTabButton;
	private Button secondTabButton;
	private Button thirdTabButton;
	private Button fifthTabButton;
	TextView firstTabText;
	private TextView secondTabText;
	private TextView thirdTabText;
	private TextView fifthTabText;
	private ColorStateList tabNormalColor;
	private ColorStateList tabHoverColor;
	private ViewGroup firstLayout;
	private ViewGroup secondLayout;
	private ViewGroup thirdLayout;
	private ViewGroup fifthLayout;

	private ImageView earnTipView;
	private ImageView manageTipView;
	ColorStateList textNormalColor;
	ColorStateList iconColor;
	ScreenLayout screenLayout;
	View indexView1, indexView2;
	private ViewGroup tabLayout;
	ListPanel firstPanel;
	ListPanel secondPanel;

	RadioGroup tabGroup;
	RadioButton activityRadio;
	RadioButton normalRadio;

	/**
	 * Shows the manage badge when the stored "manage_tip" count is above zero and hides it
	 * otherwise; runs when the view is built and again on every resume.
	 */
	private void updateManageTip() {
		if (PrefsUtil.getCount("manage_tip") > 0) {
			manageTipView.setVisibility(ViewGroup.VISIBLE);
		} else {
			manageTipView.setVisibility(ViewGroup.GONE);
		}
	}

	/**
	 * Called by TabClickListener when the first bottom tab is tapped; only the first panel is
	 * reloaded.
	 */
	final public void refreshFirstPanel() {
		this.firstPanel.refresh();
	}

	/**
	 * Both panels must already exist, so this only works after onCreateView has built them.
	 */
	final public void refreshPanels() {
		this.firstPanel.refresh();
		this.secondPanel.refresh();
	}

	// The earn tip stays visible until the task page has been opened once
	public final void updateEarnTip() {
		// A count above zero means TabClickListener has stored 1 for the task page, so the badge
		// is hidden; a count of zero or less keeps it shown.
		if (PrefsUtil.getCount("earn_tip") > 0) {
			this.earnTipView.setVisibility(ViewGroup.GONE);
		} else {
			this.earnTipView.setVisibility(ViewGroup.VISIBLE);
		}
	}

	/**
	 * Set in onCreate, which runs before onCreateView, so it is ready to pass to ScreenLayout and
	 * both ListPanels; the listeners reach the sliding menu through it.
	 */
	LeftMenuMainActivity mainActivity = null;
	/**
	 * Index of the inner screen, 0 or 1, written by TabCheckedListener and ScreenSelectListener
	 * and read by PageSelectListener.
	 */
	int selectedIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a LeftMenuMainActivity; any other host throws
		// ClassCastException here.
		mainActivity = (LeftMenuMainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The tree is built only once and cached; later calls return the same root without
		// inflating again or adding more listeners and panels.
		if (rootView == null) {
			// Must be assigned before selectTab below, which uses it to set the window title.
			activity = getActivity();
			textNormalColor = this.getResources().getColorStateList(
					R.color.tv_text_normal);
			iconColor = this.getResources().getColorStateList(
					R.color.iv_index_color);
			tabNormalColor = this.getResources().getColorStateList(
					R.color.tab_normal);
			tabHoverColor = this.getResources().getColorStateList(
					R.color.tab_hover);
			this.rootView = inflater.inflate(R.layout.main_new, container,
					false);
			// Inflated with no parent because TabPagerAdapter adds it to the pager as the pager's
			// only page.
			this.tabLayout = (ViewGroup) inflater.inflate(R.layout.layout_tab,
					null);
			indexView1 = this.tabLayout.findViewById(R.id.view_index_1);
			indexView2 = this.tabLayout.findViewById(R.id.view_index_2);
			this.screenLayout = new ScreenLayout(this.mainActivity);
			this.tabContainer = (ViewGroup) rootView
					.findViewById(R.id.viewGroup);
			this.firstTabButton = (Button) tabContainer
					.findViewById(R.id.bt_tab_first);
			this.secondTabButton = (Button) tabContainer
					.findViewById(R.id.bt_tab_second);
			this.thirdTabButton = (Button) tabContainer
					.findViewById(R.id.bt_tab_third);
			this.fifthTabButton = (Button) tabContainer
					.findViewById(R.id.bt_tab_fifth);
			this.firstLayout = (ViewGroup) tabContainer
					.findViewById(R.id.layout_first);
			this.secondLayout = (ViewGroup) tabContainer
					.findViewById(R.id.layout_second);
			this.thirdLayout = (ViewGroup) tabContainer
					.findViewById(R.id.layout_third);
			this.fifthLayout = (ViewGroup) tabContainer
					.findViewById(R.id.layout_fifth);
			this.firstTabText = (TextView) tabContainer
					.findViewById(R.id.txt_first);
			this.secondTabText = (TextView) tabContainer
					.findViewById(R.id.txt_second);
			this.thirdTabText = (TextView) tabContainer
					.findViewById(R.id.txt_third);
			this.fifthTabText = (TextView) tabContainer
					.findViewById(R.id.txt_fifth);
			this.earnTipView = (ImageView) rootView
					.findViewById(R.id.img_earntip);
			this.manageTipView = (ImageView) rootView
					.findViewById(R.id.img_manage);
			updateEarnTip();
			updateManageTip();
			this.firstLayout.setOnClickListener(new TabClickListener(this));
			this.secondLayout.setOnClickListener(new TabClickListener(this));
			this.thirdLayout.setOnClickListener(new TabClickListener(this));
			this.fifthLayout.setOnClickListener(new TabClickListener(this));
			// Starts with the first bottom tab highlighted; through selectTab's last branch this
			// also sets the title to -1.
			selectTab(firstTabButton, firstTabText);
			pager = (MyViewPager) this.rootView
					.findViewById(R.id.guidePages);
			RelativeLayout content = (RelativeLayout) this.tabLayout
					.findViewById(R.id.layout_tab_content);
			content.addView(screenLayout, AppConfig.matchParams);
			// The list holds only tabLayout, so the adapter reports a single page.
			this.pageViews = new ArrayList<View>();
			this.pageViews.add(this.tabLayout);
			this.pager.setAdapter(new TabPagerAdapter(this));
			this.pager.setOnPageChangeListener(pageListener);

			// Built after the pager is set up and added to screenLayout in order, first panel then
			// second.
			firstPanel = new ListPanel(this.mainActivity, 1);
			secondPanel = new ListPanel(this.mainActivity, 3);
			this.screenLayout.addView(this.firstPanel.getView(), AppConfig.matchParams);
			this.screenLayout.addView(this.secondPanel.getView(),
					AppConfig.matchParams);

			this.tabGroup = (RadioGroup) this.tabLayout.findViewById(R.id.rg_tab);
			this.tabGroup.setOnCheckedChangeListener(checkedListener);
			this.activityRadio = (RadioButton) this.tabLayout
					.findViewById(R.id.rb_activity);
			this.normalRadio = (RadioButton) this.tabLayout
					.findViewById(R.id.rb_normal);
			// Only the activity radio starts highlighted; TabCheckedListener recolors both radios
			// on each later change.
			activityRadio.setTextColor(iconColor);
			// Registered last, so the listener finds tabGroup and both radios already assigned.
			this.screenLayout
					.setOnScreenChangeListener(new ScreenSelectListener(this));
		}

		return rootView;
	}

	/**
	 * Field initializers run when the fragment is constructed, so both listeners exist before
	 * onCreateView registers them.
	 */
	ViewPager.SimpleOnPageChangeListener pageListener = new PageSelectListener(this);
	private RadioGroup.OnCheckedChangeListener checkedListener = new TabCheckedListener(this);

	/**
	 * Maps an inner screen index to its radio id: 0 gives rb_activity, 1 gives rb_normal, and any
	 * other value gives -1, which RadioGroup.check treats as clearing the selection.
	 */
	static int tabIndexToRadioId(final int tabIndex) {
		switch (tabIndex) {
		default:
			return -1;
		case 0:
			return R.id.rb_activity;
		case 1:
			return R.id.rb_normal;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.updateManageTip();
		// onCreateView has run by the time onResume is called, so firstPanel exists; each return
		// reloads it and unlocks the inner screen.
		this.firstPanel.refresh();
		this.screenLayout.setLocked(false);
	}

	/**
	 * Clears all four texts and buttons before highlighting the given pair, so one tab looks
	 * selected. The title code comes from the button id: for example, the third tab gives
	 * setTitle(3), and any other id, including the first tab, gives -1.
	 */
	final void selectTab(Button currentButton, TextView tab) {
		this.firstTabText.setTextColor(tabNormalColor);
		this.secondTabText.setTextColor(tabNormalColor);
		this.thirdTabText.setTextColor(tabNormalColor);
		this.fifthTabText.setTextColor(tabNormalColor);
		firstTabButton.setSelected(false);
		fifthTabButton.setSelected(false);
		this.secondTabButton.setSelected(false);
		this.thirdTabButton.setSelected(false);
		tab.setTextColor(tabHoverColor);
		currentButton.setSelected(true);
		// Titling is skipped when activity is null or of another type.
		if (this.activity != null && this.activity instanceof LeftMenuMainActivity) {
			final LeftMenuMainActivity activity = (LeftMenuMainActivity) this.activity;
			final int buttonID = currentButton.getId();
			if (buttonID == R.id.bt_tab_fifth) {
				activity.setTitle(0);
			} else if (buttonID == R.id.bt_tab_third) {
				activity.setTitle(3);
			} else if (buttonID == R.id.bt_tab_second) {
				activity.setTitle(2);
			} else {
				activity.setTitle(-1);
			}
		}
	}

}
