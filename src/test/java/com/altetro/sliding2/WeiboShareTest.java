/*
 * Sends the main screen intents carrying a share error code, as the client would on return. Points
 * must rise by 5 only on the first success of the day, while every result, repeated or not, gets
 * its own toast.
 */
package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tortetra.gamebox.AppState;

/** S12: a Weibo share result coming back to the main screen adds the share points, once a day. */
@RunWith(StartDriver.Fresh.class)
public class WeiboShareTest extends StartedPhone {
	/** The Weibo client returns to the main screen with its result code. */
	private void weiboReturns(int code) throws Exception {
		// The intent is started from the application context, which requires
		// FLAG_ACTIVITY_NEW_TASK. idle then lets the main screen handle the extra.
		Context app = RuntimeEnvironment.getApplication();
		app.startActivity(new Intent(app, LeftMenuMainActivity.class).putExtra(IWeiboShareAPI.EXTRA_ERRCODE, code).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.idle();
	}

	@Test
	public void sharedResultAddsPointsOnceADay() throws Exception {
		start("page:guidePages=4 click:btn_confrim");
		int score = AppState.player.score;
		// Events are cleared after the start, so the list holds only the toasts from the share
		// results.
		phone.events.clear();
		weiboReturns(0);
		assertEquals(score + 5, AppState.player.score);
		weiboReturns(0);
		weiboReturns(1);
		weiboReturns(2);
		assertEquals(score + 5, AppState.player.score);
		// Codes 0, 1 and 2 give the success, cancelled and failed toasts. The second success still
		// toasts but adds no points.
		assertEquals(Arrays.asList("TOAST: 分享成功", "TOAST: 分享成功", "TOAST: 分享已取消", "TOAST: 分享失败"), phone.events);
	}
}
