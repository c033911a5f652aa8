/*
 * Wrappers for login, registration, profile, avatar and friend calls. Credential calls send the
 * device id through PhoneUtil. Calls that change the player's data go through callForPlayer, so a
 * logged-out user gets the login screen and a failed reply instead of a server call.
 */
package com.tortetra.gamebox.api;

import android.app.Activity;
import android.os.Handler;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PhoneUtil;

/**
 * Account, profile and friend calls.
 */
public final class RequestDispatcher extends ApiRequest {

    public static void login(Handler.Callback callback, Class<?> clazz, String accountNum, String password) {
        // Credentials and device id travel as plain SOAP elements in the envelope.
        call(callback, clazz, "Login", 0, "accountNum", accountNum, "password", password,
                "machineCode", PhoneUtil.getDeviceId());
    }

    /**
     * 一键注册: the server makes up the account and password.
     */
    public static void registerOneKey(Handler.Callback callback, Class<?> clazz) {
        // Only the device id is sent.
        call(callback, clazz, "OneKeyRegister", 0, "machineCode", PhoneUtil.getDeviceId());
    }

    public static void requestRegister(Handler.Callback callback, Class<?> clazz, String accountNum, String password) {
        call(callback, clazz, "Register", 0, "accountNum", accountNum, "password", password,
                "machineCode", PhoneUtil.getDeviceId());
    }

    /**
     * 获取当前账号信息 (the account saved at login).
     */
    public static void requestPlayerInfo(Handler.Callback callback, Class<?> clazz) {
        // Uses the saved account rather than playerAccount(), so it works before AppState marks
        // the player as logged in.
        call(callback, clazz, "GetPlayerInfo", 0, "accountNum", savedAccount());
    }

    /**
     * @param avatar Base64 text of a JPEG
     */
    public static void uploadAvatar(Handler.Callback callback, Class<?> clazz, Activity activity, String avatar) {
        // callForPlayer puts accountNum ahead of avatar, or opens login when no one is logged in.
        callForPlayer(activity, callback, clazz, "UploadAvatar", 0, "avatar", avatar);
    }

    public static void addFriend(Handler.Callback callback, Class<?> clazz, Activity activity, String friendNum) {
        callForPlayer(activity, callback, clazz, "AddFriend", 0, "friendNum", friendNum);
    }

    /**
     * 删除好友
     */
    public static void deleteFriend(Handler.Callback callback, Class<?> clazz, Activity activity, String friendNum) {
        callForPlayer(activity, callback, clazz, "DeleteFriend", 0, "friendNum", friendNum);
    }

    /**
     * 是否是好友: ResponseBean.result tells.
     */
    public static void checkFriend(Handler.Callback callback, Class<?> clazz, String friendNum) {
        // Plain call rather than callForPlayer, so a logged-out check sends an empty account and
        // opens no screen.
        call(callback, clazz, "IsFriend", 0, "accountNum", playerAccount(), "friendNum", friendNum);
    }

    /**
     * 附近的人, around AppState.location (x = longitude, y = latitude).
     */
    public static void requestNearbyPlayers(Handler.Callback callback, Class<?> clazz) {
        // AppState.location must be set before this call. Longitude is sent as x and latitude as
        // y.
        call(callback, clazz, "GetNearbyPlayers", 0, "accountNum", playerAccount(),
                "x", AppState.location.getLongitude(), "y", AppState.location.getLatitude());
    }
}
