/*
 * Reads and writes game listings in the "game" table and keeps the related "download" table in
 * step. Rows are filed under a category value stored in the "type" column. loadGames reads one
 * category through fromCursor, and saveGames replaces rows per package and category. Every method
 * opens and closes its own connection and catches its own exceptions. The write methods wrap all
 * their statements in one transaction, so a failure undoes the whole call.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 存取游戏信息。
 */
public final class GameInfoDbHelper extends DatabaseHelper
{

    /**
     * 从游标（记录）中取出数据放到程序内对象中。
     */
    public static GameInfoBean fromCursor(Cursor cursor)
    {
        // Each column is copied only when the cursor has it, so a query selecting fewer columns
        // leaves the missing bean fields at their defaults. The "type" column that saveGames
        // writes is not read back here.
        GameInfoBean gameInfo = new GameInfoBean();

        int index = cursor.getColumnIndex("name");
        if (index >= 0)
        {
            gameInfo.name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("detail");
        if (index >= 0)
        {
            gameInfo.detail = cursor.getString(index);
        }
        index = cursor.getColumnIndex("downloadUrl");
        if (index >= 0)
        {
            gameInfo.downloadUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("packageName");
        if (index >= 0)
        {
            gameInfo.packageName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("version");
        if (index >= 0)
        {
            gameInfo.version = cursor.getString(index);
        }
        index = cursor.getColumnIndex("versionCode");
        if (index >= 0)
        {
            gameInfo.versionCode = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("remark");
        if (index >= 0)
        {
            gameInfo.remark = cursor.getString(index);
        }
        // The column names here differ in case from the bean fields ("gameicon" to gameIcon,
        // "filelength" to fileLength) and must match what saveGames writes.
        index = cursor.getColumnIndex("gameicon");
        if (index >= 0)
        {
            gameInfo.gameIcon = cursor.getString(index);
        }
        index = cursor.getColumnIndex("filelength");
        if (index >= 0)
        {
            gameInfo.fileLength = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("downLoadCount");
        if (index >= 0)
        {
            gameInfo.downLoadCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("advertPicture");
        if (index >= 0)
        {
            gameInfo.advertPicture = cursor.getString(index);
        }
        index = cursor.getColumnIndex("gameType");
        if (index >= 0)
        {
            gameInfo.gameType = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("score");
        if (index >= 0)
        {
            gameInfo.score = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("banner");
        if (index >= 0)
        {
            gameInfo.banner = cursor.getString(index);
        }
        return gameInfo;
    }

    /**
     * 读取特定类型的游戏信息。
     *
     * @param gameType  游戏类型，栏目ID
     * @param pageCount 返回的最大的记录。
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public synchronized List<GameInfoBean> loadGames(int gameType, int pageCount)
    {
        List<GameInfoBean> gameInfos = new ArrayList<GameInfoBean>();

        // pageCount is joined into the SQL text, while gameType is bound as a parameter. For
        // example, gameType 3 and pageCount 20 give "select * from game where type=? limit 20
        // offset 0" with parameter "3". A negative pageCount leaves SQLite with no row limit.
        String selectSql = "select * from game where type=? " + "limit " + pageCount + " offset " + pageCount * 0
                + "";
        GameLog.logMessage("GameInfoDBHelper query sql:" + selectSql);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = getReadableDatabase();
            cursor = db.rawQuery(selectSql, new String[]
                    { String.valueOf(gameType) });
            while (cursor.moveToNext())
            {
                GameInfoBean gameInfo = fromCursor(cursor);
                gameInfos.add(gameInfo);
            }
        }
        catch (Exception ex)
        {
            // Errors are only printed; the caller receives whatever rows were read before the
            // failure, possibly none.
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
        GameLog.logMessage("GameInfoDBHelper query:" + gameInfos);
        return gameInfos;
    }

    /**
     * 更新游戏的版本号。并且，更新下载表中该游戏的状态。
     */
    public synchronized boolean updateVersionCode(String packageName, int versionCode)
    {
        boolean result = false;
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            db.beginTransaction();
            // Both updates share one transaction, so the game's version and the download state
            // change together or not at all. Matching no rows still counts as success.
            db.execSQL("update game set versionCode=? where packageName=?", new String[]
                    { String.valueOf(versionCode), packageName });
            db.execSQL("update download set state=? where packageName=?", new Object[]
                    { Integer.valueOf(5), packageName });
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
                // Without a prior setTransactionSuccessful, for example after an exception,
                // endTransaction rolls back both updates.
                db.endTransaction();
                db.close();
            }
        }
        return result;
    }

    /**
     * 保存游戏信息
     *
     * @param gameInfos 游戏信息列表
     * @param gameType  游戏信息的类型
     * @return 返回保存结果
     */
    public synchronized boolean saveGames(List<GameInfoBean> gameInfos, int gameType)
    {
        boolean result = false;
        SQLiteDatabase db = null;
        try
        {
            db = getWritableDatabase();
            db.beginTransaction();

            // Before each insert, the existing row for the same packageName and category is
            // deleted, so a game keeps one row per category but may appear under several
            // categories. A null list throws here, and the catch returns false. An empty list
            // commits nothing and returns true.
            for (GameInfoBean gameInfo : gameInfos)
            {
                // 删除同一类型同一游戏的信息
                db.delete("game", "packageName=? and type=?", new String[]
                        { gameInfo.packageName, String.valueOf(gameType) });
                ContentValues values = new ContentValues();
                values.put("detail", gameInfo.detail);
                values.put("downloadUrl", gameInfo.downloadUrl);
                values.put("downLoadCount", gameInfo.downLoadCount);
                values.put("name", gameInfo.name);
                values.put("packageName", gameInfo.packageName);
                values.put("version", gameInfo.version);
                values.put("versionCode", gameInfo.versionCode);
                values.put("remark", gameInfo.remark);
                values.put("gameicon", gameInfo.gameIcon);
                values.put("filelength", gameInfo.fileLength);
                // "type" records the category passed in by the caller, while "gameType" stores the
                // bean's own value; loadGames filters on the former.
                values.put("type", gameType);
                values.put("advertPicture", gameInfo.advertPicture);
                values.put("gameType", gameInfo.gameType);
                values.put("score", gameInfo.score);
                values.put("banner", gameInfo.banner);
                db.insert("game", null, values);

                // 更新下载表中的游戏下载链接。
                ContentValues updateValues = new ContentValues();
                // Updates the download URL on every download row for this package, whichever
                // category the game was saved under.
                updateValues.put("url", gameInfo.downloadUrl);
                db.update("download", updateValues, "packageName=?", new String[]
                        { gameInfo.packageName });
            }
            db.setTransactionSuccessful();
            result = true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Reset in case the failure came after result was set, so a rolled-back save never
            // reports true.
            result = false;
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
}
