/*
 * Builds SOAP 1.1 calls and posts them on a pooled worker thread. The reply is turned into a
 * TaskStats that reaches the caller's Handler.Callback on the main thread. The subclasses turn
 * each remote method into one call() or callForPlayer() line. call() turns alternating name/value
 * arguments into RequestParam elements and adds groupId and sign. request() serialises the
 * envelope and hands the bytes to a RequestTask. newStats() creates the TaskStats as a failure up
 * front, and deliver() is the single way a result reaches the callback. This holds both for the
 * login short-cut and for the worker's success or failure.
 */
package com.tortetra.gamebox.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.UiHelper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SOAP 1.1 client of the game box web service. request() writes the call, a worker thread posts it
 * to the url, and the reply comes back to callback.handleMessage on the main thread as
 * Message{what = MessageType code, obj = TaskStats}.
 */
public class ApiRequest {

    /**
     * The envelope namespace is bound to the "soap" prefix, and the service namespace is both the
     * default element namespace and the prefix of the SOAPAction header.
     */
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NS = "http://tempuri.org/";

    /** Set from R.string.api_url by GameBoxApplication; tests point it at their own server. */
    public static String baseUrl = "http://127.0.0.1:8089/GameBoxService.asmx";

    /**
     * A cached pool starts a new thread whenever every existing one is busy, so calls run
     * concurrently and replies may arrive in a different order than the calls were made.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** remote method name -> MessageType code */
    static final Map<String, Integer> CODES = new HashMap<String, Integer>();

    static {
        // Each remote method name becomes the Message.what its reply is delivered under, so a
        // caller switches on these codes.
        CODES.put("GetServerUrl", MessageType.SERVER_URL);
        CODES.put("GetNoticeDetailsById", MessageType.NOTICE_DETAIL);
        CODES.put("GetSystemNotices", MessageType.NOTICE_LIST);
        CODES.put("GetShareContent", MessageType.SHARE_CONTENT);
        CODES.put("SendOneShare", MessageType.SEND_SHARE);
        CODES.put("ListenPartner", MessageType.LISTEN_PARTNER);
        CODES.put("AddBusinessCooperation", MessageType.ADD_COOPERATION);
        CODES.put("EntryBox", MessageType.ENTRY_BOX);
        CODES.put("AddFeedback", MessageType.ADD_FEEDBACK);
        CODES.put("GetShortUrl", MessageType.SHORT_URL);
        CODES.put("ExitBox", MessageType.EXIT_BOX);
        CODES.put("UploadErrorLog", MessageType.UPLOAD_ERROR_LOG);
        CODES.put("IsMachineLimit", MessageType.MACHINE_LIMIT);
        CODES.put("AddOpRecordOPCount", MessageType.OP_RECORD);
        CODES.put("GetRechargeActiveItems", MessageType.RECHARGE_ITEMS);
        CODES.put("GetLoginAdvert", MessageType.LOGIN_ADVERT);
        CODES.put("GetFeedbacksByMachine", MessageType.FEEDBACK_LIST);
        CODES.put("GetSignScoreByMachine", MessageType.SIGN_IN);
        CODES.put("GetShareAppContent", MessageType.SHARE_APP_CONTENT);
        CODES.put("GetCustomService", MessageType.SERVICE_CONTACT);

        CODES.put("Login", MessageType.LOGIN);
        CODES.put("OneKeyRegister", MessageType.REGISTER_ONE_KEY);
        CODES.put("Register", MessageType.REGISTER);
        CODES.put("GetPlayerInfo", MessageType.PLAYER_INFO);
        CODES.put("UploadAvatar", MessageType.UPLOAD_AVATAR);
        CODES.put("AddFriend", MessageType.ADD_FRIEND);
        CODES.put("DeleteFriend", MessageType.DELETE_FRIEND);
        CODES.put("IsFriend", MessageType.FRIEND_STATUS);
        CODES.put("GetNearbyPlayers", MessageType.NEARBY_PLAYERS);

        CODES.put("GetSoftInfo", MessageType.SOFT_INFO);
        CODES.put("GetGameList", MessageType.GAME_LIST);
        CODES.put("GetAppList", MessageType.APP_LIST);
        CODES.put("GetGameInfo", MessageType.GAME_INFO);
        CODES.put("GetGamePhotos", MessageType.PHOTO_LIST);
        CODES.put("GetComments", MessageType.COMMENT_LIST);
        CODES.put("PostComment", MessageType.POST_COMMENT);
        CODES.put("AddDownloadRecord", MessageType.DOWNLOAD_REWARD);
        CODES.put("AddInstallRecord", MessageType.INSTALL_REWARD);

        CODES.put("GetTaskList", MessageType.TASK_LIST);
        CODES.put("GetTaskRecords", MessageType.TASK_RECORD_LIST);
        CODES.put("GetTaskReward", MessageType.TASK_REWARD);
        CODES.put("GetTaskDetail", MessageType.TASK_DETAIL);

        CODES.put("GetShopTypes", MessageType.SHOP_TYPE_LIST);
        CODES.put("GetGoodsList", MessageType.GOODS_LIST);
        CODES.put("GetGoodsDetail", MessageType.GOODS_DETAIL);
        CODES.put("IsCollected", MessageType.IS_COLLECTED);
        CODES.put("CollectGoods", MessageType.COLLECT_GOODS);
        CODES.put("ExchangeGoods", MessageType.EXCHANGE_GOODS);
        CODES.put("GetExchangeCount", MessageType.EXCHANGE_COUNT);
        // GetExchangeCount and GetExchangeOrderCount share one code, so a callback can tell their
        // replies apart only through TaskStats.label.
        CODES.put("GetExchangeOrderCount", MessageType.EXCHANGE_COUNT);
        CODES.put("GetExchangeRecords", MessageType.EXCHANGE_RECORDS);
        CODES.put("GetCollectedGoods", MessageType.COLLECTED_GOODS);
        CODES.put("GetExchangeOrders", MessageType.EXCHANGE_ORDERS);
    }

