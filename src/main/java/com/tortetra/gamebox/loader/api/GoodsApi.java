/*
 * Static wrappers that pass each shop call to ApiRequest with a remote method name, the reply
 * class clazz, the callback, an action and name/value pairs. Calls that take an Activity go
 * through callForPlayer, which opens the login screen when nobody is logged in. The rest use plain
 * call, adding playerAccount() where the server needs the account. Single-item calls pass action
 * 0.
 */
package com.tortetra.gamebox.loader.api;

import android.app.Activity;
import android.os.Handler;

import com.tortetra.gamebox.api.ApiRequest;

/**
 * Shop calls (types, goods, collection, exchange). ApiClient, RequestHelper and
 * ShopRequestManager are the same calls under other names. Lists come 10 rows a page;
 * action is 1 to replace the list, 2 to append.
 */
public class GoodsApi extends ApiRequest {

    public static void getShopTypes(Handler.Callback callback, Class<?> clazz, int parentId) {
        call(callback, clazz, "GetShopTypes", 0, "parentId", parentId);
    }

    public static void requestShopTypes(Handler.Callback callback, Class<?> clazz) {
        // Shortcut that fixes parentId at 0; use getShopTypes for any other parent.
        getShopTypes(callback, clazz, 0);
    }

    /**
     * @param sortType 3 score ascending, 2 score descending, 0 most exchanged, -1 newest
     */
    public static void getGoodsList(Handler.Callback callback, Class<?> clazz, int pageIndex, int typeId, int sortType, int action) {
        // pageSize is fixed at 10, so pageIndex 1 returns rows 1 to 10, pageIndex 2 returns rows
        // 11 to 20, and a page with fewer than 10 rows is the last one.
        call(callback, clazz, "GetGoodsList", action, "typeId", typeId, "sortType", sortType,
                "pageIndex", pageIndex, "pageSize", 10);
    }

    public static void getGoodsDetail(Handler.Callback callback, Class<?> clazz, int id) {
        call(callback, clazz, "GetGoodsDetail", 0, "id", id);
    }

    /**
     * Reply "true" or "false".
     */
    public static void isCollected(Handler.Callback callback, Class<?> clazz, int goodsId) {
        // Unlike collectGoods, this is a plain call that takes no Activity; the account comes from
        // playerAccount().
        call(callback, clazz, "IsCollected", 0, "accountNum", playerAccount(), "goodsId", goodsId);
    }

    /**
     * @param collect true to collect, false to remove from the collection
     */
    public static void collectGoods(Handler.Callback callback, Class<?> clazz, Activity activity, int goodsId, boolean collect) {
        // Takes the Activity so callForPlayer can open the login screen when nobody is logged in.
        callForPlayer(activity, callback, clazz, "CollectGoods", 0, "goodsId", goodsId, "collect", collect);
    }

    /**
     * 兑换: costs count times the goods' score.
     */
    public static void exchangeGoods(Handler.Callback callback, Class<?> clazz, Activity activity, int goodsId, String info, int count) {
        // Example: a count of 3 for goods worth 50 points costs 150 points. info is sent
        // unchanged.
        callForPlayer(activity, callback, clazz, "ExchangeGoods", 0, "goodsId", goodsId, "info", info, "count", count);
    }

    /**
     * How many times the goods was exchanged.
     */
    public static void getExchangeCount(Handler.Callback callback, Class<?> clazz, int goodsId) {
        call(callback, clazz, "GetExchangeCount", 0, "goodsId", goodsId);
    }

    public static void getExchangeRecords(Handler.Callback callback, Class<?> clazz, int goodsId, int pageIndex, int action) {
        // The same 10-row paging as getGoodsList, limited to one goods item.
        call(callback, clazz, "GetExchangeRecords", action, "goodsId", goodsId, "pageIndex", pageIndex, "pageSize", 10);
    }

    /**
     * 我的收藏
     */
    public static void loadCollectedGoods(Handler.Callback callback, Class<?> clazz, Activity activity, int pageIndex, int action) {
        // Needs a logged-in player like collectGoods; pageIndex 2 with action 2 appends rows 11 to
        // 20 to the list.
        callForPlayer(activity, callback, clazz, "GetCollectedGoods", action, "pageIndex", pageIndex, "pageSize", 10);
    }

    /**
     * Number of the player's orders; state 1 shipped, 0 waiting. Sent next to loadExchangeOrders,
     * which already opens the login screen when nobody is logged in.
     */
    public static void loadExchangeCount(Handler.Callback callback, Class<?> clazz, Activity activity, int state) {
        call(callback, clazz, "GetExchangeOrderCount", 0, "accountNum", playerAccount(), "state", state);
    }

    /**
     * 我的订单; state 1 shipped, 0 waiting.
     */
    public static void loadExchangeOrders(Handler.Callback callback, Class<?> clazz, Activity activity, int state, int pageIndex, int action) {
        // Pair with loadExchangeCount using the same state, so the count and the list describe the
        // same orders.
        callForPlayer(activity, callback, clazz, "GetExchangeOrders", action, "state", state,
                "pageIndex", pageIndex, "pageSize", 10);
    }
}
