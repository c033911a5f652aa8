/*
 * Inserts one notice's full details into the noticeDetail table, with no transaction and without
 * removing any earlier row for the same id.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.NoticeDetailBean;

public final class NoticeDetailDbHelper extends DatabaseHelper {
	public final synchronized boolean saveNoticeDetail(NoticeDetailBean noticeDetail) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("content", noticeDetail.content);
			values.put("createTime", noticeDetail.createTime);
			values.put("[from]", noticeDetail.from);
			values.put("[id]", noticeDetail.id);
			values.put("level", noticeDetail.level);
			values.put("sort", noticeDetail.sort);
			values.put("title", noticeDetail.title);
			// insert's return value is not checked, so true means only that no exception was
			// thrown, not that a row was added.
			database.insert("noticeDetail", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return true;
	}
}
