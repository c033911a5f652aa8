/*
 * Builds and sends calls to a remote service. Each public static method collects named values in a
 * list of RequestParam, always adding groupId 0 and a fixed sign value. It then passes that list,
 * an operation name, the shared baseUrl and a request code to the inherited request method,
 * together with the caller's Handler.Callback and Class. Values come from the arguments, from
 * shared AppState (login flag, player, context, session token), from AppConfig, from saved
 * preferences, and from a device identifier read either through TelephonyManager or through
 * PhoneUtil. Each method catches the checked IOException and XmlPullParserException that request
 * can throw and only prints them, so no method here returns anything that signals a failure.
 */
package com.tortetra.gamebox.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.PhoneUtil;
import com.tortetra.gamebox.util.PrefsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static methods and no fields of its own; baseUrl and request come from ApiRequest, so
 * every call goes to the same base address.
 */
public final class GameBoxApi extends ApiRequest {

    /**
     * 获取服务器地址
     */
    public static void getServerUrl(Handler.Callback callback, Class<?> clazz) {
        // Sends only groupId and sign, both fixed, so every call carries identical parameters.
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            // The last argument is the request code given to request; every method here passes 0
            // except getSystemNotices, which forwards its caller's value.
            request(callback, clazz, "GetServerUrl", baseUrl, requestParams, 0);
        } catch (IOException e) {
            // A failure while sending or parsing ends here with a printed stack trace; the method
            // returns normally and the caller cannot tell from the return.
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统公告明细
     */
    public static void getNoticeDetails(Handler.Callback callback, Class<?> clazz, int id) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // The notice id is sent exactly as given, with no range check.
            requestParams.add(new RequestParam("id", id));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetNoticeDetailsById", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统公告
     */
    public static void getSystemNotices(Handler.Callback callback, Class<?> clazz, int pageIndex, int currentId, int requestCode) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam("pageIndex", pageIndex));
            // Page size is fixed at 20, so pageIndex 2 with currentId 0 sends pageIndex 2,
            // pageSize 20, currentId 0; callers cannot choose another page size.
            requestParams.add(new RequestParam("pageSize", 20));
            requestParams.add(new RequestParam("currentId", currentId));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            // Forwards the caller's requestCode instead of 0, so replies to different notice
            // requests can carry different codes.
            request(callback, clazz, "GetSystemNotices", baseUrl, requestParams, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    public static void getShareContent(Handler.Callback callback, Class<?> clazz, String packageName) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // The package name is sent under the key "type"; listenPartner sends its package name
            // under "packageName" instead.
            requestParams.add(new RequestParam("type", packageName));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetShareContent", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void sendOneShare(Handler.Callback callback, Class<?> clazz, String key, int shareType) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // The account stays an empty string unless the user is logged in and a player object
            // exists, so a share is still sent for a guest.
            String playerName = "";
            if (AppState.loggedIn && AppState.player != null) {
                playerName = AppState.player.accountNum;
            }
            // Reads the device ID through TelephonyManager from AppState.appContext, so appContext
            // must be set before this runs.
            TelephonyManager tm = (TelephonyManager) AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();

            requestParams.add(new RequestParam("accountNum", playerName));
            // The key and share type go to the service as given; the method does not check
            // shareType.
            requestParams.add(new RequestParam("key", key));
            requestParams.add(new RequestParam("type", shareType));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            // machineCode is added last, after sign; it still travels in the same list to request.
            requestParams.add(new RequestParam("machineCode", deviceId));
            request(callback, clazz, "SendOneShare", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param partnerId   合作商
     * @param packageName 包名
     */
    public static void listenPartner(Handler.Callback callback, Class<?> clazz, String partnerId, String packageName) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam("partnerId", partnerId));
            requestParams.add(new RequestParam("packageName", packageName));
            // The account comes from the saved preference "player_accountNum", with "" as the
            // default, rather than from AppState.player. The value therefore does not depend on
            // the current login state in memory.
            String playerName = PrefsUtil.getString("player_accountNum", "");
            requestParams.add(new RequestParam("accountNum", playerName));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            // The device ID here comes from PhoneUtil.getDeviceId, not from TelephonyManager
            // directly.
            requestParams.add(new RequestParam("machineCode", PhoneUtil.getDeviceId()));
            request(callback, clazz, "ListenPartner", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交商务合作信息
     */
    public static void addBusinessCooperation(Handler.Callback callback, Class<?> clazz, String name, String email, String phone, String content) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // All four form values are passed exactly as entered, with no trimming or validation
            // here.
            requestParams.add(new RequestParam("name", name));

            requestParams.add(new RequestParam("email", email));
            requestParams.add(new RequestParam("phone", phone));
            requestParams.add(new RequestParam("content", content));
            // Reads AppState.player.accountNum without the login and null checks used in
            // sendOneShare and entryBox, so callers must make sure a player is set first.
            requestParams.add(new RequestParam("accountNum", AppState.player.accountNum));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "AddBusinessCooperation", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入游戏盒接口
     */
    public static void entryBox(Handler.Callback callback, Class<?> clazz) {
        try {
            // The device ID is read before the list is built, and it depends on
            // AppState.appContext being available.
            TelephonyManager tm = (TelephonyManager) AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();

            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // The account number is added only when the user is logged in and a player exists;
            // otherwise an empty string is sent, so the key is always present.
            if (AppState.loggedIn && AppState.player != null) {
                requestParams.add(new RequestParam("accountNum", AppState.player.accountNum));
            } else {
                requestParams.add(new RequestParam("accountNum", ""));
            }
            // Build.MODEL gives the device model string, sent as "machine", while the device ID
            // goes separately as "machineCode".
            requestParams.add(new RequestParam("machine", Build.MODEL));
            requestParams.add(new RequestParam("machineCode", deviceId));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            // AppConfig.channelName is sent under "from", which reports the channel this build
            // belongs to.
            requestParams.add(new RequestParam("from", AppConfig.channelName));
            request(callback, clazz, "EntryBox", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * 问题反馈
     */
    public static void addFeedback(Handler.Callback callback, Class<?> clazz, String content) {
        try {
            TelephonyManager tm = (TelephonyManager) AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Uses the TelephonyManager device ID, like entryBox and isMachineLimit, and not
            // PhoneUtil.getDeviceId.
            String deviceId = tm.getDeviceId();
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam("content", content));
            // The device ID is sent under the key "mechine", while other methods use "machine" or
            // "machineCode"; the key has to match what the service reads for this operation.
            requestParams.add(new RequestParam("mechine", deviceId));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "AddFeedback", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void getShortUrl(Handler.Callback callback, Class<?> clazz, String uid, int type) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // The uid argument is sent under the key "key", and type is passed through unchanged.
            requestParams.add(new RequestParam("key", uid));
            requestParams.add(new RequestParam("type", type));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetShortUrl", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void exitBox(Handler.Callback callback, Class<?> clazz) {
        // The exit message is logged before the request is built, so it appears even when request
        // then fails.
        GameLog.logMessage("退出gamebox");
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // AppConfig.lastAnnouncement is sent under "code".
            requestParams.add(new RequestParam("code", AppConfig.lastAnnouncement));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "ExitBox", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    public static void uploadErrorLog(Handler.Callback callback, Class<?> clazz, String logStr) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam("logStr", logStr));
            // "machine" here carries AppState.sessionToken, not a device identifier or model as in
            // entryBox.
            requestParams.add(new RequestParam("machine", AppState.sessionToken));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "UploadErrorLog", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    public static void isMachineLimit(Handler.Callback callback, Class<?> clazz) {
        try {
            TelephonyManager tm = (TelephonyManager) AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Besides the fixed values, only the TelephonyManager device ID is sent.
            String deviceId = tm.getDeviceId();
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            requestParams.add(new RequestParam("machineCode", deviceId));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "IsMachineLimit", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    public static void addOpRecordOPCount(Handler.Callback callback, Class<?> clazz, String opStr) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // opStr is forwarded as is; any batching or format of the recorded operations is left
            // to the caller.
            requestParams.add(new RequestParam("opStr", opStr));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "AddOpRecordOPCount", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void getRechargeActiveItems(Handler.Callback callback, Class<?> clazz) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // Sends only the fixed groupId and sign, so the result depends only on the server
            // side.
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetRechargeActiveItems", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }


    public static void getLoginAdvert(Handler.Callback callback, Class<?> clazz) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // Same fixed pair as getRechargeActiveItems; nothing about the user or device is sent.
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetLoginAdvert", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void getFeedbacksByMachine(Handler.Callback callback, Class<?> clazz) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // Feedback is looked up by the device ID from PhoneUtil.getDeviceId, not by account.
            requestParams.add(new RequestParam("machineCode", PhoneUtil.getDeviceId()));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetFeedbacksByMachine", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void getSignScoreByMachine(Handler.Callback callback, Class<?> clazz) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // The device ID comes from PhoneUtil.getDeviceId, as in getFeedbacksByMachine and
            // listenPartner.
            requestParams.add(new RequestParam("machineCode", PhoneUtil.getDeviceId()));
            // Reads AppState.player directly with no null or login check, so a player must be set
            // before this is called.
            requestParams.add(new RequestParam("accountNum", AppState.player.accountNum));
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetSignScoreByMachine", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void getShareAppContent(Handler.Callback callback, Class<?> clazz) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // Adds sign before groupId, the reverse of the other methods; both values are still
            // the same fixed ones.
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            requestParams.add(new RequestParam("groupId", 0));
            request(callback, clazz, "GetShareAppContent", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    public static void getCustomService(Handler.Callback callback, Class<?> clazz) {
        try {
            List<RequestParam> requestParams = new ArrayList<RequestParam>();
            // Only the fixed groupId and sign are sent, with request code 0.
            requestParams.add(new RequestParam("groupId", 0));
            requestParams.add(new RequestParam("sign", "YOUR_SIGN_KEY"));
            request(callback, clazz, "GetCustomService", baseUrl, requestParams, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

}
