/*
 * Stores game screenshot records, a package name plus a photo path, in the photos table and reads
 * them back per package. savePhotos replaces each pair inside one transaction, so a failure part
 * way through undoes the whole batch. queryPhotos returns every path stored for one package. Both
 * methods are synchronized on the helper and close the database they opened before returning.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.details.PhotoInfoBean;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片数据库操作辅助类
 */
public final class PhotoDBHelper extends DatabaseHelper {
    private static final String TAG = "PhotoDBHelper";

    /**
     * 保存游戏截图信息
     * @param photoList 截图信息列表
     * @return 是否保存成功
     */
    public final synchronized boolean savePhotos(List<PhotoInfoBean> photoList) {
        // result turns false only when an exception is caught; an empty list commits nothing and
        // still returns true.
        boolean result = true;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            for (PhotoInfoBean photo : photoList) {
                // Deleting the same package and path before inserting keeps each pair stored once,
                // so saving the same list twice still leaves one row per pair.
                db.delete("photos", "packageName=? and photoPath=?",
                        new String[]{photo.packageName, photo.photoPath});

                ContentValues cv = new ContentValues();
                cv.put("packageName", photo.packageName);
                cv.put("photoPath", photo.photoPath);

                db.insert("photos", null, cv);
            }
            // Without this mark, endTransaction rolls back every delete and insert of the batch:
            // if the loop throws at the third photo, the first two are undone as well.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return result;
    }

    /**
     * 查询游戏截图
     */
    public final synchronized List<PhotoInfoBean> queryPhotos(String packageName) {
        // The list is never null: a package with no rows gives an empty list, and an error returns
        // whatever rows were read before it.
        List<PhotoInfoBean> photos = new ArrayList<>();
        String sql = "select * from photos where packageName=?";
        GameLog.v(TAG, "query sql:" + sql);

        Cursor cr = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cr = db.rawQuery(sql, new String[]{packageName});
            while (cr.moveToNext()) {
                PhotoInfoBean photo = new PhotoInfoBean();

                // Column indexes are looked up for each row; a negative index means the column is
                // absent, and the field keeps its default.
                int photoPathIndex = cr.getColumnIndex("photoPath");
                if (photoPathIndex >= 0) {
                    photo.photoPath = cr.getString(photoPathIndex);
                }

                int packageNameIndex = cr.getColumnIndex("packageName");
                if (packageNameIndex >= 0) {
                    photo.packageName = cr.getString(packageNameIndex);
                }

                photos.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }
        GameLog.v(TAG, "query:" + photos);
        return photos;
    }
}
