/*
 * Text fields start as empty strings, never null.
 */
package com.tortetra.gamebox.bean;

/** Who exchanged a shop item, and when. */
public class GoodsExchangeRecordBean {
	public String accountNum = "";
	public String _createTime = "";
}
