/*
 * Serializable comment record with public fields and empty-string defaults. CommentReplyPanel
 * shows the replied-to comment as the first row of its reply list, so this one type serves both
 * comment rows and reply rows.
 */
package com.tortetra.gamebox.bean.comment;

import java.io.Serializable;

/** A comment on a game, with how many replies it has. */
public class CommentInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String accountNum = "";
	public String nickName = "";
	public String logo = "";
	public String content = "";
	public String tempTime = "";
	public String machine = "";
	public int replyCount;
}
