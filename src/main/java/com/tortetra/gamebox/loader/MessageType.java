/*
 * One integer code per remote method, grouped in numbered blocks with gaps between them. A reply
 * handler compares TaskStats.messageType with one of these codes, as CommentDialog does with
 * POST_COMMENT, so every code has to stay unique. A new call belongs in its block's free range.
 */
package com.tortetra.gamebox.loader;

/**
 * Codes of the remote methods; ApiRequest puts one into Message.what and TaskStats.messageType.
 */
public final class MessageType {

	/**
	 * Codes 1 to 20: notices, sharing, feedback, sign-in and other app-wide calls.
	 */
	public static final int NOTICE_LIST = 1;
	public static final int NOTICE_DETAIL = 2;
	public static final int SHORT_URL = 3;
	public static final int ADD_COOPERATION = 4;
	public static final int SERVICE_CONTACT = 5;
	public static final int SIGN_IN = 6;
	public static final int SERVER_URL = 7;
	public static final int SHARE_CONTENT = 8;
	public static final int SEND_SHARE = 9;
	public static final int LISTEN_PARTNER = 10;
	public static final int ENTRY_BOX = 11;
	public static final int ADD_FEEDBACK = 12;
	public static final int EXIT_BOX = 13;
	public static final int UPLOAD_ERROR_LOG = 14;
	public static final int MACHINE_LIMIT = 15;
	public static final int OP_RECORD = 16;
	public static final int RECHARGE_ITEMS = 17;
	public static final int LOGIN_ADVERT = 18;
	public static final int FEEDBACK_LIST = 19;
	public static final int SHARE_APP_CONTENT = 20;

	/**
	 * Codes 30 to 38: login, registration, profile and friend calls.
	 */
	public static final int LOGIN = 30;
	public static final int REGISTER_ONE_KEY = 31;
	public static final int REGISTER = 32;
	public static final int PLAYER_INFO = 33;
	public static final int UPLOAD_AVATAR = 34;
	public static final int ADD_FRIEND = 35;
	public static final int DELETE_FRIEND = 36;
	public static final int FRIEND_STATUS = 37;
	public static final int NEARBY_PLAYERS = 38;

	/**
	 * Codes 50 to 58: self-update, game and app lists, game details, photos, comments and rewards.
	 */
	public static final int SOFT_INFO = 50;
	public static final int GAME_LIST = 51;
	public static final int APP_LIST = 52;
	public static final int GAME_INFO = 53;
	public static final int PHOTO_LIST = 54;
	public static final int COMMENT_LIST = 55;
	public static final int POST_COMMENT = 56;
	public static final int DOWNLOAD_REWARD = 57;
	public static final int INSTALL_REWARD = 58;

	/**
	 * Codes 70 to 73: task list, records, reward claims and task details.
	 */
	public static final int TASK_LIST = 70;
	public static final int TASK_RECORD_LIST = 71;
	public static final int TASK_REWARD = 72;
	public static final int TASK_DETAIL = 73;

	/**
	 * Codes 90 to 99: shop categories, goods, collection and exchange calls; 99 is the highest
	 * code in use.
	 */
	public static final int SHOP_TYPE_LIST = 90;
	public static final int GOODS_LIST = 91;
	public static final int GOODS_DETAIL = 92;
	public static final int IS_COLLECTED = 93;
	public static final int COLLECT_GOODS = 94;
	public static final int EXCHANGE_GOODS = 95;
	public static final int EXCHANGE_COUNT = 96;
	public static final int EXCHANGE_RECORDS = 97;
	public static final int COLLECTED_GOODS = 98;
	public static final int EXCHANGE_ORDERS = 99;
}
