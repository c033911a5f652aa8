/*
 * Fills the goods store and the cart table directly, opens the cart screen and checks the footer
 * total as a row tap and the select buttons toggle items. It then deletes a row through its
 * long-press menu and checks both the list and the stored cart.
 */
package com.rennonix.gamebox.mainfragment.target;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.db.ShoppingCarDBHelper;

/** The cart's own rules (M7) on rows the test puts in its tables; nothing in the app fills them. */
@RunWith(StartDriver.Fresh.class)
public class ShoppingCartTest extends PhoneSteps {
	private GoodsBean goods(int id, String name, int score, int count) {
		GoodsBean goods = new GoodsBean();
		goods.id = id;
		goods.name = name;
		goods.score = score;
		goods.selectCount = count;
		// Points the picture at the test server's files path by swapping the service segment of
		// its base URL, so image loading has an address there.
		goods.imgUrl = server.baseUrl().replace("GameBoxService.asmx", "files/goods" + id + ".png"); // a picture to load
		return goods;
	}

	/** The footer's total: the last txt_score shown, after the rows' prices. */
	private String total() {
		List<String> scores = texts("txt_score");
		return scores.get(scores.size() - 1);
	}

	@Test
	public void selectedRowsAreTotalledAndADeletedRowLeavesCartAndTable() throws Exception {
		ShoppingCarDBHelper cart = new ShoppingCarDBHelper();
		cart.saveGoods(Arrays.asList(goods(1, "10元话费卡", 100, 2), goods(4, "定制T恤", 500, 1)));
		// The cart table gets one row per goods id saved above; the screen lists only goods that
		// have a row here.
		cart.getWritableDatabase().execSQL("insert into shoppingCar(goodsId) values (1), (4)");
		phone.launch(ShoppingCarActivity.class.getName());
		assertEquals(Arrays.asList("10元话费卡", "定制T恤"), texts("txt_name"));
		assertEquals("0", total());

		// Tapping list position 2 selects the 500-point item alone, so the total goes from 0 to
		// 500.
		phone.step("row:PagingListView=2");
		assertEquals("500", total());
		phone.step("click:bt_select#1");
		assertEquals("700", total()); // 2 × 100 + 500
		phone.step("click:bt_select#2");
		assertEquals("200", total());
		// Select-all toggles: the first press selects both items (700), the second clears both
		// (0).
		phone.step("click:bt_select_all");
		assertEquals("700", total());
		phone.step("click:bt_select_all");
		assertEquals("0", total());

		ListView list = (ListView) phone.find("PagingListView");
		// getChildAt takes an index among the children on screen, so the adapter position is
		// offset by the first visible one.
		list.getChildAt(1 - list.getFirstVisiblePosition()).performLongClick();
		phone.idle();
		phone.step("row:select_dialog_listview=1"); // 删除
		assertEquals(Arrays.asList("定制T恤"), texts("txt_name"));
		// The delete has to reach the stored cart as well as the adapter.
		assertEquals(1, cart.queryShoppingCarGoods().size());
	}
}
