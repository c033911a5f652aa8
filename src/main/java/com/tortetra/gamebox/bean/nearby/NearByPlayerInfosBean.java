/*
 * Serializable list of PlayerBean entries, empty on a fresh instance; each entry's x and y carry
 * its position.
 */
package com.tortetra.gamebox.bean.nearby;

import java.io.Serializable;
import java.util.ArrayList;

import com.tortetra.gamebox.bean.PlayerBean;

/** The players around the current position. */
public class NearByPlayerInfosBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<PlayerBean> person = new ArrayList<PlayerBean>();
}
