/*
 * Stores and reads one game's metadata in the soft table, keyed by package name. saveSoft inserts
 * a single row and reports success from insert's return value. querySoft reads the first row
 * matching a package into a SoftBean, or returns a blank bean when none matches or reading fails.
 * Both methods are synchronized and close the database they open.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.SoftBean;
import com.tortetra.gamebox.ui.GameLog;

public final class SoftDBHelper extends DatabaseHelper {

    /**
     * 保存游戏信息
     * @param soft 游戏信息
     * @return 是否保存成功
     */
    public final synchronized boolean saveSoft(SoftBean soft) {
        // result starts false, so an exception thrown before the insert also reports failure.
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            // The brackets quote the column name; querySoft reads it back under the plain name
            // content.
            cv.put("[content]", soft.content);
            cv.put("downloadUrl", soft.downloadUrl);
            cv.put("name", soft.name);
            cv.put("packageName", soft.packageName);
            cv.put("updateTime", soft.updateTime);
            cv.put("version", soft.version);

            // saveSoft inserts without deleting first, unlike the other helpers here, and it never
            // touches existing rows for the package.
            cv.put("activateCount", soft.activateCount);
            cv.put("fileLength", soft.fileLength);
            cv.put("versionCode", soft.versionCode);
            cv.put("about", soft.about);
            // A failed insert returns -1 instead of throwing.
            result = db.insert("soft", null, cv) != -1;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 查询游戏信息
     * @param packageName 游戏包名
     * @return 游戏信息
     */
    public final synchronized SoftBean querySoft(String packageName) {
        // emptySoft is kept apart so that catch can fall back to it and drop a half-filled bean.
        // If reading fileLength throws after name was set, the caller gets a bean with no name
        // instead of partial data.
        SoftBean emptySoft = new SoftBean();
        SoftBean soft = emptySoft;
        String sql = "select * from soft where packageName=?";
        GameLog.log("SoftDBHelper query sql:" + sql);

        Cursor cr = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            cr = db.rawQuery(sql, new String[]{packageName});
            // On a fresh cursor, moveToNext moves to the first row. With no match, soft stays the
            // blank bean, so the method never returns null. Only one row is read, so any further
            // rows for the same package are ignored.
            if (cr.moveToNext()) {
                soft = new SoftBean();

                int contentIndex = cr.getColumnIndex("content");
                if (contentIndex >= 0) {
                    soft.content = cr.getString(contentIndex);
                }

                int downloadUrlIndex = cr.getColumnIndex("downloadUrl");
                if (downloadUrlIndex >= 0) {
                    soft.downloadUrl = cr.getString(downloadUrlIndex);
                }

                int nameIndex = cr.getColumnIndex("name");
                if (nameIndex >= 0) {
                    soft.name = cr.getString(nameIndex);
                }

                int packageNameIndex = cr.getColumnIndex("packageName");
                if (packageNameIndex >= 0) {
                    soft.packageName = cr.getString(packageNameIndex);
                }

                int updateTimeIndex = cr.getColumnIndex("updateTime");
                if (updateTimeIndex >= 0) {
                    soft.updateTime = cr.getString(updateTimeIndex);
                }

                int versionIndex = cr.getColumnIndex("version");
                if (versionIndex >= 0) {
                    soft.version = cr.getString(versionIndex);
                }

                int activateCountIndex = cr.getColumnIndex("activateCount");
                if (activateCountIndex >= 0) {
                    // Integer columns use getInt, and a null stored value reads as 0.
                    soft.activateCount = cr.getInt(activateCountIndex);
                }

                int fileLengthIndex = cr.getColumnIndex("fileLength");
                if (fileLengthIndex >= 0) {
                    soft.fileLength = cr.getInt(fileLengthIndex);
                }

                int versionCodeIndex = cr.getColumnIndex("versionCode");
                if (versionCodeIndex >= 0) {
                    soft.versionCode = cr.getInt(versionCodeIndex);
                }

                int aboutIndex = cr.getColumnIndex("about");
                if (aboutIndex >= 0) {
                    soft.about = cr.getString(aboutIndex);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // 出错时返回空的游戏信息
            soft = emptySoft;
        } finally {
            if (cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }
        GameLog.log("SoftDBHelper select:" + soft);
        // Callers cannot tell "not found" from "error" by the result, since both return a blank
        // bean.
        return soft;
    }
}
