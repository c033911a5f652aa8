/*
 * Reads and writes player accounts in the accountInfo table and clears unread counters in
 * chatList, opening the database through the helper it extends. fromCursor and toContentValues map
 * PlayerBean fields to columns and back, and the save and query methods use them around a database
 * opened and closed within each call. Every public instance method is synchronized on the DAO
 * instance and closes the database in finally, so each call reopens it. Separate DAO instances are
 * not serialized by these locks.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.PrefsUtil;

import java.util.List;

public class PlayerDao extends DatabaseHelper {

    /**
     * Looks up each column by name and sets a field only when that column is in the cursor. A
     * query selecting a subset of columns leaves the other fields at their PlayerBean defaults.
     * Only the current row is read; the caller positions the cursor.
     */
    public static PlayerBean fromCursor(Cursor cursor) {
        PlayerBean player = new PlayerBean();
        int index = cursor.getColumnIndex("accountNum");
        if (index >= 0) {
            player.accountNum = cursor.getString(index);
        }
        index = cursor.getColumnIndex("city");
        if (index >= 0) {
            player.city = cursor.getString(index);
        }
        index = cursor.getColumnIndex("gender");
        if (index >= 0) {
            // toContentValues stores gender as 1 or 0. A value of 1 maps to true, and any other
            // value, including 0, maps to false.
            player.sexy = cursor.getInt(index) == 1 ? true : false;
        }
        index = cursor.getColumnIndex("logo");
        if (index >= 0) {
            player.logo = cursor.getString(index);
        }
        index = cursor.getColumnIndex("nickName");
        if (index >= 0) {
            player.nickName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("x");
        if (index >= 0) {
            player.x = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("y");
        if (index >= 0) {
            player.y = cursor.getDouble(index);
        }
        index = cursor.getColumnIndex("sign");
        if (index >= 0) {
            player.sign = cursor.getString(index);
        }
        index = cursor.getColumnIndex("createTime");
        if (index >= 0) {
            player.CreateTime = cursor.getString(index);
        }
        return player;
    }

    public static ContentValues toContentValues(PlayerBean player) {
        ContentValues value = new ContentValues();
        value.put("accountNum", player.accountNum);
        value.put("city", player.city);
        // A Boolean is put here, and SQLite stores it as the integer 1 or 0, which fromCursor
        // reads back. For example, sexy true is saved as gender 1.
        value.put("gender", player.sexy);
        value.put("logo", player.logo);
        value.put("nickName", player.nickName);
        value.put("x", player.x);
        value.put("y", player.y);
        value.put("sign", player.sign);
        value.put("createTime", player.CreateTime);
        return value;
    }

    public final synchronized boolean savePlayer(PlayerBean player) {
        SQLiteDatabase db = null;
        boolean success = false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // accountInfo has no unique key, so the old row for this account is deleted before the
            // insert, and a save replaces the row instead of duplicating it. If the insert throws,
            // the transaction rolls the delete back.
            db.delete("accountInfo", "accountNum=? ", new String[]{player.accountNum});
            ContentValues value = toContentValues(player);
            db.insert("accountInfo", null, value);
            // counts as saved once the insert ran, even if marking the transaction fails
            success = true;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                // Closing the helper's database after each call means the next call opens it
                // again.
                db.close();
            }
        }
        return success;
    }

    public final synchronized boolean savePlayers(List<PlayerBean> players) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // All players share one transaction. An exception on any of them rolls back every
            // delete and insert in the batch and returns false. An empty list commits nothing and
            // returns true.
            for (PlayerBean player : players) {
                db.delete("accountInfo", "accountNum=? ", new String[]{player.accountNum});
                ContentValues value = toContentValues(player);
                db.insert("accountInfo", null, value);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }

    }

    public final synchronized PlayerBean queryPlayer(String accountNum) {
        // A null or empty accountNum returns null without opening the database. Null is also
        // returned when no row matches or when the query throws.
        if (accountNum == null || "".equals(accountNum)) {
            return null;
        }
        PlayerBean player = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db
                    .rawQuery("select * from accountInfo where accountNum=?",
                            new String[]{accountNum});
            // Only the first matching row is mapped; any duplicates after it are ignored.
            if (cursor.moveToFirst()) {
                player = fromCursor(cursor);
            }
            return player;
        } catch (Exception e) {
            e.printStackTrace();
            return player;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    public final synchronized void clearUnreadCount(String chatAccount) {
        // The logged-in account is read from preferences under player_accountNum. If no account is
        // stored, or chatAccount is empty, the method returns without updating anything.
        String account = PrefsUtil.getString("player_accountNum", "");
        if ("".equals(chatAccount)) {
            return;
        }
        if (account.equals("")) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Bind arguments keep both account strings out of the SQL text. An update that matches
            // no row is not an error and leaves the table unchanged.
            db.execSQL("update chatList set notReadCount=0 where loginAccount=? and chatAccount=?", new Object[]{
                    account, chatAccount});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
