/*
 * Thin wrappers that pick the remote method and its arguments for catalogue, comment and
 * self-update calls, all through ApiRequest.call. The list calls pass the caller's loadMode or
 * requestType as the priority, which comes back in TaskStats so the page knows whether to replace
 * or extend its list. Single-item calls use priority 0.
 */
package com.tortetra.gamebox.api;

import android.os.Handler;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PhoneUtil;

/**
 * Game, app, comment and self-update calls. Lists come 10 games a page; loadMode is 1 to
 * replace the list, 2 to append the next page.
 */
public final class GameDataRequest extends ApiRequest {

    /**
     * 本软件的最新版本
     */
    public static void requestSoftInfo(Handler.Callback callback, Class<?> clazz) {
        // Sends this app's own package name, so the reply describes the current release of this
        // app.
        call(callback, clazz, "GetSoftInfo", 0, "packageName", AppState.appContext.getPackageName());
    }

    public static void requestGameList(Handler.Callback callback, Class<?> clazz, int pageIndex, int loadMode) {
        // Type 0 is passed on unchanged as the typeId argument.
        requestGameListByType(callback, clazz, 0, pageIndex, loadMode);
    }

    public static void requestGameListByType(Handler.Callback callback, Class<?> clazz, int typeId, int pageIndex, int loadMode) {
        // An empty keyword is still sent, as an empty keyword element.
        requestGames(callback, clazz, typeId, "", pageIndex, loadMode);
    }

    public static void requestGameListByKeyword(Handler.Callback callback, Class<?> clazz, String keyword, int pageIndex, int loadMode) {
        // Type 0 is sent alongside the keyword.
        requestGames(callback, clazz, 0, keyword, pageIndex, loadMode);
    }

    private static void requestGames(Handler.Callback callback, Class<?> clazz, int typeId, String keyword, int pageIndex, int loadMode) {
        // pageSize is fixed at 10, so pageIndex steps through the list ten games at a time.
        call(callback, clazz, "GetGameList", loadMode, "typeId", typeId, "keyword", keyword,
                "pageIndex", pageIndex, "pageSize", 10);
    }

    public static void getApps(Handler.Callback callback, Class<?> clazz, int pageIndex, int loadMode) {
        // Apps page with the same fixed size of 10 and the same loadMode handling as games.
        call(callback, clazz, "GetAppList", loadMode, "pageIndex", pageIndex, "pageSize", 10);
    }

    public static void requestGameInfo(Handler.Callback callback, Class<?> clazz, String packageName) {
        call(callback, clazz, "GetGameInfo", 0, "packageName", packageName);
    }

    /**
     * 游戏截图
     */
    public static void requestPhotos(Handler.Callback callback, Class<?> clazz, String packageName) {
        call(callback, clazz, "GetGamePhotos", 0, "packageName", packageName);
    }

    public static void requestComments(Handler.Callback callback, Class<?> clazz, int pageIndex, int pageSize, int requestType, String packageName) {
        // Passes commentId 0, so this returns the game's own comments rather than replies.
        requestCommentReplies(callback, clazz, pageIndex, pageSize, requestType, 0, packageName);
    }

    /**
     * Replies to comment commentId; 0 gives the game's own comments.
     */
    public static void requestCommentReplies(Handler.Callback callback, Class<?> clazz, int pageIndex, int pageSize, int requestType, int commentId, String packageName) {
        // Unlike the game lists, the page size here comes from the caller. requestType is what the
        // caller gets back as TaskStats.priority.
        call(callback, clazz, "GetComments", requestType, "packageName", packageName, "parentId", commentId,
                "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * @param parentId the comment replied to, 0 for a new comment
     */
    public static void postComment(Handler.Callback callback, Class<?> clazz, String accountNum, String content, int parentId, String packageName) {
        // The account comes from the caller rather than from AppState.
        call(callback, clazz, "PostComment", 0, "accountNum", accountNum, "content", content,
                "parentId", parentId, "packageName", packageName);
    }

    /**
     * 下载完成, rewarded with points.
     */
    public static void reportDownload(Handler.Callback callback, Class<?> clazz, String packageName) {
        // Uses the account saved in preferences, which is "" when none was ever saved. The device
        // id is sent along with it.
        call(callback, clazz, "AddDownloadRecord", 0, "accountNum", savedAccount(),
                "machineCode", PhoneUtil.getDeviceId(), "packageName", packageName);
    }

    /**
     * 安装完成, rewarded with points.
     */
    public static void reportInstalledApp(Handler.Callback callback, Class<?> clazz, String packageName) {
        // Same arguments as reportDownload, sent to a different remote method with its own reply
        // code.
        call(callback, clazz, "AddInstallRecord", 0, "accountNum", savedAccount(),
                "machineCode", PhoneUtil.getDeviceId(), "packageName", packageName);
    }
}
