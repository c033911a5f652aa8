/*
 * Keeps the shop category list in the shopType table. saveShopTypes replaces the whole table with
 * the given list inside one transaction. queryShopTypes reads every row back into beans and turns
 * the integer flags into booleans. The id column is written bracket-quoted as [id] and read back
 * under the plain name id. Both methods are synchronized and close the database they open.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;
import java.util.List;

public final class ShopTypeDBHelper extends DatabaseHelper {
    private static final String TAG = "ShopTypeDBHelper";

    /**
     * 保存商品分类列表
     * @param types 分类列表
     * @return 是否保存成功
     */
    public final synchronized boolean saveShopTypes(List<ShopTypeBean> types) {
        SQLiteDatabase db = null;
        boolean result = true;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // Clearing the table first makes the save a full replacement, so categories missing
            // from the new list disappear. Because this delete is inside the transaction, a later
            // failure rolls it back and the old list survives.
            db.delete("shopType", "", null);

            for (ShopTypeBean type : types) {
                String[] ids = {String.valueOf(type.id), String.valueOf(type.parentId)};
                // After the full clear, this only matters when the list itself holds two entries
                // with the same id and parentId, and then the later one wins. For example, (5, 0,
                // "A") followed by (5, 0, "B") leaves a single row named "B".
                db.delete("shopType", "[id]=? and parentId=?", ids);

                ContentValues cv = new ContentValues();
                // The brackets quote the column name in SQLite; the stored column is id, which
                // queryShopTypes reads by its plain name.
                cv.put("[id]", type.id);
                cv.put("parentId", type.parentId);
                cv.put("name", type.name);
                cv.put("createTime", type.createTime);
                // ContentValues binds these booleans as 1 or 0, and queryShopTypes turns them back
                // into booleans with a != 0 test.
                cv.put("isShow", type.isShow);
                cv.put("allowClick", type.allowClick);
                cv.put("cover", type.cover);
                cv.put("description", type.description);

                db.insert("shopType", null, cv);
            }
            // Only this mark lets endTransaction commit. On any exception it stays unset, so the
            // clear and all inserts are rolled back and false is returned.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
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
     * 查询商品分类列表
     * @return 商品分类列表
     */
    public final synchronized ArrayList<ShopTypeBean> queryShopTypes() {
        // Never null: an empty table gives an empty list, and an error gives the rows read before
        // it.
        ArrayList<ShopTypeBean> shopTypes = new ArrayList<>();
        String sql = "select * from shopType";
        GameLog.log(TAG + " query sql:" + sql);

        Cursor cr = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cr = db.rawQuery(sql, null);
            while (cr.moveToNext()) {
                ShopTypeBean shopType = new ShopTypeBean();

                int idIndex = cr.getColumnIndex("id");
                if (idIndex >= 0) {
                    shopType.id = cr.getInt(idIndex);
                }

                int parentIdIndex = cr.getColumnIndex("parentId");
                if (parentIdIndex >= 0) {
                    shopType.parentId = cr.getInt(parentIdIndex);
                }

                int nameIndex = cr.getColumnIndex("name");
                if (nameIndex >= 0) {
                    shopType.name = cr.getString(nameIndex);
                }

                int createTimeIndex = cr.getColumnIndex("createTime");
                if (createTimeIndex >= 0) {
                    shopType.createTime = cr.getString(createTimeIndex);
                }

                int isShowIndex = cr.getColumnIndex("isShow");
                if (isShowIndex >= 0) {
                    int isShow = cr.getInt(isShowIndex);
                    // Any nonzero value reads as true: 1 gives true and 0 gives false.
                    shopType.isShow = (isShow != 0);
                }

                int allowClickIndex = cr.getColumnIndex("allowClick");
                if (allowClickIndex >= 0) {
                    shopType.allowClick = (cr.getInt(allowClickIndex) != 0);
                }

                int coverIndex = cr.getColumnIndex("cover");
                if (coverIndex >= 0) {
                    shopType.cover = cr.getString(coverIndex);
                }

                int descriptionIndex = cr.getColumnIndex("description");
                if (descriptionIndex >= 0) {
                    shopType.description = cr.getString(descriptionIndex);
                }
                shopTypes.add(shopType);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if(cr != null) {
                cr.close();
            }
            if (db != null) {
                db.close();
            }
        }
        GameLog.log(TAG + " query:" + shopTypes);
        return shopTypes;
    }
}
