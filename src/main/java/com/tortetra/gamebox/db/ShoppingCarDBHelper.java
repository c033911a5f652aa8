/*
 * Keeps cart contents across two tables: goods holds product details, and shoppingCar lists the
 * product ids in the cart through goodsId. queryShoppingCarGoods returns only the goods whose id
 * appears in shoppingCar. removeGoods deletes a product from both tables. saveGoods rewrites goods
 * rows by id while keeping each row's stored selectCount. Every method is synchronized and closes
 * the database it opened.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据库操作
 */
public final class ShoppingCarDBHelper extends DatabaseHelper {
    private static final String TAG = "ShoppingCarDBHelper";

    /**
     * 查询商品列表
     * @return 商品列表
     */
    public final synchronized List<GoodsBean> queryShoppingCarGoods() {
        List<GoodsBean> goodsList = new ArrayList<>();
        // The subquery limits the results to goods referenced by a shoppingCar row; a goods row
        // with no cart entry is stored but not returned.
        String sql = "select * from goods where [id] in (select goodsId from shoppingCar)";
        GameLog.v(TAG, "query sql:" + sql);

        Cursor cr = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cr = db.rawQuery(sql, null);
            while (cr.moveToNext()) {
                GoodsBean goods = new GoodsBean();

                int detailIndex = cr.getColumnIndex("detail");
                if (detailIndex >= 0) {
                    goods.detail = cr.getString(detailIndex);
                }

                // Both the plain id and the bracketed [id] column names are tried. The bracketed
                // one is read second, so it wins if the cursor reports both.
                int goodIdIndex = cr.getColumnIndex("id");
                if (goodIdIndex >= 0) {
                    goods.id = cr.getInt(goodIdIndex);
                }

                int goodId2Index = cr.getColumnIndex("[id]");
                if (goodId2Index >= 0) {
                    goods.id = cr.getInt(goodId2Index);
                }

                int lastCountIndex = cr.getColumnIndex("lastCount");
                if (lastCountIndex >= 0) {
                    // The stored lastCount column maps to inventory, and imageUrl maps to imgUrl,
                    // matching the names saveGoods writes.
                    goods.inventory = cr.getInt(lastCountIndex);
                }

                int imageUrlIndex = cr.getColumnIndex("imageUrl");
                if (imageUrlIndex >= 0) {
                    goods.imgUrl = cr.getString(imageUrlIndex);
                }

                int nameIndex = cr.getColumnIndex("name");
                if (nameIndex >= 0) {
                    goods.name = cr.getString(nameIndex);
                }

                int scoreIndex = cr.getColumnIndex("score");
                if (scoreIndex >= 0) {
                    goods.score = cr.getInt(scoreIndex);
                }

                int urlIndex = cr.getColumnIndex("url");
                if (urlIndex >= 0) {
                    goods.url = cr.getString(urlIndex);
                }

                int selectCountIndex = cr.getColumnIndex("selectCount");
                if (selectCountIndex >= 0) {
                    goods.selectCount = cr.getInt(selectCountIndex);
                }
                // Rows are added in whatever order SQLite returns them; the query has no ORDER BY.
                goodsList.add(goods);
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
        GameLog.v(TAG, "query:" + goodsList);
        return goodsList;
    }

    /**
     * 从购物车中删除商品信息
     * @param goods 商品
     * @return 是否删除成功
     */
    public final synchronized boolean removeGoods(GoodsBean goods) {
        SQLiteDatabase db = null;
        boolean result;
        try {
            db = getReadableDatabase();
            // The cart entry is deleted first and the goods row second. No transaction wraps the
            // two deletes, so each commits on its own.
            db.delete("shoppingCar","goodsId=?", new String[]{String.valueOf(goods.id)});
            db.delete("goods","[id]=?", new String[]{String.valueOf(goods.id)});
            // true means no exception was thrown; an id that is not stored affects zero rows and
            // still returns true.
            result = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            result = false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 保存商品
     * @param goodsList 商品列表
     * @return 是否保存成功
     */
    public final synchronized boolean saveGoods(List<GoodsBean> goodsList) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = getReadableDatabase();
            db.beginTransaction();
            for (GoodsBean goodsBean : goodsList) {
                // 关闭上一件商品的游标
                if (cursor != null) {
                    cursor.close();
                }
                // Each good gets its own query, so a list of n goods runs n queries inside the one
                // transaction.
                cursor = db.rawQuery("select selectCount from goods where [id]=?",
                        new String[]{String.valueOf(goodsBean.id)});
                // Reading the stored selectCount before the delete carries the chosen quantity
                // over to the new row, and it also overwrites the caller's bean. For example,
                // stored 3 and bean 0 gives a saved and returned selectCount of 3; an id not yet
                // stored keeps the bean's own value.
                if (cursor.moveToFirst()) {
                    goodsBean.selectCount = cursor.getInt(0);
                }
                // The delete followed by an insert acts as an upsert keyed by id; every other
                // column takes the bean's current values.
                db.delete("goods", "[id]=?", new String[]{String.valueOf(goodsBean.id)});

                ContentValues cv = new ContentValues();
                cv.put("detail", goodsBean.detail);
                cv.put("[id]", goodsBean.id);
                cv.put("imageUrl", goodsBean.imgUrl);
                cv.put("lastCount", goodsBean.inventory);
                cv.put("name", goodsBean.name);
                cv.put("score", goodsBean.score);
                cv.put("url", goodsBean.url);
                cv.put("selectCount", goodsBean.selectCount);

                db.insert("goods", null, cv);
            }
            // All rows commit together. An exception makes catch return false, and finally still
            // ends the transaction without this mark, which rolls back every row.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                // finally runs after the early return in catch as well, so the transaction is
                // always ended before the cursor and database are closed.
                db.endTransaction();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
}
