/*
 * Drives the left menu's rows against a started server. Most tests begin with openMenu, which
 * passes the guide on a first start, waits for the one-key account, and clears dialogs before and
 * after opening the menu. phone.find throws IllegalArgumentException when no view of that name
 * shows; shows and closeDialogs turn that into a stop test. The static helpers are also used by
 * CooperationDraftTest and SocialTest. Rows are picked by index on el_menu.
 */
package com.rennonix.gamebox.leftmenu.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamebox.guide.activity.GuideActivity;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.util.PrefsUtil;

/** Jobs L1-L8: the left menu's screens against the started server (L6 logged out: CooperationDraftTest). */
@RunWith(StartDriver.Fresh.class)
public class LeftMenuTest extends StartedPhone {
	/** A first start through the guide (registered and logged in), then the menu opened; dialogs closed. */
	static void openMenu(StartDriver.Phone phone) throws Exception {
		phone.launch(null);
		phone.step("page:guidePages=4");
		phone.step("click:btn_confrim");
		// Waits up to 30 idle passes for the register reply to store the account. If it never
		// comes, the loop just ends and the test goes on with an empty account.
		for (int i = 0; i < 30 && "".equals(PrefsUtil.getString("player_accountNum", "")); i++) phone.idle();
		closeDialogs(phone);
		phone.step("click:bt_top_left");
		closeDialogs(phone);
	}

	/**
	 * Idles first so pending replies can pop their dialogs, then taps positive buttons until none
	 * is found.
	 */
	static void closeDialogs(StartDriver.Phone phone) throws Exception {
		phone.idle();
		while (shows(phone, "button1")) phone.step("click:button1");
	}

	private void openMenuRow(int row) throws Exception {
		openMenu(phone);
		phone.step("row:el_menu=" + row);
	}

