/*
 * From a first start through the guide, with two dialogs closed, back on the main screen must open
 * the exit alert. Confirming it must report ExitBox to the server and leave no activity on top.
 */
package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;

/** S6: back on the main screen asks before leaving; leaving reports the exit and closes the box. */
@RunWith(StartDriver.Fresh.class)
public class ExitTest extends StartedPhone {
	@Test
	public void exitDialogRecordsTheExitAndCloses() throws Exception {
		start("page:guidePages=4 click:btn_confrim click:button1 click:button1 back");
		assertEquals("退出提示", ((TextView) phone.find("alertTitle")).getText().toString());
		// button1 is the platform id of an alert's positive button, so this confirms leaving.
		phone.step("click:button1");
		assertTrue(server.calls.contains("ExitBox"));
		assertNull(phone.top());
	}
}