    /**
     * Writes the SOAP envelope for method with one element per parameter, then sends it on a
     * worker thread. priority comes back in TaskStats.priority (1 replace, 2 append, 0 neither).
     */
    protected static void request(Handler.Callback callback, Class<?> clazz, String method, String url,
            List<RequestParam> params, int priority) throws IOException, XmlPullParserException {
        // The whole envelope is written into memory first, so the worker receives a finished byte
        // array and does no XML work.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(body, "utf-8");
        serializer.startDocument("utf-8", null);
        // The prefix must be set before the tag it applies to, so Envelope and Body come out as
        // soap:Envelope and soap:Body.
        serializer.setPrefix("soap", SOAP_NS);
        serializer.startTag(SOAP_NS, "Envelope");
        serializer.startTag(SOAP_NS, "Body");
        // An empty prefix makes the service namespace the default, so the method element and its
        // parameters are written without a prefix. For example, GetSoftInfo becomes a GetSoftInfo
        // element holding packageName, groupId and sign elements.
        serializer.setPrefix("", NS);
        serializer.startTag(NS, method);
        for (RequestParam param : params) {
            // text() escapes markup characters, so values holding < or & are sent as escaped text
            // rather than breaking the envelope.
            serializer.startTag(NS, param.name).text(param.value).endTag(NS, param.name);
        }
        serializer.endTag(NS, method);
        serializer.endTag(SOAP_NS, "Body");
        serializer.endTag(SOAP_NS, "Envelope");
        serializer.endDocument();
        executor.execute(new RequestTask(callback, clazz, method, url, body.toByteArray(), newStats(method, priority)));
    }

    /**
     * Sends method with the given name/value pairs followed by groupId 0 and sign, as every
     * GameBoxApi method does. Errors while writing the call are only printed.
     */
    protected static void call(Handler.Callback callback, Class<?> clazz, String method, int priority, Object... nameValues) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // nameValues must alternate a String name and a value. For example, ("pageIndex", 2,
            // "pageSize", 10) gives two params, and an odd count throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            for (int i = 0; i < nameValues.length; i += 2) {
                requestParams.add(new RequestParam((String) nameValues[i], nameValues[i + 1]));
            }
            // groupId and sign are always added last, after the caller's pairs.
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, method, baseUrl, requestParams, priority);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /** The logged-in account, or "" when nobody is logged in. */
    protected static String playerAccount() {
        // Both checks are needed: the flag alone does not rule out a null player. Either one
        // failing gives "", which callForPlayer treats as logged out.
        return AppState.loggedIn && AppState.player != null ? AppState.player.accountNum : "";
    }

    /** The account saved at the last login or registration. */
    protected static String savedAccount() {
        // Reads the account from preferences rather than AppState, so it is available before login
        // state is restored. It gives "" if nothing was ever saved.
        return PrefsUtil.getString("player_accountNum", "");
    }

    /**
     * Sends method for the logged-in player, with accountNum ahead of the given pairs. When
     * nobody is logged in it opens the login screen and hands callback a failed task instead.
     */
    protected static void callForPlayer(Activity activity, Handler.Callback callback, Class<?> clazz, String method,
            int priority, Object... nameValues) {
        String accountNum = playerAccount();
        if ("".equals(accountNum)) {
            // The logged-out path sends nothing to the server.
            UiHelper.openLoginForActivity(activity, false);
            // The failed stats (state 1) are delivered at once, so a caller waiting for a reply
            // still gets one under the method's code.
            deliver(callback, newStats(method, priority));
            return;
        }
        // Two slots are added in front. For example, ("friendNum", "42") becomes ["accountNum",
        // account, "friendNum", "42"].
        Object[] pairs = new Object[nameValues.length + 2];
        pairs[0] = "accountNum";
        pairs[1] = accountNum;
        System.arraycopy(nameValues, 0, pairs, 2, nameValues.length);
        call(callback, clazz, method, priority, pairs);
    }

    /** A failed task of method, as delivered until a reply says otherwise. */
    static TaskStats newStats(String method, int priority) {
        TaskStats stats = new TaskStats();
        // Starting as a failure means every path that does not reach RequestTask's success branch
        // reports state 1 without further work.
        stats.state = 1;
        stats.messageType = CODES.get(method);
        stats.priority = priority;
        // The label keeps the method name, which is the only field that separates calls sharing a
        // code.
        stats.label = method;
        return stats;
    }

    /** Text of the first element named tag in the XML stream, or null. */
    static String readText(InputStream in, String tag) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces processed, getName() returns the local name, so a tag such as
        // GetSoftInfoResult matches whatever prefix the server uses.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        // Events are walked in document order and the first matching start tag wins. nextText()
        // returns its text and throws if the element holds child elements.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                return parser.nextText();
            }
        }
        // Reached when the stream ends without the tag, for example in a reply that has no Result
        // element.
        return null;
    }

    /** Hands the finished task to callback on the main thread; a null callback gets nothing. */
    static void deliver(Handler.Callback callback, TaskStats stats) {
        if (callback != null) {
            // A new Handler on the main looper routes the message to callback there, so UI code in
            // handleMessage needs no thread switch.
            new Handler(Looper.getMainLooper(), callback).obtainMessage(stats.messageType, stats).sendToTarget();
        }
    }
}
