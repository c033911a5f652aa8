/*
 * Serializable shop category record with public fields and empty-string defaults.
 * GoodsApi.requestShopTypes asks for the categories with parentId 0.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

/** A shop category. */
public class ShopTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int parentId;
	public String name = "";
	public String createTime = "";
	public String cover = "";
	public String description = "";
	public boolean isShow;
	public boolean allowClick;
}
