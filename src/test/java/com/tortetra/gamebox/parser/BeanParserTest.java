/*
 * Feeds JSON text as UTF-8 bytes to BeanParser for a bean class and checks the conversion rules.
 * Lists become lists of beans, and numbers or booleans sent as strings become typed fields.
 * Missing or null string fields become "". A field holding a nested object can be parsed again as
 * its own bean.
 */
package com.tortetra.gamebox.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.bean.GoodsListBean;
import com.tortetra.gamebox.bean.GoodsPhotoListBean;
import com.tortetra.gamebox.bean.nearby.NearByPlayerInfosBean;

public class BeanParserTest {

	private static Object parse(Class<?> cls, String json) throws Exception {
		return new BeanParser(cls).parse(json.getBytes("UTF-8"));
	}

	@Test
	public void listOfBeansWithNestedJsonTextAndMissingKeys() throws Exception {
		GoodsListBean list = (GoodsListBean) parse(GoodsListBean.class,
				"{\"goods\":[{\"id\":7,\"name\":\"杯子\",\"score\":\"120\",\"pictures\":{\"pics\":[{\"url\":\"a.png\"},{\"url\":\"b.png\"}]}},{\"id\":8}]}");
		assertEquals(2, list.goods.size());
		GoodsBean first = list.goods.get(0);
		assertEquals(7, first.id);
		// score arrives as the string "120" and must come out as the int 120.
		assertEquals(120, first.score);
		assertEquals("", list.goods.get(1).name);
		// the goods detail reads its pictures field as JSON again
		GoodsPhotoListBean pics = (GoodsPhotoListBean) parse(GoodsPhotoListBean.class, first.pictures);
		assertEquals("b.png", pics.pics.get(1).url);
	}

	@Test
	public void numbersAndBooleansSentAsStrings() throws Exception {
		NearByPlayerInfosBean players = (NearByPlayerInfosBean) parse(NearByPlayerInfosBean.class,
				"{\"person\":[{\"accountNum\":\"abc123\",\"x\":\"116.4\",\"y\":39.9,\"sexy\":\"true\",\"logo\":null}]}");
		assertEquals(116.4, players.person.get(0).x, 1e-9);
		assertEquals(39.9, players.person.get(0).y, 1e-9);
		assertTrue(players.person.get(0).sexy);
		assertEquals("", players.person.get(0).logo);
	}
}
