/*
 * Serializable with version 1. The point cost (score) and the double price are separate fields.
 * Text fields start empty, so an item without pictures has "" rather than null.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

/** A shop item; score is its price in points, pictures a JSON text of GoodsPhotoListBean. */
public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String name = "";
	public String imgUrl = "";
	public String url = "";
	public String detail = "";
	public String pictures = "";
	public int score;
	public double price;
	public int inventory;
	public int selectCount;
	public boolean allowClick;
	public boolean isVisual;
	public String _createTime = "";
}
