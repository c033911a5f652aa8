/*
 * Inherits every task field and adds the linked game.
 */
package com.tortetra.gamebox.bean;

/** One task with the game it asks for (game is null when the task names no game). */
public class TaskDetailBean extends TaskInfoBean {
	public GameInfoBean game;
}
