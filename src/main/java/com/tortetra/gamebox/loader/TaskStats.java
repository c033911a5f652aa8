/*
 * Mutable record describing a background task; with seconds "1.5", toString gives "1.5s = label +
 * detail ".
 */
package com.tortetra.gamebox.loader;

public final class TaskStats {

	public int state;
	public boolean finished = false;
	public int messageType;
	public int priority;

	/**
	 * Set when the object is created.
	 */
	public long startTime = System.currentTimeMillis(); // 启动时间

	public String seconds; // 用时
	public String detail;
	public String label;

	/**
	 * 任务的数据对象
	 */
	public Object data;

	@Override
	public String toString() {
		return seconds + "s" + " = " + label + " + " + detail + " ";
	}
}
