/*
 * Maps taluk rows between SQLite and Taluk beans. Each cursor row becomes a bean whose parent id
 * is stored in district_id, and the cursor is closed afterwards. createContentValues returns one
 * ContentValues per taluk in a flat list, not the single-array form of the state and sub-category
 * tables. The TalukEntry names drive both mappings, the CREATE statement and the projection.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Taluk;

import java.util.ArrayList;
import java.util.List;

public class TalukTable {

    /*to parse the cursor data into List<Taluk>*/
    public List<Taluk> parseCursorToObject(Cursor cursor) {
        // Returned for every input. It stays empty when the cursor is null or has no rows.
        List<Taluk> talukArrayList = new ArrayList<>();

        try {
            if (cursor != null) {
                // Moves a fresh cursor onto its first row. False means the query matched nothing.
                if (cursor.moveToNext()) {
                    do {
                        Taluk taluk = new Taluk();
                        // COLUMN_SUB_CATEGORY_ID holds "id" and COLUMN_CATEGORY_ID holds
                        // "district_id", so the bean's id and parent id come from those columns.
                        taluk.setId(cursor.getInt(cursor
                                .getColumnIndex(TalukEntry.COLUMN_SUB_CATEGORY_ID)));
                        taluk.setParentId(cursor.getInt(cursor
                                .getColumnIndex(TalukEntry.COLUMN_CATEGORY_ID)));
                        taluk.setName(cursor.getString(cursor
                                .getColumnIndex(TalukEntry.COLUMN_NAME)));
                        taluk.setImageThumb(cursor.getString(cursor
                                .getColumnIndex(TalukEntry.COLUMN_IMAGE_THUMB)));

                        talukArrayList.add(taluk);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Logged and swallowed, so a failure returns the taluks parsed before it.
            MyApplication.print(e);
        } finally {
            // Closes the cursor unless it is already closed, so it must not be read after this
            // call.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return talukArrayList;
    }

    /*To create the complete list of values into ContentValues from List<Taluk>
    * */
    public final ArrayList<ContentValues> createContentValues(List<Taluk> talukList) {
        ArrayList<ContentValues> valuesArrayList = new ArrayList<>();
        ContentValues values;

        try {
            // One ContentValues per taluk in input order. An empty list gives an empty result, and
            // a null list throws inside the try and gives an empty result after logging.
            for (int i = 0; i < talukList.size(); i++) {
                Taluk nearby = talukList.get(i);
                values = new ContentValues();
                // No _id is put, so inserts get fresh autoincrement keys. Duplicate ids are stored
                // as separate rows.
                values.put(TalukEntry.COLUMN_SUB_CATEGORY_ID, nearby.getId());
                values.put(TalukEntry.COLUMN_CATEGORY_ID, nearby.getParentId());
                values.put(TalukEntry.COLUMN_NAME, nearby.getName());
                values.put(TalukEntry.COLUMN_IMAGE_THUMB, nearby.getImageThumb());

                valuesArrayList.add(values);
            }
        } catch (Exception e) {
            MyApplication.print(e);
        }

        return valuesArrayList;
    }

    /* Inner class that defines the table contents */
    public static abstract class TalukEntry implements BaseColumns {
        /**
         * SQL_CREATE_ENTRIES becomes "CREATE TABLE taluk (_id INTEGER PRIMARY KEY AUTOINCREMENT,
         * id INTEGER,district_id INTEGER,name TEXT,image_thumb TEXT )".
         */
        public static final String TABLE_NAME = "taluk";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_SUB_CATEGORY_ID = "id";
        public static final String COLUMN_CATEGORY_ID = "district_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";

    }

    /*creating the table*/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TalukEntry.TABLE_NAME + " (" +
            TalukEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TalukEntry.COLUMN_SUB_CATEGORY_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            TalukEntry.COLUMN_CATEGORY_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            TalukEntry.COLUMN_NAME + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            TalukEntry.COLUMN_IMAGE_THUMB + TableUtil.TEXT_TYPE + " )";


    /**
     * Drops the taluk table only when present, so it does not fail on a database without it.
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TalukEntry.TABLE_NAME;


    /*projection... ie., columns */
    public static final String[] projection = {
            TalukEntry.COLUMN_ID,
            TalukEntry.COLUMN_SUB_CATEGORY_ID,
            TalukEntry.COLUMN_CATEGORY_ID,
            TalukEntry.COLUMN_NAME,
            TalukEntry.COLUMN_IMAGE_THUMB,
    };
} //end class
