/*
 * Runs the shop jobs and the points page from a first start, optionally logged in as a seeded
 * account, then opens the shop tab. Every check goes through expect, so a late reply is waited for
 * instead of failing. exchange walks from the category grid to a goods item, opens its form and
 * submits a name and QQ, which is enough for a visual item.
 */
package com.rennonix.gamebox.mainfragment.target;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.rennonix.gamebox.account.activity.AccountActivity;
import com.rennonix.gamebox.leftmenu.target.ExchangeActivity;
import com.rennonix.gamebox.leftmenu.target.ScoreRuleActivity;
import com.rennonix.gamewoo.StartDriver;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ShopTypeBean;

/** Shop jobs M1-M6 and the points page T5, from the app's start against the started server. */
@RunWith(StartDriver.Fresh.class)
public class ShopJobsTest extends PhoneSteps {
	/** First start (one-key account), then logged in as account if given, then the shop tab. */
	private void openShop(String account) throws Exception {
		firstStart();
		if (account != null) {
			login(account);
		}
		steps("click:layout_second");
	}

	/** From the shop: a category's k-th goods item (points up), exchanged with name and QQ. */
	private void exchange(int category, int k) throws Exception {
		// Under the default points-up order, layout_item#k is the k-th cheapest item. layout_right
		// opens the exchange form.
		steps("row:gridview=" + category, "click:layout_item#" + k, "click:layout_right", "type:edt_content=张三",
				"type:edt_content_third=12345", "click:bt_submit");
	}

	@Test
	public void categoriesComeFromTheServerAndFromTheirCacheOffline() throws Exception {
		openShop(null);
		List<String> names = Arrays.asList("虚拟卡券", "实物礼品", "限量珍品");
		expect(names, () -> texts("txt_title"));
		// The third category is not open yet, so tapping it only toasts.
		steps("row:gridview=2");
		expect("TOAST: 暂未开放，敬请期待！", this::last);
		steps("click:bt_top_right");
		expect(ExchangeActivity.class, () -> phone.top().getClass());

		// With the server stopped, the shop must show the same categories from its cache. The
		// second tile must still carry category id 2 to the screen it opens.
		server.stop();
		steps("back", "back", "click:layout_second");
		expect(names, () -> texts("txt_title"));
		steps("row:gridview=1");
		expect(2, () -> ((ShopTypeBean) phone.top().getIntent().getSerializableExtra("shoppingMallType")).id);
	}

	@Test
	public void filterShowsTheChosenCategorysGoods() throws Exception {
		openShop(null);
		steps("row:gridview=0");
		expect(Arrays.asList("5个Q币", "10元话费卡"), () -> texts("txt_title"));
		// The filter list's rows count from 0, so row 1 must switch the screen to the second
		// category and its goods.
		steps("click:bt_top_right", "row:ListView=1");
		expect("实物礼品", () -> text("txt_top_title"));
		expect(Arrays.asList("游戏鼠标垫", "定制T恤"), () -> texts("txt_title"));
	}

	@Test
	public void closedGoodsItemSaysSoWhenTappedNotWhenDrawn() throws Exception {
		openShop(null);
		steps("row:gridview=0", "click:bt_top_right", "row:ListView=2");
		expect(Arrays.asList("限量手办"), () -> texts("txt_title"));
		// After idling, the closed item must not have toasted while being drawn; only the tap
		// below may do so.
		phone.idle();
		expect(false, () -> phone.events.contains("TOAST: 暂未开放，敬请期待！"));
		steps("click:layout_item#1");
		expect("TOAST: 暂未开放，敬请期待！", this::last);
		expect(GoodsActivity.class, () -> phone.top().getClass());
	}

	@Test
	public void sortTabsTogglePointsUpAndDownThenHotThenNew() throws Exception {
		openShop(null);
		steps("row:gridview=0");
		List<String> cheapFirst = Arrays.asList("5个Q币", "10元话费卡");
		List<String> dearFirst = Arrays.asList("10元话费卡", "5个Q币");
		expect(cheapFirst, () -> texts("txt_title"));
		// Each tap on the first tab flips the points order. The hot and new tabs then give their
		// own orders, checked against the two goods' positions.
		steps("click:layout_first");
		expect(dearFirst, () -> texts("txt_title"));
		steps("click:layout_first");
		expect(cheapFirst, () -> texts("txt_title"));
		steps("click:layout_second");
		expect(dearFirst, () -> texts("txt_title")); // more exchanged first
		steps("click:layout_third");
		expect(cheapFirst, () -> texts("txt_title")); // newer first
	}

