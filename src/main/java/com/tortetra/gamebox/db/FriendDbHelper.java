/*
 * Keeps the signed-in player's friend list in the local database. It uses two tables: "friends"
 * holds one link row per login/friend pair, and "accountInfo" holds each player's profile keyed by
 * account number. Every public method first reads the login account from preferences and does
 * nothing when it is empty. Each method then opens its own database connection and closes it
 * before returning. Writes run inside one transaction, and failures are printed rather than
 * thrown, so callers learn of them only through an empty list or a false result.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.FriendBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友信息数据存取助手。
 */
public final class FriendDbHelper extends DatabaseHelper
{

    /**
     * Maps a link bean onto the "friends" columns, where the field and column names differ:
     * friendNum goes to friendAccount and accountNum goes to loginAccount.
     */
    private static ContentValues toFriendValues(FriendBean friend)
    {
        ContentValues values = new ContentValues();
        values.put("createTime", friend.createTime);
        values.put("friendAccount", friend.friendNum);
        values.put("loginAccount", friend.accountNum);
        return values;
    }

    /**
     * 读取本地保存的好友数据。
     */
    @SuppressWarnings({ "TryFinallyCanBeTryWithResources", "CaughtExceptionImmediatelyRethrown" })
    public synchronized List<PlayerBean> loadFriends()
    {
        // The list is created up front so that an empty list is returned both when no one is
        // logged in and when the query fails.
        List<PlayerBean> friends = new ArrayList<PlayerBean>();

        String accountNum = PrefsUtil.getString("player_accountNum", "");
        if ("".equals(accountNum))
        { // 表示未登录。
            return friends;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = getWritableDatabase();

            // Because of the left join, a friend link with no matching accountInfo row still
            // yields a row, but with null account, nickname and logo columns.
            String selectSql = "select accountInfo.accountNum,accountInfo.nickName,accountInfo.logo from friends left join accountInfo on friends.friendAccount=accountInfo.accountNum where friends.loginAccount=?";
            String[] params =
            { accountNum };

            cursor = db.rawQuery(selectSql, params);
            while (cursor.moveToNext())
            {
                PlayerBean player = PlayerDao.fromCursor(cursor);
                friends.add(player);
            }
        }
        catch (Exception ex)
        {
            // Any rows read before a failure stay in the returned list.
            ex.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (db != null)
            {
                db.close();
            }
        }
        return friends;
    }

    /**
     * 保存好友数据到本地数据库。
     */
    @SuppressWarnings({ "TryFinallyCanBeTryWithResources", "CaughtExceptionImmediatelyRethrown" })
    public synchronized boolean saveFriends(List<PlayerBean> friends)
    {
        boolean result = false;
        SQLiteDatabase db = null;

        // A null list returns false before any database work, so nothing is cleared.
        if (friends == null)
        {
            return result;
        }

        String accountNum = PrefsUtil.getString("player_accountNum", "");
        if ("".equals(accountNum))
        { // 表示未登录。
            return result;
        }

        try
        {
            db = getWritableDatabase();
            // Nothing is written unless setTransactionSuccessful is reached; endTransaction in the
            // finally block otherwise rolls back every delete and insert below.
            db.beginTransaction();

            // Removes every existing link for this login first, so the saved list replaces the old
            // one; an empty list leaves this login with no friends and still returns true.
            db.delete("friends", "loginAccount=?", new String[]
            { accountNum });

            for (PlayerBean friend : friends)
            {
                // The profile row is keyed only by accountNum, so it is replaced for every login
                // that links to this friend, not just the current one.
                db.delete("accountInfo", "accountNum=? ", new String[]
                { friend.accountNum });

                // Repeating the per-pair delete makes duplicate entries in the input collapse to
                // one link row. For example, with login A and list [B, B], the second B deletes
                // the first B's link before inserting again.
                db.delete("friends", "friendAccount=? and loginAccount=?", new String[]
                { friend.accountNum, accountNum });

                db.insert("accountInfo", null, PlayerDao.toContentValues(friend));

                FriendBean friendDB = new FriendBean();
                friendDB.accountNum = accountNum;
                friendDB.createTime = AppState.getCurrentTime();
                friendDB.friendNum = friend.accountNum;
                db.insert("friends", null, toFriendValues(friendDB));
            }
            // Set before commit; if anything above throws, the catch leaves it false and the
            // transaction rolls back.
            result = true;
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (db != null)
            {
                db.endTransaction();
                db.close();
            }
        }
        return result;
    }

    /**
     * 添加指定的好友到本数据库。
     */
    @SuppressWarnings("CaughtExceptionImmediatelyRethrown")
    public synchronized boolean addFriend(PlayerBean player)
    {
        boolean result = false;
        SQLiteDatabase db = null;

        String accountNum = PrefsUtil.getString("player_accountNum", "");
        // A null player or an empty login returns false without opening the database.
        if (!"".equals(accountNum) && player != null)
        {
            try
            {
                db = getWritableDatabase();
                db.beginTransaction();
                // Deleting the profile and the pair link before inserting makes re-adding an
                // existing friend refresh its profile and createTime instead of adding a second
                // link row.
                db.delete("accountInfo", "accountNum=? ", new String[]
                { player.accountNum });

                db.delete("friends", "friendAccount=? and loginAccount=?", new String[]
                { player.accountNum, accountNum });

                db.insert("accountInfo", null, PlayerDao.toContentValues(player));

                FriendBean friendDB = new FriendBean();
                friendDB.accountNum = accountNum;
                friendDB.createTime = AppState.getCurrentTime();
                friendDB.friendNum = player.accountNum;
                db.insert("friends", null, toFriendValues(friendDB));

                result = true;
                db.setTransactionSuccessful();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (db != null)
                {
                    db.endTransaction();
                    db.close();
                }
            }
        }
        return result;
    }

    /**
     * 移除指定的好友
     */
    @SuppressWarnings("CaughtExceptionImmediatelyRethrown")
    public synchronized boolean removeFriend(PlayerBean friend)
    {
        boolean result = false;
        SQLiteDatabase db = null;

        String accountNum = PrefsUtil.getString("player_accountNum", "");
        // Only the login/friend link is deleted; the friend's accountInfo profile stays, since
        // other logins may link to it.
        if (!"".equals(accountNum) && friend != null)
        {
            try
            {
                db = getWritableDatabase();
                db.beginTransaction();
                db.delete("friends", "friendAccount=? and loginAccount=?", new String[]
                { friend.accountNum, accountNum });
                // True means the delete ran, not that a row matched; removing someone who was
                // never a friend still returns true.
                result = true;
                db.setTransactionSuccessful();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (db != null)
                {
                    db.endTransaction();
                    db.close();
                }
            }
        }
        return result;
    }
}
