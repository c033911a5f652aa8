/*
 * Reaches the messages and friends screens from the account screen opened at the menu header, and
 * the nearby map from the friends screen's top right and search buttons. The position used by the
 * search comes from the baidu.location system property. Tests check a chat from another account, a
 * friend added from a player page, and that each reopening of a player page reflects the server's
 * current friend state.
 */
package com.rennonix.gamebox.leftmenu.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamebox.account.activity.AccountActivity;
import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.rennonix.gamewoo.chat.activity.ChatActivity;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.db.MessageDbHelper;
import com.tortetra.gamebox.db.PlayerDao;

/** Jobs L9-L12: messages, friends, nearby players and the player page, from the account screen. */
@RunWith(StartDriver.Fresh.class)
public class SocialTest extends StartedPhone {
	@After
	public void clearLocation() {
		// The property is process wide, so it is cleared after every test, failed ones included,
		// to keep it out of the next.
		System.clearProperty("baidu.location");
	}

	/** A first start, the account screen from the menu's header, then its button. */
	private void openFromAccount(String button) throws Exception {
		LeftMenuTest.openMenu(phone);
		phone.step("click:layout_content");
		assertEquals(AccountActivity.class, phone.top().getClass());
		phone.step("click:" + button);
	}

	/** The friends' 附近 button, the search at the location stand-in's position: the players on the map's list. */
	private void searchNearby() throws Exception {
		openFromAccount("bt_friends");
		assertEquals(FriendsActivity.class, phone.top().getClass());
		phone.step("click:bt_top_right");
		phone.step("click:bt_search");
		assertEquals(MapShowActivity.class, phone.top().getClass());
	}

	private String text(String name) {
		return ((TextView) phone.find(name)).getText().toString();
	}

	@Test
	public void aMessageFromAnotherAccountShowsInMessagesAndTheChatAndTheAnswerReachesIt() throws Exception {
		openFromAccount("bt_messages");
		assertEquals(MessagesActivity.class, phone.top().getClass());
		// The chat step sends a message as another account. The messages list must then show it as
		// row 0, which opens the chat.
		phone.step("chat:gamer001/abc123=一起玩吗");
		phone.step("row:lv_message=0");
		assertEquals(ChatActivity.class, phone.top().getClass());
		assertEquals("一起玩吗", text("txt_message"));
		phone.step("type:et_message=好啊");
		phone.step("click:bt_send");
		assertTrue(phone.events.contains("CHAT to gamer001: 好啊"));
		// The local chat table's first entry must hold the peer's account and the last message
		// sent from here, not the one received.
		ChatBean chat = new MessageDbHelper().getChatList().get(0);
		assertEquals("gamer001", chat.accountNum);
		assertEquals("好啊", chat.lastMessage);
	}

	@Test
	public void aFriendAddedOnAPlayerPageIsListedAndItsRowShowsThatPlayersData() throws Exception {
		searchNearby();
		phone.step("row:PagingListView=2");
		assertEquals("小明", text("txt_nickname"));
		phone.step("click:bt_top_right");
		assertTrue(phone.events.contains("TOAST: 添加好友成功"));
		phone.step("back");
		phone.step("back");
		assertEquals(FriendsActivity.class, phone.top().getClass());
		assertEquals("小明", text("txt_nickname"));
		// Opened from the friends list, the player page must show gender, city and sign from the
		// stored friend row.
		phone.step("row:PagingListView=1");
		assertEquals(PlayerGamesActivity.class, phone.top().getClass());
		assertEquals("性别：男", text("txt_gender"));
		assertEquals("城市：北京", text("txt_city"));
		assertEquals("签名：爱玩游戏", text("txt_sign"));
		assertFalse(phone.top().findViewById(R.id.txt_score).isShown()); // the stored friend comes without points
		assertEquals("北京", new PlayerDao().queryPlayer("gamer001").city); // the stored row kept whole
	}

	@Test
	public void nearbySearchListsThePlayersAroundTheLocationAndARowOpensThatPlayersPage() throws Exception {
		System.setProperty("baidu.location", "39.915,116.404,北京市东城区"); // where gamer001 is
		searchNearby();
		// The latitude from the property must reach AppState.location unchanged before the list is
		// read.
		assertEquals(39.915, AppState.location.getLatitude(), 1e-9);
		assertEquals("小明", text("txt_nickname#1"));
		assertEquals("小红", text("txt_nickname#2"));
		phone.step("row:PagingListView=1");
		assertEquals(PlayerGamesActivity.class, phone.top().getClass());
		assertEquals("账号：gamer001", text("txt_account"));
		// Points show on a page opened from the nearby list, unlike one opened from the friends
		// list.
		assertEquals("哦币：120", text("txt_score"));
	}

	@Test
	public void addingAndDeletingAFriendChangesWhatTheServerSaysOnTheNextOpen() throws Exception {
		searchNearby();
		phone.step("row:PagingListView=2");
		// isFriend is read from the open page each time. Adding flips it to true on the next open,
		// and a confirmed delete flips it back to false.
		assertFalse(((PlayerGamesActivity) phone.top()).isFriend);
		phone.step("click:bt_top_right");
		phone.step("back");
		phone.step("row:PagingListView=2");
		assertTrue(((PlayerGamesActivity) phone.top()).isFriend);
		phone.step("click:bt_top_right");
		phone.step("click:button1"); // 删除, confirmed
		assertTrue(phone.events.contains("TOAST: 删除好友成功"));
		phone.step("back");
		phone.step("row:PagingListView=2");
		assertFalse(((PlayerGamesActivity) phone.top()).isFriend);
	}
}