	@Test
	public void exchangeRefusedForTooFewPointsThenAcceptedAfterPointsEarned() throws Exception {
		openShop("gamer002"); // 80 points, the phone card costs 100
		exchange(0, 2);
		// The shortfall is the price minus the balance: 100 - 80 = 20, and the balance stays
		// untouched.
		expect("TOAST: 哦币不足，还差20哦币", this::last);
		expect(80, () -> AppState.player.score);

		// earned in the app: a task game downloaded and installed (its +4), then its reward claimed (20)
		steps("back", "back", "back", "back");
		downloadAndInstall("bt_download#1", "com.gamewoo.fruit", 3);
		// Installing adds 4, giving 80 + 4 = 84. Claiming the task reward then adds 20, giving
		// 104.
		expect(84, () -> AppState.player.score);
		steps("click:layout_third", "click:TextView", "click:bt_top_right", "click:btn_get");
		expect(104, () -> AppState.player.score);
		steps("back", "click:layout_second");
		exchange(0, 2);
		expect("TOAST: 兑换成功，消耗100哦币", this::last);
		// 104 - 100 leaves 4, and the shop's bar must show the same figure once back on it.
		expect(4, () -> AppState.player.score);
		steps("back", "back");
		expect(ShoppingMallTypeActivity.class, () -> phone.top().getClass());
		expect("4", () -> text("txt_score")); // the shop's 我的哦币 bar
	}

	@Test
	public void exchangeRecordsCountPeopleAndListEachExchange() throws Exception {
		openShop("gamer001");
		exchange(0, 1);
		// A second exchange of the same item, then the records. Both entries are listed under
		// gamer001, but the count line says one person, because it counts people, not exchanges.
		steps("click:layout_right", "click:bt_submit", "click:bt_top_right");
		expect("已有1人兑换", () -> text("txt_count"));
		expect(Arrays.asList("gamer001", "gamer001"), () -> texts("txt_name"));
	}

	@Test
	public void collectedGoodsShowInMyCollection() throws Exception {
		openShop(null);
		// On the points page, row 1 is the collection, which shows its no-data text while empty.
		steps("click:layout_myrich", "row:PagingListView=1");
		expect("亲没有收藏商品,赶快去逛逛吧！", () -> text("txt_no_data"));
		steps("back", "back", "row:gridview=0", "click:layout_item#1", "click:layout_center");
		expect("已收藏", () -> text("bt_collect"));
		steps("back", "back", "click:layout_myrich", "row:PagingListView=1");
		expect(CollectionActivity.class, () -> phone.top().getClass());
		expect(Arrays.asList("5个Q币"), () -> texts("txt_title"));
	}

	@Test
	public void exchangedCardIsAShippedOrderAndNoneWaits() throws Exception {
		openShop("gamer001");
		exchange(0, 1);
		// Row 2 is the exchange history, where the card counts as shipped. Row 3 lists waiting
		// orders and shows the no-data text because there are none.
		steps("back", "back", "click:layout_myrich", "row:PagingListView=2");
		expect(ScoreHistoryActivity.class, () -> phone.top().getClass());
		expect(Arrays.asList("5个Q币"), () -> texts("txt_title"));
		expect(Arrays.asList("已发货"), () -> texts("txt_state"));
		steps("back", "row:PagingListView=3");
		expect("没有相关订单,赶紧去兑换吧！", () -> text("txt_no_data"));
	}

	@Test
	public void scoreBarOpensThePointsPageWithAccountAndRules() throws Exception {
		openShop(null);
		steps("click:layout_myrich");
		expect(ScoreActivity.class, () -> phone.top().getClass());
		// The expected name is read from AppState once, when expect is called, so it is the
		// logged-in player's nickname at that moment.
		expect(AppState.player.nickName, () -> text("txt_name"));
		steps("click:layout_account");
		expect(AccountActivity.class, () -> phone.top().getClass());
		steps("back", "row:PagingListView=4");
		expect(ScoreRuleActivity.class, () -> phone.top().getClass());
	}
}