	/**
	 * Turns find's exception into false, so a name with no shown view counts as absent instead of
	 * failing the test.
	 */
	static boolean shows(StartDriver.Phone phone, String name) {
		try {
			phone.find(name);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Trimmed, so padding around list row text does not affect comparisons.
	 */
	private String text(String name) {
		return ((TextView) phone.find(name)).getText().toString().trim();
	}

	@Test
	public void noticesAreFetchedOnOpenAndATapShowsTheDetail() throws Exception {
		openMenuRow(7);
		assertEquals(NoticeActivity.class, phone.top().getClass());
		// A #k suffix picks the k-th shown view with that id, counted from 1, so both notices are
		// checked in list order.
		assertEquals("五一兑换活动", text("txt_title#1"));
		assertEquals("游戏盒上线了", text("txt_title#2"));
		phone.step("row:PullToRefreshExpandableListView=1");
		assertEquals("活动期间礼品库存加倍。", text("txt_content"));
	}

	@Test
	public void scoreRulesShowTheRuleText() throws Exception {
		openMenuRow(4);
		assertEquals(ScoreRuleActivity.class, phone.top().getClass());
		assertEquals("哦币规则", text("txt_top_title"));
		assertTrue(text("txt_content").contains("每日签到"));
	}

	@Test
	public void guideFromTheMenuReturnsToTheSameMainScreen() throws Exception {
		openMenu(phone);
		Activity main = phone.top();
		assertEquals(LeftMenuMainActivity.class, main.getClass());
		phone.step("row:el_menu=5");
		assertEquals(GuideActivity.class, phone.top().getClass());
		phone.step("page:guidePages=4");
		phone.step("click:btn_confrim");
		// assertSame requires the guide opened from the menu to return to the existing main screen
		// instance rather than a new one. The use count still rises, to 2.
		assertSame(main, phone.top());
		assertEquals(2, PrefsUtil.getCount("used"));
	}

	@Test
	public void emptyFeedbackIsRefusedAndEachGoodSubmitIsListedWithTheMarkCleared() throws Exception {
		openMenuRow(6);
		assertEquals(FeedbackActivity.class, phone.top().getClass());
		phone.step("click:bt_submit");
		// An empty submit sets an error on the field instead of sending, and the next good submit
		// must clear it.
		assertEquals("请输入反馈内容", ((TextView) phone.find("et_feedback")).getError().toString());
		phone.step("type:et_feedback=很好玩");
		phone.step("click:bt_submit");
		assertNull(((TextView) phone.find("et_feedback")).getError());
		phone.step("type:et_feedback=希望多些游戏");
		phone.step("click:bt_submit");
		assertEquals("TOAST: 提交成功，谢谢您的反馈", phone.events.get(phone.events.size() - 1));
		// Both good submits are listed newest first, as the #1 and #2 rows show.
		assertEquals(2, ((ListView) phone.find("lv_feedback")).getCount());
		assertEquals("希望多些游戏", text("txt_content#1"));
		assertEquals("很好玩", text("txt_content#2"));
	}

	@Test
	public void aboutShowsTheVersionAndTheCheckFindsNothingNewer() throws Exception {
		openMenuRow(8);
		assertEquals(AboutActivity.class, phone.top().getClass());
		assertTrue(text("txt_version").contains("1.0"));
		phone.step("click:bt_check_update");
		assertTrue(phone.events.contains("TOAST: 已经是最新版本了！"));
	}

	@Test
	public void cooperationChecksTheEmailThenSubmitsAndClearsTheForm() throws Exception {
		openMenuRow(10);
		assertEquals(CooperationActivity.class, phone.top().getClass());
		phone.step("type:cooperative_name=王经理");
		phone.step("type:cooperative_email=wang@");
		// The email error appears while typing, before any submit.
		assertEquals("邮箱格式错误", ((TextView) phone.find("cooperative_email")).getError().toString());
		phone.step("type:cooperative_phone=13800001111");
		phone.step("type:cooperative_content=联运合作");
		// Comparing sizes shows that a submit with a bad email adds no event at all, neither toast
		// nor intent.
		int seen = phone.events.size();
		phone.step("click:cooperative_submit");
		assertEquals(seen, phone.events.size()); // nothing sent
		phone.step("type:cooperative_email=wang@corp.cn");
		phone.step("click:cooperative_submit");
		assertEquals("TOAST: 提交成功", phone.events.get(phone.events.size() - 1));
		assertEquals("", text("cooperative_name"));
		assertEquals("", text("cooperative_content"));
	}

	@Test
	public void exchangeRecordsListTheExchangeBesideTheIndicatorAndSayWhenThereIsNoMore() throws Exception {
		// Logs in as a seeded account instead of using openMenu. It exchanges the first category's
		// item, then opens the records from the main screen's top right button.
		phone.launch("com.tortetra.gamebox.phone.activity.LoginActivity");
		phone.step("type:edt_account=gamer001");
		phone.step("type:edt_password=abc123");
		phone.step("click:bt_login");
		phone.step("start:com.rennonix.gamebox.mainfragment.target.ShoppingMallTypeActivity");
		phone.step("row:gridview=0");
		phone.step("click:layout_item");
		phone.step("click:layout_right");
		phone.step("type:edt_content=小明");
		phone.step("type:edt_content_third=12345");
		phone.step("click:bt_submit");
		phone.step("back");
		phone.step("back");
		phone.step("click:bt_top_right");
		ExchangeActivity records = (ExchangeActivity) phone.top();
		TextView name = (TextView) phone.find("txt_name");
		assertEquals("5个Q币", name.getText().toString());
		// mIndicatorRight is the platform ExpandableListView's private right edge of the group
		// indicator, read by reflection. The name column must start at or right of it so the
		// indicator never overlaps the text.
		int indicatorRight = ReflectionHelpers.getField(records.getExpandableListView(), "mIndicatorRight");
		assertTrue(name.getLeft() >= indicatorRight);
		// Scrolling to the end asks for another page. With no more records it must toast and leave
		// pageIndex at 1.
		phone.step("end:PullToRefreshExpandableListView");
		assertEquals("TOAST: 亲,木有兑换记录了哩~~", phone.events.get(phone.events.size() - 1));
		assertEquals(1, records.pageIndex);
	}

	@Test
	public void hotlineShowsTheServerContactAndCallsItsPhone() throws Exception {
		openMenuRow(11);
		assertEquals(ContactAcitivy.class, phone.top().getClass());
		assertEquals("客服电话：4008001234", text("service_phone"));
		phone.step("click:btn_call");
		assertTrue(phone.events.contains("INTENT: android.intent.action.CALL tel:4008001234"));
	}

	@Test
	public void hotlineWithoutTheServerShowsAndCallsTheFallback() throws Exception {
		// The server stops after the menu opens, so the hotline screen's fetch fails and it must
		// show and dial its fixed fallback number.
		openMenu(phone);
		server.stop();
		phone.step("row:el_menu=11");
		assertEquals("客服电话：000-00000000", text("service_phone"));
		phone.step("click:btn_call");
		assertTrue(phone.events.contains("INTENT: android.intent.action.CALL tel:000-00000000"));
	}
}
