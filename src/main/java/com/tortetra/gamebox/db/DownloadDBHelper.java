/*
 * Keeps per-package download records in the download table and reads rows from the game table
 * whose packages have records in given states. Most public methods open a database through the
 * inherited helper and close their cursor and database in a finally block, so no connection is
 * held between calls. All public methods are synchronized on the instance, so calls through one
 * helper run one at a time. Exceptions are caught, printed and turned into a fallback such as
 * false, an empty list, 0 or an empty string, so a caller cannot tell an error from an empty
 * table.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.DownloadInfoBean;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DownloadDBHelper
  extends DatabaseHelper
{
  /**
   * Builds the row written by saveDownloadInfo and saveAllDownloadInfo. createtime is stamped with
   * the current time when the values are built, not copied from the bean, so each save of a record
   * gives it a fresh timestamp.
   */
  private static ContentValues toContentValues(DownloadInfoBean downloadInfo)
  {
    ContentValues values = new ContentValues();
    values.put("createtime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    values.put("packageName", downloadInfo.packageName);
    values.put("state", Integer.valueOf(downloadInfo.state));
    values.put("name", downloadInfo.name);
    values.put("compelete_size", Integer.valueOf(downloadInfo.compeleteSize));
    values.put("end_pos", Integer.valueOf(downloadInfo.endPos));
    values.put("start_pos", Integer.valueOf(downloadInfo.startPos));
    values.put("thread_id", Integer.valueOf(downloadInfo.threadId));
    values.put("url", downloadInfo.url);
    values.put("versionCode", Integer.valueOf(downloadInfo.versionCode));
    return values;
  }

  /**
   * Returns game rows whose package has any download record in state 0 or 3, each built by
   * GameInfoDbHelper.fromCursor. The in clause already yields each game row once, so the package
   * check below only drops further game rows that share a package name, and the first such row
   * wins. If the query fails part way, the games gathered so far are returned; if it fails at
   * once, the list is empty.
   */
  public final synchronized List<GameInfoBean> queryDownloading()
  {
    List list = new ArrayList();
    GameLog.logMessage("DownloadDBHelper selectDownLoading sql:" + "select * from game where packageName in (select distinct packageName from download where state=? or state=?)");
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getWritableDatabase();
      cursor = db.rawQuery("select * from game where packageName in (select distinct packageName from download where state=? or state=?)", new String[] { String.valueOf(0), String.valueOf(3) });
      while (cursor.moveToNext())
      {
        GameInfoBean game = GameInfoDbHelper.fromCursor(cursor);
        Iterator iterator = list.iterator();
        // skip games whose package is already in the list
        boolean found = false;
        while (iterator.hasNext())
        {
          if (game.packageName.equals(((GameInfoBean)iterator.next()).packageName))
          {
            found = true;
            break;
          }
        }
        if (!found)
          list.add(game);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
    GameLog.logMessage("DownloadDBHelper selectDownLoading:" + list);
    return list;
  }

  /**
   * Works like queryDownloading for a single state, and also sets infoType on each game it keeps.
   * An installed package gets 4 when state is 1 and 1 for any other state, and a package that is
   * not installed gets 0. For example, asking for state 1 with an installed package gives 4, and
   * asking for state 2 with the same package gives 1.
   */
  public final synchronized List<GameInfoBean> queryByState(int state)
  {
    List list = new ArrayList();
    GameLog.logMessage("DownloadDBHelper query sql:" + "select distinct * from game where packageName in (select distinct packageName from download where state=?)");
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getWritableDatabase();
      cursor = db.rawQuery("select distinct * from game where packageName in (select distinct packageName from download where state=?)", new String[] { String.valueOf(state) });
      while (cursor.moveToNext())
      {
        GameInfoBean game = GameInfoDbHelper.fromCursor(cursor);
        Iterator iterator = list.iterator();
        // skip games whose package is already in the list
        boolean found = false;
        while (iterator.hasNext())
        {
          if (game.packageName.equals(((GameInfoBean)iterator.next()).packageName))
          {
            found = true;
            break;
          }
        }
        if (!found)
        {
          // The install check runs only after the duplicate check, so a dropped duplicate costs no
          // lookup.
          if (BroadcastUtil.isInstalled(game.packageName))
          {
            if (state == 1) {
              game.infoType = 4;
            } else {
              game.infoType = 1;
            }
          }
          else {
            game.infoType = 0;
          }
          list.add(game);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
    GameLog.logMessage("DownloadDBHelper query:" + list);
    return list;
  }

  /**
   * Replaces every download row of the package with the row built from the bean, inside one
   * transaction. If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
   * back the delete as well, leaving the old rows in place. Returns true once the transaction is
   * marked successful and false on any exception.
   */
  public final synchronized boolean saveDownloadInfo(DownloadInfoBean downloadInfo)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getWritableDatabase();
      db.beginTransaction();
      db.delete("download", "packageName=?", new String[] { downloadInfo.packageName });
      db.insert("download", null, DownloadDBHelper.toContentValues(downloadInfo));
      db.setTransactionSuccessful();
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (db != null)
      {
        // endTransaction has to run before close, and it commits only when
        // setTransactionSuccessful was reached.
        db.endTransaction();
        db.close();
      }
    }
  }

  /**
   * Removes all download rows of the game's package without a transaction. True means only that
   * the delete did not throw, and it is returned even when no row matched.
   */
  public final synchronized boolean deleteByGame(GameInfoBean game)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getWritableDatabase();
      db.delete("download", "packageName=?", new String[] { game.packageName });
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (db != null)
        db.close();
    }
  }

  /**
   * True when at least one row of the package has exactly the given state. A query error also
   * gives false, the same answer as no match.
   */
  public final synchronized boolean hasGameState(GameInfoBean game, int state)
  {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getWritableDatabase();
      cursor = db.rawQuery("select * from download where packageName=? and state=?", new String[] { game.packageName, String.valueOf(state) });
      int i = cursor.getCount();
      boolean bool = true;
      if (i <= 0)
        bool = false;
      return bool;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
  }

  /**
   * Returns true when the download table holds no row for the package, and also when the query fails.
   */
  public final synchronized boolean hasPackage(String packageName)
  {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    int i = 0;
    try
    {
      db = getReadableDatabase();
      // count(*) always yields one row, so moveToFirst followed by getInt(0) reads the count,
      // which is 0 for a package with no rows.
      cursor = db.rawQuery("select count(*)  from download where packageName=?", new String[] { packageName });
      cursor.moveToFirst();
      i = cursor.getInt(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      i = 0;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
    boolean bool = true;
    if (i != 0)
      bool = false;
    return bool;
  }

  /**
   * Applies the delete-then-insert of saveDownloadInfo to each bean in one transaction, so either
   * all beans are written or, if a step throws, none are. Each bean first deletes all rows of its
   * package, so two beans with the same package leave only the later one: saving thread 1 and then
   * thread 2 of one package keeps only thread 2's row. An empty list changes nothing and returns
   * true.
   */
  public final synchronized boolean saveAllDownloadInfo(List<DownloadInfoBean> downloadInfos)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getWritableDatabase();
      db.beginTransaction();
      Iterator iterator = downloadInfos.iterator();
      while (iterator.hasNext()){
        DownloadInfoBean info = (DownloadInfoBean)iterator.next();
        db.delete("download", "packageName=?", new String[] { info.packageName });
        db.insert("download", null, DownloadDBHelper.toContentValues(info));
      }
      db.setTransactionSuccessful();
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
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

  /**
   * Joins every packageName in the download table with a comma after each one, so packages a and b
   * give "a,b," with a trailing comma. A package with several rows appears once per row. No rows,
   * or a failed query, give an empty string.
   */
  public final synchronized String queryAllPackageNames()
  {
    StringBuilder builder = new StringBuilder();
    GameLog.logMessage("DownloadDBHelper query sql:" + "select packageName from download");
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getWritableDatabase();
      cursor = db.rawQuery("select packageName from download", null);
      while (cursor.moveToNext()) {
        builder.append(cursor.getString(0)).append(",");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
    GameLog.logMessage("DownloadDBHelper queryAllPackageNames:" + builder.toString());
    return builder.toString();
  }

  /**
   * Reads every download row of the package into beans, one bean per row. Each column is looked up
   * by name and copied only when getColumnIndex finds it, so a missing column leaves that bean
   * field at its default. If an exception occurs, the rows read before it are still returned.
   */
  public final synchronized List<DownloadInfoBean> queryDownloadInfos(String packageName)
  {
    ArrayList<DownloadInfoBean> list = new ArrayList<DownloadInfoBean>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getReadableDatabase();
      cursor = db.rawQuery("select * from download where packageName=?", new String[] { packageName });
      while (cursor.moveToNext())
      {
        DownloadInfoBean info = new DownloadInfoBean();
        int i = cursor.getColumnIndex("compelete_size");
        if (i >= 0)
          info.compeleteSize = cursor.getInt(i);
        i = cursor.getColumnIndex("createtime");
        if (i >= 0)
          info.createTime = cursor.getString(i);
        i = cursor.getColumnIndex("end_pos");
        if (i >= 0)
          info.endPos = cursor.getInt(i);
        i = cursor.getColumnIndex("name");
        if (i >= 0)
          info.name = cursor.getString(i);
        i = cursor.getColumnIndex("packageName");
        if (i >= 0)
          info.packageName = cursor.getString(i);
        i = cursor.getColumnIndex("start_pos");
        if (i >= 0)
          info.startPos = cursor.getInt(i);
        i = cursor.getColumnIndex("state");
        if (i >= 0)
          info.state = cursor.getInt(i);
        i = cursor.getColumnIndex("thread_id");
        if (i >= 0)
          info.threadId = cursor.getInt(i);
        i = cursor.getColumnIndex("url");
        if (i >= 0)
          info.url = cursor.getString(i);
        i = cursor.getColumnIndex("versionCode");
        if (i >= 0)
          info.versionCode = cursor.getInt(i);
        list.add(info);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
    return list;
  }

  /**
   * Returns true once the transaction is marked successful. Any exception rolls back both the
   * update and the delete, and the method returns false.
   */
  public final synchronized boolean replaceGameState(GameInfoBean game, int state)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getWritableDatabase();
      db.beginTransaction();
      // A row of this version of the game only gets the new state, so a paused download keeps its
      // progress. Otherwise any row for the package is replaced with a fresh one: positions, size and
      // thread_id are reset to 0, and the url is taken from the game's downloadUrl.
      ContentValues stateValues = new ContentValues();
      stateValues.put("state", Integer.valueOf(state));
      // update returns the number of matched rows, so several rows of this version all take the
      // new state and count as kept together.
      boolean kept = db.update("download", stateValues, "packageName=? and versionCode=?",
          new String[] { game.packageName, String.valueOf(game.versionCode) }) > 0;
      if (!kept)
        db.delete("download", "packageName=?", new String[] { game.packageName });
      ContentValues values = new ContentValues();
      values.put("createtime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
      values.put("packageName", game.packageName);
      values.put("state", Integer.valueOf(state));
      values.put("name", game.name);
      values.put("compelete_size", Integer.valueOf(0));
      values.put("end_pos", Integer.valueOf(0));
      values.put("start_pos", Integer.valueOf(0));
      values.put("thread_id", Integer.valueOf(0));
      values.put("url", game.downloadUrl);
      values.put("versionCode", Integer.valueOf(game.versionCode));
      if (!kept)
        db.insert("download", null, values);
      db.setTransactionSuccessful();
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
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

  /**
   * Returns the largest thread_id in the download table, or 0 when the query fails. MAX is an
   * aggregate, so the cursor holds one row even for an empty table, and the getCount check passes
   * in that case too.
   */
  public final synchronized int queryMaxThreadId()
  {
    int i = 0;
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getReadableDatabase();
      cursor = db.rawQuery("select MAX(thread_id)  from download", null);
      if (cursor.getCount() > 0)
      {
        cursor.moveToFirst();
        i = cursor.getInt(0);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (db != null)
        db.close();
    }
    return i;
  }

  /**
   * Deletes every download row of the package. Errors are only printed, and the caller gets no
   * result back.
   */
  public final synchronized void deleteByPackage(String packageName)
  {
    try
    {
      SQLiteDatabase db = getReadableDatabase();
      db.delete("download", "packageName=?", new String[] { packageName });
      db.close();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
