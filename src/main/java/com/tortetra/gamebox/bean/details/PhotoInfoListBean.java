/*
 * Serializable photo list; InfoPage passes one as the "photos" extra to ImageShowActivity.
 */
package com.tortetra.gamebox.bean.details;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoInfoListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<PhotoInfoBean> photos = new ArrayList<PhotoInfoBean>();
}
