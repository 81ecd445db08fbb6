/*
 * Maps nearby-place rows between SQLite and Nearby beans. Reading builds one bean per cursor row
 * and closes the cursor. Writing builds one ContentValues per bean. Unlike the other columns, type
 * is not taken from the bean on write: every row in a batch gets the search type of the
 * SearchCriteria passed in, and parseCursorToObject later reads that stored value back into the
 * bean.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Nearby;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyTable {

    /*to parse the cursor data into List<Nearby>*/
    public ArrayList<Nearby> parseCursorToObject(Cursor cursor) {
        // Always returned, empty for a null or row-less cursor, so callers never receive null.
        ArrayList<Nearby> nearbyArrayList = new ArrayList<>();

        try {
            if (cursor != null) {
                // The first moveToNext moves a fresh cursor onto row one. If it returns false
                // there are no rows and the loop is skipped.
                if (cursor.moveToNext()) {
                    do {
                        Nearby nearby = new Nearby();
                        // The id column (not _id) fills the bean's id. Lookups are by name, so the
                        // order of projection, which puts image_thumb before type, does not
                        // matter.
                        nearby.setId(cursor.getInt(cursor
                                .getColumnIndex(NearBYEntry.COLUMN_NEARBY_ID)));
                        nearby.setParentId(cursor.getInt(cursor
                                .getColumnIndex(NearBYEntry.COLUMN_PARENT_ID)));
                        nearby.setName(cursor.getString(cursor
                                .getColumnIndex(NearBYEntry.COLUMN_NAME)));
                        nearby.setThumbImage(cursor.getString(cursor
                                .getColumnIndex(NearBYEntry.COLUMN_IMAGE_THUMB)));
                        // Reads back the search type that createContentValues stored for this row.
                        nearby.setType(cursor.getString(cursor
                                .getColumnIndex(NearBYEntry.COLUMN_TYPE)));

                        nearbyArrayList.add(nearby);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // The failure is logged and swallowed. The list holds every row parsed before it.
            MyApplication.print(e);
        } finally {
            // The cursor is closed on every path, so it must not be used by the caller after this
            // method returns.
            if (cursor != null)
                cursor.close();
        }
        return nearbyArrayList;
    }

    /*To create the complete list of values into ContentValues from List<Nearby>
    * */
    public final ArrayList<ContentValues> createContentValues(List<Nearby> nearbyList, SearchCriteria screenCallSerachCriteria) {
        ArrayList<ContentValues> valuesArrayList = new ArrayList<>();
        ContentValues values;

        try {
            for (int i = 0; i < nearbyList.size(); i++) {
                Nearby nearby = nearbyList.get(i);
                values = new ContentValues();
                // No _id is put; SQLite assigns one per insert. The id column is not unique, so a
                // repeated id inserts a second row.
                values.put(NearBYEntry.COLUMN_NEARBY_ID, nearby.getId());
                values.put(NearBYEntry.COLUMN_PARENT_ID, nearby.getParentId());
                values.put(NearBYEntry.COLUMN_NAME, nearby.getName());
                values.put(NearBYEntry.COLUMN_IMAGE_THUMB, nearby.getThumbImage());
                // The same criteria value goes into every row of this batch. If the criteria is
                // null, the first row throws before anything is added, and the catch returns an
                // empty list.
                values.put(NearBYEntry.COLUMN_TYPE, screenCallSerachCriteria.getSearchType());

                valuesArrayList.add(values);
            }
        } catch (Exception e) {
            MyApplication.print(e);
        }

        return valuesArrayList;
    }

    /* Inner class that defines the table contents */
    public static abstract class NearBYEntry implements BaseColumns {
        /**
         * SQL_CREATE_ENTRIES expands these to "CREATE TABLE entity_nearby (_id INTEGER PRIMARY KEY
         * AUTOINCREMENT, id INTEGER,parentid INTEGER,name TEXT,type TEXT,image_thumb TEXT )".
         */
        public static final String TABLE_NAME = "entity_nearby";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_NEARBY_ID = "id";
        public static final String COLUMN_PARENT_ID = "parentid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";

    }

    /*creating the table*/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + NearBYEntry.TABLE_NAME + " (" +
            NearBYEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            NearBYEntry.COLUMN_NEARBY_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYEntry.COLUMN_PARENT_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYEntry.COLUMN_NAME + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYEntry.COLUMN_TYPE + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYEntry.COLUMN_IMAGE_THUMB + TableUtil.TEXT_TYPE + " )";


    /**
     * IF EXISTS makes the drop a no-op when the table is absent, instead of an error.
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + NearBYEntry.TABLE_NAME;


    /*projection... ie., columns */
    public static final String[] projection = {
            NearBYEntry.COLUMN_ID,
            NearBYEntry.COLUMN_NEARBY_ID,
            NearBYEntry.COLUMN_PARENT_ID,
            NearBYEntry.COLUMN_NAME,
            NearBYEntry.COLUMN_IMAGE_THUMB,
            NearBYEntry.COLUMN_TYPE,
    };
} //end class
