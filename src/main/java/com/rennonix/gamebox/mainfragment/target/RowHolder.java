/*
 * Cell holders of one grid row, in column order.
 */
package com.rennonix.gamebox.mainfragment.target;

import java.util.ArrayList;

/**
 * 列表每一行的辅助类
 */
public final class RowHolder {
	public ArrayList<ItemHolder> items = new ArrayList<ItemHolder>();
}
