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

/**
 * Every method is synchronized and opens and closes the database itself, so one call on this
 * helper cannot close the database while another call on the same helper is still using it.
 */
public final class DownloadDBHelper
  extends DatabaseHelper
{
  /**
   * The createtime column is always stamped with the current time, so any createTime on the bean
   * is ignored and a read back shows the time of the last save, e.g. "2024-05-01 13:07:42".
   */
  private static ContentValues toContentValues(DownloadInfoBean paramDownloadInfoBean)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("createtime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    localContentValues.put("packageName", paramDownloadInfoBean.packageName);
    localContentValues.put("state", Integer.valueOf(paramDownloadInfoBean.state));
    localContentValues.put("name", paramDownloadInfoBean.name);
    localContentValues.put("compelete_size", Integer.valueOf(paramDownloadInfoBean.compeleteSize));
    localContentValues.put("end_pos", Integer.valueOf(paramDownloadInfoBean.endPos));
    localContentValues.put("start_pos", Integer.valueOf(paramDownloadInfoBean.startPos));
    localContentValues.put("thread_id", Integer.valueOf(paramDownloadInfoBean.threadId));
    localContentValues.put("url", paramDownloadInfoBean.url);
    localContentValues.put("versionCode", Integer.valueOf(paramDownloadInfoBean.versionCode));
    return localContentValues;
  }

  public final synchronized List<GameInfoBean> queryDownloading()
  {
    List localList = new ArrayList();
    GameLog.logMessage("DownloadDBHelper selectDownLoading sql:" + "select * from game where packageName in (select distinct packageName from download where state=? or state=?)");
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      // Matches games with a download row in state 0 or 3. The game table can hold several rows
      // for one package, so the loop keeps only the first per packageName; the scan is quadratic
      // in the result size.
      localCursor = localSQLiteDatabase.rawQuery("select * from game where packageName in (select distinct packageName from download where state=? or state=?)", new String[] { String.valueOf(0), String.valueOf(3) });
      while (localCursor.moveToNext())
      {
        GameInfoBean localGameInfoBean = GameInfoDbHelper.fromCursor(localCursor);
        Iterator localIterator = localList.iterator();
        // skip games whose package is already in the list
        boolean bool = false;
        while (localIterator.hasNext())
        {
          if (localGameInfoBean.packageName.equals(((GameInfoBean)localIterator.next()).packageName))
          {
            bool = true;
            break;
          }
        }
        if (!bool)
          localList.add(localGameInfoBean);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
    GameLog.logMessage("DownloadDBHelper selectDownLoading:" + localList);
    return localList;
  }

  public final synchronized List<GameInfoBean> queryByState(int state)
  {
    List localList = new ArrayList();
    GameLog.logMessage("DownloadDBHelper query sql:" + "select distinct * from game where packageName in (select distinct packageName from download where state=?)");
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      // "distinct *" only drops rows that match in every column, so the loop below still removes
      // rows that share a packageName and keeps the first one.
      localCursor = localSQLiteDatabase.rawQuery("select distinct * from game where packageName in (select distinct packageName from download where state=?)", new String[] { String.valueOf(state) });
      while (localCursor.moveToNext())
      {
        GameInfoBean localGameInfoBean = GameInfoDbHelper.fromCursor(localCursor);
        Iterator localIterator = localList.iterator();
        // skip games whose package is already in the list
        boolean bool = false;
        while (localIterator.hasNext())
        {
          if (localGameInfoBean.packageName.equals(((GameInfoBean)localIterator.next()).packageName))
          {
            bool = true;
            break;
          }
        }
        if (!bool)
        {
          // infoType comes from the install check and the queried state: installed with state 1
          // gives 4, installed with any other state gives 1, and not installed gives 0.
          if (BroadcastUtil.isInstalled(localGameInfoBean.packageName))
          {
            if (state == 1) {
              localGameInfoBean.infoType = 4;
            } else {
              localGameInfoBean.infoType = 1;
            }
          }
          else {
            localGameInfoBean.infoType = 0;
          }
          localList.add(localGameInfoBean);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
    GameLog.logMessage("DownloadDBHelper query:" + localList);
    return localList;
  }

  public final synchronized boolean saveDownloadInfo(DownloadInfoBean paramDownloadInfoBean)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      // The delete and insert share one transaction, so an exception from either leaves the old
      // rows in place. Afterwards the package has at most one download row.
      localSQLiteDatabase.beginTransaction();
      localSQLiteDatabase.delete("download", "packageName=?", new String[] { paramDownloadInfoBean.packageName });
      localSQLiteDatabase.insert("download", null, DownloadDBHelper.toContentValues(paramDownloadInfoBean));
      localSQLiteDatabase.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localSQLiteDatabase != null)
      {
        // endTransaction has to run before close; it commits only if setTransactionSuccessful was
        // reached and rolls back otherwise, including on the early return from catch.
        localSQLiteDatabase.endTransaction();
        localSQLiteDatabase.close();
      }
    }
  }

  public final synchronized boolean deleteByGame(GameInfoBean paramGameInfoBean)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      // Removes every download row for the package. It returns true even when no row matched.
      localSQLiteDatabase.delete("download", "packageName=?", new String[] { paramGameInfoBean.packageName });
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
  }

  public final synchronized boolean hasGameState(GameInfoBean paramGameInfoBean, int state)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      localCursor = localSQLiteDatabase.rawQuery("select * from download where packageName=? and state=?", new String[] { paramGameInfoBean.packageName, String.valueOf(state) });
      int i = localCursor.getCount();
      // True when at least one row matches both package and state; a failed query reports false.
      boolean bool = true;
      if (i <= 0)
        bool = false;
      return bool;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
  }

  /**
   * Returns true when the download table holds no row for the package, and also when the query fails.
   */
  public final synchronized boolean hasPackage(String packageName)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    int i = 0;
    try
    {
      localSQLiteDatabase = getReadableDatabase();
      // count(*) always yields exactly one row, so moveToFirst cannot leave the cursor empty here.
      localCursor = localSQLiteDatabase.rawQuery("select count(*)  from download where packageName=?", new String[] { packageName });
      localCursor.moveToFirst();
      i = localCursor.getInt(0);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      i = 0;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
    boolean bool = true;
    if (i != 0)
      bool = false;
    return bool;
  }

  public final synchronized boolean saveAllDownloadInfo(List<DownloadInfoBean> downloadInfos)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      localSQLiteDatabase.beginTransaction();
      Iterator localIterator = downloadInfos.iterator();
      while (localIterator.hasNext()){
        DownloadInfoBean localDownloadInfoBean = (DownloadInfoBean)localIterator.next();
        // Rows are replaced per package inside one transaction, so a failure part way rolls back
        // the whole list. If the list names a package twice, the later entry wins because its
        // delete removes the earlier insert. An empty list commits nothing and still returns true.
        localSQLiteDatabase.delete("download", "packageName=?", new String[] { localDownloadInfoBean.packageName });
        localSQLiteDatabase.insert("download", null, DownloadDBHelper.toContentValues(localDownloadInfoBean));
      }
      localSQLiteDatabase.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localSQLiteDatabase != null)
      {
        localSQLiteDatabase.endTransaction();
        localSQLiteDatabase.close();
      }
    }
  }

  public final synchronized String queryAllPackageNames()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    GameLog.logMessage("DownloadDBHelper query sql:" + "select packageName from download");
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      localCursor = localSQLiteDatabase.rawQuery("select packageName from download", null);
      while (localCursor.moveToNext()) {
        // Each name is followed by a comma, e.g. "a.b,c.d,". There is no dedup, and no rows or a
        // failed query give "".
        localStringBuilder.append(localCursor.getString(0)).append(",");
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
    GameLog.logMessage("DownloadDBHelper queryAllPackageNames:" + localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  public final synchronized List<DownloadInfoBean> queryDownloadInfos(String packageName)
  {
    ArrayList<DownloadInfoBean> localArrayList = new ArrayList<DownloadInfoBean>();
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getReadableDatabase();
      localCursor = localSQLiteDatabase.rawQuery("select * from download where packageName=?", new String[] { packageName });
      while (localCursor.moveToNext())
      {
        DownloadInfoBean localDownloadInfoBean = new DownloadInfoBean();
        int i = localCursor.getColumnIndex("compelete_size");
        // getColumnIndex returns -1 for an absent column, so that field keeps the bean's default
        // instead of throwing.
        if (i >= 0)
          localDownloadInfoBean.compeleteSize = localCursor.getInt(i);
        i = localCursor.getColumnIndex("createtime");
        if (i >= 0)
          localDownloadInfoBean.createTime = localCursor.getString(i);
        i = localCursor.getColumnIndex("end_pos");
        if (i >= 0)
          localDownloadInfoBean.endPos = localCursor.getInt(i);
        i = localCursor.getColumnIndex("name");
        if (i >= 0)
          localDownloadInfoBean.name = localCursor.getString(i);
        i = localCursor.getColumnIndex("packageName");
        if (i >= 0)
          localDownloadInfoBean.packageName = localCursor.getString(i);
        i = localCursor.getColumnIndex("start_pos");
        if (i >= 0)
          localDownloadInfoBean.startPos = localCursor.getInt(i);
        i = localCursor.getColumnIndex("state");
        if (i >= 0)
          localDownloadInfoBean.state = localCursor.getInt(i);
        i = localCursor.getColumnIndex("thread_id");
        if (i >= 0)
          localDownloadInfoBean.threadId = localCursor.getInt(i);
        i = localCursor.getColumnIndex("url");
        if (i >= 0)
          localDownloadInfoBean.url = localCursor.getString(i);
        i = localCursor.getColumnIndex("versionCode");
        if (i >= 0)
          localDownloadInfoBean.versionCode = localCursor.getInt(i);
        localArrayList.add(localDownloadInfoBean);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
    return localArrayList;
  }

  public final synchronized boolean replaceGameState(GameInfoBean paramGameInfoBean, int state)
  {
    SQLiteDatabase localSQLiteDatabase = null;
    try
    {
      localSQLiteDatabase = getWritableDatabase();
      localSQLiteDatabase.beginTransaction();
      // A row of this version of the game only gets the new state, so a paused download keeps its
      // progress. Otherwise any row for the package is replaced with a fresh one: positions, size and
      // thread_id are reset to 0, and the url is taken from the game's downloadUrl.
      ContentValues localStateValues = new ContentValues();
      localStateValues.put("state", Integer.valueOf(state));
      boolean kept = localSQLiteDatabase.update("download", localStateValues, "packageName=? and versionCode=?",
          new String[] { paramGameInfoBean.packageName, String.valueOf(paramGameInfoBean.versionCode) }) > 0;
      if (!kept)
        localSQLiteDatabase.delete("download", "packageName=?", new String[] { paramGameInfoBean.packageName });
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("createtime", DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
      localContentValues.put("packageName", paramGameInfoBean.packageName);
      localContentValues.put("state", Integer.valueOf(state));
      localContentValues.put("name", paramGameInfoBean.name);
      localContentValues.put("compelete_size", Integer.valueOf(0));
      localContentValues.put("end_pos", Integer.valueOf(0));
      localContentValues.put("start_pos", Integer.valueOf(0));
      localContentValues.put("thread_id", Integer.valueOf(0));
      localContentValues.put("url", paramGameInfoBean.downloadUrl);
      localContentValues.put("versionCode", Integer.valueOf(paramGameInfoBean.versionCode));
      if (!kept)
        localSQLiteDatabase.insert("download", null, localContentValues);
      localSQLiteDatabase.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    finally
    {
      if (localSQLiteDatabase != null)
      {
        localSQLiteDatabase.endTransaction();
        localSQLiteDatabase.close();
      }
    }
  }

  /**
   * MAX over an empty table still returns one row holding NULL, and getInt reads NULL as 0, so an
   * empty table, a table whose rows all have thread_id 0 and a failed query all give 0.
   */
  public final synchronized int queryMaxThreadId()
  {
    int i = 0;
    SQLiteDatabase localSQLiteDatabase = null;
    Cursor localCursor = null;
    try
    {
      localSQLiteDatabase = getReadableDatabase();
      localCursor = localSQLiteDatabase.rawQuery("select MAX(thread_id)  from download", null);
      if (localCursor.getCount() > 0)
      {
        localCursor.moveToFirst();
        i = localCursor.getInt(0);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.close();
    }
    return i;
  }

  public final synchronized void deleteByPackage(String packageName)
  {
    try
    {
      // getReadableDatabase normally returns the writable database, which is why the delete works
      // through it.
      SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
      localSQLiteDatabase.delete("download", "packageName=?", new String[] { packageName });
      localSQLiteDatabase.close();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
