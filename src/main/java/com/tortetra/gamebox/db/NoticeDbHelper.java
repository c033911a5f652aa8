/*
 * Caches notice headers in the notice table. getMaxNoticeId reports the highest stored id,
 * getNotices pages them newest first, and saveNotices writes a batch. Each method is synchronized
 * and opens and closes its own handle, and errors are printed rather than thrown.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.NoticeBean;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;
import java.util.List;

public final class NoticeDbHelper extends DatabaseHelper {

	/**
	 * Returns max([id]) from notice, or 0 if the query throws.
	 */
	public final synchronized int getMaxNoticeId() {
		Cursor cursor = null;
		int noticeId = 0;
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			cursor = database.rawQuery("select max([id]) from notice", null);
			if (cursor.moveToFirst()) {
				noticeId = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return noticeId;
	}

	/**
	 * Pages count from 1 at 20 rows per page, e.g. page 1 gives offset 0 and page 2 gives offset
	 * 20.
	 */
	public final synchronized List<NoticeBean> getNotices(int page) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<NoticeBean> noticeList = new ArrayList<NoticeBean>();
		int pageSize = 20;
		int offset = (page - 1) * pageSize;
		String sql = "select * from notice order by [id] desc limit " + pageSize
				+ " offset " + offset;
		GameLog.verboseWithTag("NoticeDBHelper", "query sql:" + sql);

		try {
			database = getWritableDatabase();
			cursor = database.rawQuery(sql, null);
			int index = 0;
			while (cursor.moveToNext()) {
				NoticeBean noticeBean = new NoticeBean();
				if ((index = cursor.getColumnIndex("createTime")) >= 0) {
					noticeBean.createTime = cursor.getString(index);
				}
				if ((index = cursor.getColumnIndex("title")) >= 0) {
					noticeBean.title = cursor.getString(index);
				}
				if ((index = cursor.getColumnIndex("id")) >= 0) {
					noticeBean.id = cursor.getInt(index);
				}
				if ((index = cursor.getColumnIndex("[id]")) >= 0) {
					noticeBean.id = cursor.getInt(index);
				}
				if ((index = cursor.getColumnIndex("level")) >= 0) {
					noticeBean.level = cursor.getInt(index);
				}
				if ((index = cursor.getColumnIndex("sort")) >= 0) {
					noticeBean.sort = cursor.getInt(index);
				}
				// Notices read back from the table are always marked as not new.
				noticeBean.isNew = false;
				noticeList.add(noticeBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		GameLog.verboseWithTag("NoticeDBHelper", "query:" + noticeList);
		return noticeList;
	}

	/**
	 * Replaces each notice by deleting any row with its id and then inserting it, all in one
	 * transaction, so a failure anywhere rolls back the whole batch and returns false. An empty
	 * list commits nothing and returns true.
	 */
	public final synchronized boolean saveNotices(List<NoticeBean> noticeList) {
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			for (NoticeBean noticeBean : noticeList) {
				database.delete("notice", "[id]=?",
						new String[] { String.valueOf(noticeBean.id) });
				ContentValues values = new ContentValues();
				values.put("createTime", noticeBean.createTime);
				values.put("title", noticeBean.title);
				values.put("[id]", noticeBean.id);
				values.put("level", noticeBean.level);
				values.put("sort", noticeBean.sort);
				database.insert("notice", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
		return true;
	}

}
