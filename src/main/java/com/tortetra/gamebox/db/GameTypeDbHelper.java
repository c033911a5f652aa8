/*
 * Loads every game category row from the "gameType" table into beans, opening and closing a
 * connection for the single read.
 */
package com.tortetra.gamebox.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.GameTypeBean;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏栏目类型数据存取助手。
 */
public final class GameTypeDbHelper extends DatabaseHelper
{

    /**
     * 从数据库中查询出所有的游戏类型，栏目。
     *
     * @return 游戏类型列表
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public synchronized List<GameTypeBean> loadGameTypes()
    {
        List<GameTypeBean> gameTypes = new ArrayList<GameTypeBean>();
        String selectSql = "select * from gameType";
        GameLog.logMessage("GameTypeDBHelper query sql:" + selectSql);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try
        {
            db = getReadableDatabase();
            // The query has no filter and no ORDER BY, so every row is returned in whatever order
            // SQLite yields.
            cursor = db.rawQuery(selectSql, null);
            while (cursor.moveToNext())
            {
                GameTypeBean gameType = new GameTypeBean();
                // Both "[id]" and "id" are tried; when both resolve to a column, the later "id"
                // read is the one kept.
                int index = cursor.getColumnIndex("[id]");
                if (index >= 0)
                {
                    gameType.id = cursor.getInt(index);
                }
                index = cursor.getColumnIndex("id");
                if (index >= 0)
                {
                    gameType.id = cursor.getInt(index);
                }
                index = cursor.getColumnIndex("parentId");
                if (index >= 0)
                {
                    gameType.parentId = cursor.getInt(index);
                }
                index = cursor.getColumnIndex("typeName");
                if (index >= 0)
                {
                    gameType.typeName = cursor.getString(index);
                }
                index = cursor.getColumnIndex("icon");
                if (index >= 0)
                {
                    gameType.icon = cursor.getString(index);
                }
                gameTypes.add(gameType);
            }
        }
        catch (Exception ex)
        {
            // On failure, the categories read so far are still returned, so an empty list can mean
            // either an empty table or an error.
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
        GameLog.logMessage("GameTypeDBHelper query:" + gameTypes);
        return gameTypes;
    }
}
