/*
 * Drives the tasks tab from a fresh first start: the task list and its records screen, the daily
 * sign-in reward, a task's detail page with its download and help, and a reward that can be
 * claimed only after the game's install is reported. Points are read from AppState.player.score,
 * so each test checks the app's own state as well as the screen.
 */
package com.rennonix.gamebox.mainfragment.target;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.ListView;

import com.rennonix.gamewoo.StartDriver;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.main.activity.ScoreShowActivity;

/** Task jobs T1-T4, from the app's start against the started server. */
@RunWith(StartDriver.Fresh.class)
public class TaskJobsTest extends PhoneSteps {
	/** First start (one-key account), then the tasks tab with its first-visit tip closed. */
	private void openTasks() throws Exception {
		firstStart();
		steps("click:layout_third", "click:TextView");
	}

	@Test
	public void taskListShowsTheTasksAndOpensTheRecords() throws Exception {
		openTasks();
		expect("下载水果消消乐", () -> text("tv_task_name"));
		ListView list = (ListView) phone.find("PagingListView");
		// The list's count includes header and footer views, so they are subtracted to leave the
		// three task rows.
		expect(3, () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		expect("+20哦币", () -> text("tv_task_integral"));
		expect("0人已完成   限100份", () -> text("tv_task_count"));
		steps("click:bt_top_right");
		expect(TaskRecordActivity.class, () -> phone.top().getClass());
	}

	@Test
	public void signInGivesPointsOnceADay() throws Exception {
		openTasks();
		steps("click:layout_sign_top");
		expect(ScoreShowActivity.class, () -> phone.top().getClass());
		expect("+10哦币", () -> text("txt_score"));
		expect(10, () -> AppState.player.score);
		// Closing the reward screen and signing in again must only toast, leaving the tasks screen
		// open and the score at 10.
		steps("click:layout_score_show", "click:layout_sign_top");
		expect("TOAST: 亲,您已签到过了哦！", this::last);
		expect(TaskActivity.class, () -> phone.top().getClass());
		expect(10, () -> AppState.player.score);
	}

	@Test
	public void taskDetailDownloadsItsGameAndShowsHelp() throws Exception {
		openTasks();
		expect("下载水果消消乐", () -> text("tv_task_name"));
		steps("row:PagingListView=4"); // the share task (type 2) has no detail
		expect(TaskActivity.class, () -> phone.top().getClass());
		// The share task's row left the tasks screen on top; position 2 opens a task that has a
		// detail page.
		steps("row:PagingListView=2");
		expect("水果消消乐", () -> text("txt_name"));
		downloadAndInstall("bt_download", "com.gamewoo.fruit", 3);
		expect("启动", () -> text("bt_download"));
		steps("click:bt_top_right");
		expect(TaskHelpActivity.class, () -> phone.top().getClass());
	}

	@Test
	public void rewardIsClaimedOnceTheInstallIsReported() throws Exception {
		firstStart();
		// The download starts from the first screen's second download button, before the tasks tab
		// is opened.
		steps("click:bt_download#2");
		expect(0, () -> AppState.player.score); // the game's points come with the install
		steps("click:layout_third", "click:TextView", "click:bt_top_right");
		expect(Arrays.asList("审核中"), () -> texts("tv_task_status"));
		expect(Arrays.asList("审核周期：48小时"), () -> texts("tv_delta"));
		expect(0, () -> texts("btn_get").size());
		// Reporting com.gamewoo.jump as installed (version code 5) credits the game's points; the
		// task's 30 come only through btn_get, for 35 in all.
		steps("back", "back", "installed:com.gamewoo.jump=5");
		expect(5, () -> AppState.player.score); // the game's +5
		steps("click:layout_third", "click:bt_top_right", "click:btn_get");
		expect("TOAST: 领取成功，获得30哦币", this::last);
		expect(Arrays.asList("已完成"), () -> texts("tv_task_status"));
		expect(35, () -> AppState.player.score);
		expect("哦币：35", () -> text("tv_count_scroe"));
	}
}
