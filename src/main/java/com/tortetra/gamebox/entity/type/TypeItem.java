/*
 * Plain id and name pair; unlike most records here, name starts null.
 */
package com.tortetra.gamebox.entity.type;

/**
 * A goods category offered by the type filter.
 */
public class TypeItem {
	public int id;
	public String name;
}
