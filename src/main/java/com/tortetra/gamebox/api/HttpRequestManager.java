/*
 * Wrappers for the task calls, which all send the logged-in account through playerAccount(). A
 * logged-out player sends an empty account, with no login prompt.
 */
package com.tortetra.gamebox.api;

import android.os.Handler;

/**
 * Task calls, 15 rows a page; requestType is 1 to replace the list, 2 to append.
 */
public final class HttpRequestManager extends ApiRequest {

    public static void requestTaskList(Handler.Callback callback, Class<?> clazz, int pageIndex, int requestType) {
        // pageSize is fixed at 15, and requestType comes back as TaskStats.priority.
        call(callback, clazz, "GetTaskList", requestType, "accountNum", playerAccount(),
                "pageIndex", pageIndex, "pageSize", 15);
    }

    /**
     * One task with the game it asks for.
     */
    public static void requestTaskDetail(Handler.Callback callback, Class<?> clazz, int taskId) {
        // Priority 0, since a single task replaces nothing.
        call(callback, clazz, "GetTaskDetail", 0, "accountNum", playerAccount(), "taskId", taskId);
    }

    /**
     * 我的任务记录
     */
    public static void loadTaskRecords(Handler.Callback callback, Class<?> clazz, int pageIndex, int requestType) {
        // Same paging as requestTaskList: 15 rows, with requestType returned as priority.
        call(callback, clazz, "GetTaskRecords", requestType, "accountNum", playerAccount(),
                "pageIndex", pageIndex, "pageSize", 15);
    }

    /**
     * 领取任务奖励
     */
    public static void claimTaskReward(Handler.Callback callback, Class<?> clazz, int taskId) {
        // Claims by taskId for the current account.
        call(callback, clazz, "GetTaskReward", 0, "accountNum", playerAccount(), "taskId", taskId);
    }
}
