/*
 * Wraps one writable SQLite database holding a ranked search history and a cache of book chapter
 * text. The constructor opens or creates the database through the nested open helper, which builds
 * both tables; insertSearchContent and getSearchContentList count and list searches per type,
 * while the chapter methods store, fetch and wipe cached content by book and chapter id. All
 * methods share the single db handle, which closeDb closes, after which the instance cannot be
 * used.
 */
package com.quarania.kscecs.pub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * 【注意】此类不是线程安全的
 */
public class DBHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "database_jian_gong_she";
    private static final String TABLE_SEARCH_CONTENT = "search_history";// 搜索历史记录表
    private static final String TABLE_BOOK_CHAPTER_CACHE = "book_chapter_cache";// 图书内容缓存
    private final SQLiteDatabase db;

    public DBHelper(Context context) {
        DBOpenHelper openHelper = new DBOpenHelper(context);
        // Opening here may run onCreate or onUpgrade and does disk I/O on the calling thread.
        db = openHelper.getWritableDatabase();
    }

    /**
     * “插入”或“更新”搜索信息
     *
     * @param searchType 搜索类型
     * @param content    搜索内容
     */
    public DBHelper insertSearchContent(int searchType, String content) {
        // Reads the stored count for this content and type; a missing row leaves resultNum at 0,
        // which selects the insert branch below.
        String sqlSelect = "select count from " + TABLE_SEARCH_CONTENT + " where content=? and search_type=" + searchType;
        Cursor cursor = db.rawQuery(sqlSelect, new String[]{String.valueOf(content)});
        int count = cursor.getCount();
        int resultNum = 0;
        if (count > 0) {
            cursor.moveToFirst();
            resultNum = cursor.getInt(0);
        }
        cursor.close();
        Log.i("DB--insertSearchContent", "搜索内容（" + content + "）存在数量:" + resultNum);
        // Example: the first search for "abc" with type 2 inserts a row with count 1; the second
        // reads 1 and writes 2.
        if (resultNum == 0) {
            ContentValues values = new ContentValues();
            values.put("content", content);
            values.put("count", 1);
            values.put("search_type", searchType);
            db.insert(TABLE_SEARCH_CONTENT, null, values);
            Log.i("DB--insertSearchContent", "插入搜索内容（" + content + "）结束");
        } else {
            resultNum++;
            // When several rows match, only the first row's count was read, but this UPDATE writes
            // that value to every matching row.
            sqlSelect = "UPDATE " + TABLE_SEARCH_CONTENT + " SET count=" + resultNum + " WHERE content=? and search_type=" + searchType;
            db.execSQL(sqlSelect, new Object[]{String.valueOf(content)});
            Log.i("DB--insertSearchContent", "更新搜索内容（" + content + "）数量：" + resultNum);
        }
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * 返回搜索历史信息
     *
     * @param searchType 搜索类型
     */
    public ArrayList<String> getSearchContentList(int searchType) {
        // Highest counts come first and at most 15 rows are returned; rows with equal counts have
        // no guaranteed order.
        String sqlSelect = "select content from " + TABLE_SEARCH_CONTENT + " where search_type=" + searchType + " order by count desc" +
                " LIMIT 15";// 取前15条
        ArrayList<String> resultList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlSelect, null);
        Log.i("DB--getSearchContents", "记录数量:" + cursor.getCount());
        if (cursor.getCount() > 0) {
            // The cursor starts before the first row, so stepping until isLast reads every row;
            // the count check keeps an empty result out of the loop and yields an empty list.
            while (!cursor.isLast()) {
                cursor.moveToNext();
                resultList.add(cursor.getString(0));
            }
        }
        cursor.close();
        return resultList;
    }

    /**
     * 插入书籍中的章节内容缓存
     *
     * @param bookId         书籍ID
     * @param chapterId      章节ID
     * @param chapterContent 内容
     */
    public void insertChapterCache(String bookId, String chapterId, String chapterContent) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("chapter_id", chapterId);
        values.put("chapter_content", chapterContent);
        // Each call adds a new row, even for a book and chapter already cached, since no key
        // prevents duplicates.
        db.insert(TABLE_BOOK_CHAPTER_CACHE, null, values);
        Log.i("DB--insertChapterCache", "插入章节缓存结束--bookId:" + values.getAsString("book_id") + ",chapterId:" + values.getAsString("chapter_id"));
    }

    /**
     * 获得缓存的章节内容
     *
     * @param bookId    书籍ID
     * @param chapterId 章节ID
     */
    public String getChapterCache(String bookId, String chapterId) {
        String sqlSelect = "select chapter_content from " + TABLE_BOOK_CHAPTER_CACHE + " where book_id=? and chapter_id=?";
        String resultContent = "";
        try {
            Cursor cursor = db.rawQuery(sqlSelect, new String[]{String.valueOf(bookId), String.valueOf(chapterId)});
            // Only the first matching row is used; the result stays empty when nothing matches or
            // the query throws.
            if (cursor.moveToFirst()) {
                resultContent = cursor.getString(0);
            }
            Log.i("DB--getChapterCache", "章节内容查询结果数量:" + cursor.getCount());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultContent;
    }

    /**
     * 清除已缓存的章节内容
     */
    public DBHelper clearChapterCache() {
        // 删除表中所有的数据
        db.execSQL("DELETE FROM " + TABLE_BOOK_CHAPTER_CACHE);
        // Sets to zero any sqlite_sequence entry kept for this table; if there is none, the update
        // changes no rows.
        db.execSQL("UPDATE sqlite_sequence set seq=0 where name='" + TABLE_BOOK_CHAPTER_CACHE + "'");
        Log.i("DB--clearChapterCache", "清除章节缓存结束");
        return this;
    }

    public void closeDb() {
        if ((db != null) && db.isOpen()) {
            db.close();
        }
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {

        DBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_CONTENT + "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "userId VARCHAR, " +
                    "search_type INTEGER, " +
                    "content TEXT, " +
                    "count INTEGER)");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BOOK_CHAPTER_CACHE + "(" +
                    "book_id VARCHAR, " +
                    "chapter_id VARCHAR, " +
                    "chapter_content VARCHAR)");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DATABASE_VERSION drops and recreates both tables, so all search history and
            // cached chapters are lost on upgrade.
            db.execSQL("drop table if exists " + TABLE_SEARCH_CONTENT);
            db.execSQL("drop table if exists " + TABLE_BOOK_CHAPTER_CACHE);
            onCreate(db);
        }
    }
}
