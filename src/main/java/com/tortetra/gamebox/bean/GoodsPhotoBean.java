/*
 * One picture of a shop item, as listed in GoodsPhotoListBean.pics.
 */
package com.tortetra.gamebox.bean;

public class GoodsPhotoBean {
	public String url = "";
}
