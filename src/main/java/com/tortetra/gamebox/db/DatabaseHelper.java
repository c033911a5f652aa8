/*
 * Defines the local SQLite database gamebox.db at schema version 7 and the script that builds its
 * fifteen tables: software info, games, download progress, game and shop categories, notices,
 * shopping cart, goods, photos, guide entries, account info, friends, chat lists and messages.
 * SQLiteOpenHelper calls onCreate the first time the file is opened, and calls onUpgrade when the
 * stored version is lower than 7; onUpgrade ends by re-running onCreate. PlayerDao extends this
 * helper and opens the database through it.
 */
package com.tortetra.gamebox.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.ui.GameLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * AppState.appContext must already be set when any helper or DAO is constructed, because the
     * context locates the database file. The null cursor factory selects the default cursor.
     * Raising the version number makes existing installs go through onUpgrade on their next open.
     */
    public DatabaseHelper() {
        super(AppState.appContext, "gamebox.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The outer try covers the whole script, and each table's statement also has its own
        // SQLException catch. A failing CREATE is printed, the remaining tables are still created,
        // and the transaction is still marked successful. Only an exception that escapes those
        // inner catches skips setTransactionSuccessful and rolls back everything.
        try {
            db.beginTransaction();

            //软件信息
            StringBuilder sb_soft = new StringBuilder();
            // A column type such as varchar(100) gives the column TEXT affinity in SQLite. The
            // length is not enforced, so longer strings are stored whole.
            sb_soft.append("create table soft(");
            sb_soft.append("name varchar(100),");
            // Square brackets quote an identifier in SQLite. The same form is used later for id,
            // from, to and status; from and to are SQL keywords and could not be written bare.
            sb_soft.append("[content] text,");
            sb_soft.append("version varchar(20),");
            sb_soft.append("versionCode integer,");
            sb_soft.append("downloadUrl varchar(250),");
            sb_soft.append("updateTime varchar(20),");
            sb_soft.append("fileLength integer,");
            sb_soft.append("activateCount integer,");
            sb_soft.append("about text,");
            sb_soft.append("packageName varchar(100)");
            sb_soft.append(")");
            try {
                db.execSQL(sb_soft.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            //游戏信息
            StringBuilder sb_game = new StringBuilder();
            sb_game.append("create table game(");
            sb_game.append("name varchar(100),");
            sb_game.append("version varchar(20),");
            sb_game.append("versionCode integer,");
            sb_game.append("downloadUrl varchar(250),");
            sb_game.append("downLoadCount integer,");
            sb_game.append("detail text,");
            sb_game.append("type integer,");
            sb_game.append("remark text,");
            sb_game.append("gameicon varchar(150),");
            sb_game.append("advertPicture varchar(250),");
            sb_game.append("banner varchar(250),");
            sb_game.append("filelength integer,");
            sb_game.append("gameType integer,");
            sb_game.append("score integer,");
            // The name and type are appended separately, and the leading space in the next piece
            // keeps them apart, giving packageName varchar(100).
            sb_game.append("packageName");
            sb_game.append(" varchar(100)");
            sb_game.append(")");
            try {
                db.execSQL(sb_game.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            //下载信息
            StringBuilder sb_download = new StringBuilder();
            // Each row pairs a thread_id with its start_pos, end_pos and compelete_size for one
            // download url, plus a state value.
            sb_download.append("create table download(");
            sb_download.append("name varchar(100),");
            sb_download.append("createtime varchar(20),");
            sb_download.append("thread_id integer,");
            sb_download.append("start_pos integer,");
            sb_download.append("end_pos integer,");
            sb_download.append("compelete_size integer,");
            sb_download.append("url varchar(250),");
            sb_download.append("packageName varchar(100),");
            sb_download.append("versionCode integer,");
            sb_download.append("state integer");
            sb_download.append(")");
            try {
                db.execSQL(sb_download.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //游戏分类
            StringBuilder sb_gameType = new StringBuilder();
            // Only shoppingCar and msg declare a primary key. Every other table, this one
            // included, accepts duplicate rows, so a refresh has to delete old rows first, as
            // PlayerDao does for accountInfo.
            sb_gameType.append("create table gameType(");
            sb_gameType.append("[id] integer,");
            sb_gameType.append("parentId integer,");
            sb_gameType.append("typeName varchar(50),");
            sb_gameType.append("icon varchar(250)");
            sb_gameType.append(")");
            try {
                db.execSQL(sb_gameType.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //商铺分类
            StringBuilder sb_shopType = new StringBuilder();
            sb_shopType.append("create table shopType(");
            sb_shopType.append("[id] integer,");
            sb_shopType.append("parentId integer,");
            sb_shopType.append("name varchar(50),");
            sb_shopType.append("createTime varchar(20),");
            sb_shopType.append("isShow integer,");
            sb_shopType.append("allowClick integer,");
            sb_shopType.append("cover varchar(250),");
            sb_shopType.append("description text");
            sb_shopType.append(")");
            try {
                db.execSQL(sb_shopType.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //通知信息
            StringBuilder sb_notice = new StringBuilder();
            sb_notice.append("create table notice(");
            sb_notice.append("createTime varchar(20),");
            sb_notice.append("[id] integer,");
            sb_notice.append("level integer,");
            sb_notice.append("sort integer,");
            sb_notice.append("title text");
            sb_notice.append(")");
            try {
                db.execSQL(sb_notice.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //通知详细信息
            StringBuilder sb_noticeDetail = new StringBuilder();
            sb_noticeDetail.append("create table noticeDetail(");
            sb_noticeDetail.append("content text,");
            sb_noticeDetail.append("createTime varchar(20),");
            sb_noticeDetail.append("[from] varchar(30),");
            sb_noticeDetail.append("[id] integer,");
            sb_noticeDetail.append("level integer,");
            sb_noticeDetail.append("sort integer,");
            sb_noticeDetail.append("title text");
            sb_noticeDetail.append(")");
            try {
                db.execSQL(sb_noticeDetail.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //购物车
            StringBuilder sb_shoppingCar = new StringBuilder();
            sb_shoppingCar.append("create table shoppingCar(");
            // AUTOINCREMENT lets SQLite assign the id when an insert leaves it out. Ids are never
            // reused, even after rows are deleted.
            sb_shoppingCar.append("[id] integer primary key autoincrement,");
            sb_shoppingCar.append("type integer,");
            sb_shoppingCar.append("goodsId integer");
            sb_shoppingCar.append(")");
            try {
                db.execSQL(sb_shoppingCar.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //商品
            StringBuilder sb_goods = new StringBuilder();
            sb_goods.append("create table goods(");
            sb_goods.append("detail text,");
            sb_goods.append("[id] integer,");
            sb_goods.append("imageUrl varchar(250),");
            sb_goods.append("lastCount integer,");
            sb_goods.append("name varchar(250),");
            sb_goods.append("score integer,");
            sb_goods.append("selectCount integer,");
            sb_goods.append("url text");
            sb_goods.append(")");
            try {
                db.execSQL(sb_goods.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //照片
            StringBuilder sb_photos = new StringBuilder();
            sb_photos.append("create table photos(");
            sb_photos.append("packageName varchar(100),");
            sb_photos.append("photoPath text");
            sb_photos.append(")");
            try {
                db.execSQL(sb_photos.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //引导信息
            StringBuilder sb_guide = new StringBuilder();
            sb_guide.append("create table guide(");
            sb_guide.append("[id] integer,");
            sb_guide.append("groupId integer,");
            sb_guide.append("groupType integer,");
            sb_guide.append("isShow integer,");
            sb_guide.append("sort integer,");
            sb_guide.append("url varchar(250),");
            sb_guide.append("_createTime varchar(20)");
            sb_guide.append(")");
            try {
                db.execSQL(sb_guide.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //用户信息
            StringBuilder sb_user = new StringBuilder();
            // PlayerDao reads and writes this table. gender holds its boolean as 1 or 0, and x and
            // y receive doubles, which the float column stores with REAL affinity.
            sb_user.append("create table accountInfo(");
            sb_user.append("accountNum varchar(100),");
            sb_user.append("city varchar(50),");
            sb_user.append("gender integer,");
            sb_user.append("logo varchar(250),");
            sb_user.append("sign text,");
            sb_user.append("nickName nvarchar(100),");
            sb_user.append("x float,");
            sb_user.append("y float,");
            sb_user.append("createTime varchar(250)");
            sb_user.append(")");
            try {
                db.execSQL(sb_user.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //朋友关系
            StringBuilder sb_friends = new StringBuilder();
            sb_friends.append("create table friends(");
            sb_friends.append("createTime varchar(20),");
            sb_friends.append("friendAccount varchar(100),");
            sb_friends.append("loginAccount varchar(100)");
            sb_friends.append(")");
            try {
                db.execSQL(sb_friends.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            //消息列表
            StringBuilder sb_chatList = new StringBuilder();
            // Holds one row per chat partner for each logged-in account.
            // PlayerDao.clearUnreadCount resets notReadCount to 0, matching rows on loginAccount
            // and chatAccount.
            sb_chatList.append("create table chatList(");
            sb_chatList.append("chatAccount varchar(100),");
            sb_chatList.append("lastTime varchar(20),");
            sb_chatList.append("lastMsg TEXT,");
            sb_chatList.append("notReadCount integer,");
            sb_chatList.append("loginAccount varchar(100)");
            sb_chatList.append(")");
            try {
                db.execSQL(sb_chatList.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            //消息
            StringBuilder sb_msg = new StringBuilder();
            sb_msg.append("create table msg(");
            sb_msg.append("createTime varchar(20),");
            sb_msg.append("[from] varchar(100),");
            sb_msg.append("loginAccount varchar(100),");
            sb_msg.append("msg TEXT,");
            // The id column sits in the middle of the list but is still the rowid alias. An insert
            // that omits it gets the next increasing value.
            sb_msg.append("[id] integer PRIMARY KEY AUTOINCREMENT,");
            sb_msg.append("[status] integer,");
            sb_msg.append("[to] varchar(100)");
            sb_msg.append(")");
            try {
                db.execSQL(sb_msg.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // This line is reached even when some CREATE statements failed, because those failures
            // were caught above. Committing here keeps every table that did succeed.
            db.setTransactionSuccessful();
            GameLog.errorWithTag("dbHelper", "数据库创建成功");
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.errorWithTag("dbHelper", "数据库创建失败");
        } finally {
            // endTransaction commits if setTransactionSuccessful ran. Otherwise it rolls back
            // every table created in this call.
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // No statements run between begin and commit, so this transaction changes nothing; the
            // schema work happens in onCreate below.
            db.beginTransaction();

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        // Re-runs the create script against the existing database. Each table that already exists
        // makes its CREATE throw, and onCreate catches that per table. Existing rows are therefore
        // kept and only missing tables are added; for example, if every table exists, all fifteen
        // statements fail quietly and nothing changes.
        onCreate(db);
    }

}
