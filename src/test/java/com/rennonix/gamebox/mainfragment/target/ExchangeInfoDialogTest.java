/*
 * Shows the exchange form on a bare activity, with each accepted form's text collected through a
 * method reference. Name and QQ are always required, and an address only when the goods are not
 * visual. An address holding the characters tried here is refused. An accepted form is sent as
 * labelled lines with the address last, or with no address line for visual goods.
 */
package com.rennonix.gamebox.mainfragment.target;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.StartDriver;
import com.tortetra.gamebox.bean.GoodsBean;

/** The checks of the exchange form (M3) before anything is sent. */
@RunWith(StartDriver.Fresh.class)
public class ExchangeInfoDialogTest {
	private final List<String> sent = new ArrayList<>();

	/** Fills name, address and QQ, taps submit; the toast shown, or "" when none. */
	private static String submit(ExchangeInfoDialog dialog, String name, String address, String qq) {
		((TextView) dialog.findViewById(R.id.edt_content)).setText(name);
		((TextView) dialog.findViewById(R.id.edt_content_sencond)).setText(address);
		((TextView) dialog.findViewById(R.id.edt_content_third)).setText(qq);
		// The toast count is taken before the click, so a toast is reported only if this click
		// added one. getTextOfLatestToast alone would return an older toast's text.
		int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
		dialog.findViewById(R.id.bt_submit).performClick();
		boolean shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toasts;
		return shown ? ShadowToast.getTextOfLatestToast() : "";
	}

	private ExchangeInfoDialog dialog(boolean visual) {
		GoodsBean goods = new GoodsBean();
		goods.isVisual = visual;
		// sent::add is the dialog's submit callback, so sent records exactly the accepted forms,
		// in order.
		ExchangeInfoDialog dialog = new ExchangeInfoDialog(Robolectric.buildActivity(Activity.class).setup().get(), sent::add, goods);
		dialog.show();
		return dialog;
	}

	@Test
	public void nameAndQqAlwaysAddressForRealGoodsOnlyAndNoSeparator() {
		ExchangeInfoDialog real = dialog(false);
		assertEquals("请输入资料信息", submit(real, "张三", "", "12345"));
		assertEquals("请输入资料信息", submit(real, "张三", "北京", ""));
		assertEquals("请输入资料信息", submit(real, "", "北京", "12345"));
		assertEquals("不能输入特殊字符！", submit(real, "张三", "北京#||&", "12345"));
		assertEquals("", submit(real, "张三", "北京", "12345"));

		ExchangeInfoDialog card = dialog(true);
		assertEquals("请输入资料信息", submit(card, "张三", "", ""));
		assertEquals("", submit(card, "张三", "", "12345"));
		// Only the two accepted submits reach sent, and only the real goods' text carries an
		// address line.
		assertEquals(Arrays.asList("姓名:张三\nQQ:12345\n地址:北京", "姓名:张三\nQQ:12345"), sent);
	}
}
