/*
 * Maps railway rows between SQLite and NearbyRailway beans. parseCursorToObject turns each cursor
 * row into a bean and closes the cursor. createContentValues turns each bean into one
 * ContentValues for insertion. The name constants in NearBYRailwayEntry drive both mappings, the
 * CREATE statement and the projection, so a column added to the schema is carried in only where
 * these methods also read and put it.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.NearbyRailway;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyRailwayTable {

    /*to parse the cursor data into List<NearbyRailway>*/
    public ArrayList<NearbyRailway> parseCursorToObject(Cursor cursor) {
        // Returned even when the cursor is null or has no rows, so callers get an empty list
        // rather than null.
        ArrayList<NearbyRailway> nearbyArrayList = new ArrayList<>();

        try {
            if (cursor != null) {
                // The cursor starts before its first row, so this moveToNext selects row one. The
                // do-while then repeats until there is no next row.
                if (cursor.moveToNext()) {
                    do {
                        NearbyRailway nearby = new NearbyRailway();
                        // The railwayid column fills the bean's id. The table's own _id is in
                        // projection but is not copied into the bean.
                        nearby.setId(cursor.getInt(cursor
                                .getColumnIndex(NearBYRailwayEntry.COLUMN_NEARBYRAILWAY_ID)));
                        nearby.setParentId(cursor.getInt(cursor
                                .getColumnIndex(NearBYRailwayEntry.COLUMN_PARENT_ID)));
                        nearby.setName(cursor.getString(cursor
                                .getColumnIndex(NearBYRailwayEntry.COLUMN_NAME)));
                        nearby.setThumbImage(cursor.getString(cursor
                                .getColumnIndex(NearBYRailwayEntry.COLUMN_IMAGE_THUMB)));
                        nearby.setNameState(cursor.getString(cursor
                                .getColumnIndex(NearBYRailwayEntry.COLUMN_STATE)));

                        nearbyArrayList.add(nearby);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown. Whatever rows were parsed before the failure are
            // returned as a shorter list.
            MyApplication.print(e);
        } finally {
            // Closing here means the method owns the cursor: it is released on every path, and
            // callers must not read from it afterwards.
            if (cursor != null)
                cursor.close();
        }
        return nearbyArrayList;
    }

    /*To create the complete list of values into ContentValues from List<NearbyRailway>
    * */
    public final ArrayList<ContentValues> createContentValues(List<NearbyRailway> nearbyRailwayList, SearchCriteria screenCallSerachCriteria) {
        ArrayList<ContentValues> valuesArrayList = new ArrayList<>();
        ContentValues values;

        try {
            // Builds one ContentValues per railway, in the order of the input list. An empty list
            // yields an empty result. A null list throws inside the try and yields an empty result
            // after logging.
            for (int i = 0; i < nearbyRailwayList.size(); i++) {
                NearbyRailway nearbyRailway = nearbyRailwayList.get(i);
                values = new ContentValues();
                // No _id is put, so each insert gets a new autoincrement key. Repeating a
                // railwayid gives duplicate rows, because the column has no unique constraint.
                values.put(NearBYRailwayEntry.COLUMN_NEARBYRAILWAY_ID, nearbyRailway.getId());
                values.put(NearBYRailwayEntry.COLUMN_PARENT_ID, nearbyRailway.getParentId());
                values.put(NearBYRailwayEntry.COLUMN_NAME, nearbyRailway.getName());
                values.put(NearBYRailwayEntry.COLUMN_IMAGE_THUMB, nearbyRailway.getThumbImage());
                values.put(NearBYRailwayEntry.COLUMN_STATE, nearbyRailway.getNameState());

                valuesArrayList.add(values);
            }
        } catch (Exception e) {
            MyApplication.print(e);
        }

        return valuesArrayList;
    }

    /* Inner class that defines the table contents */
    public static abstract class NearBYRailwayEntry implements BaseColumns {
        /**
         * With TableUtil's types, SQL_CREATE_ENTRIES becomes "CREATE TABLE entity_nearbyrailway
         * (_id INTEGER PRIMARY KEY AUTOINCREMENT, railwayid INTEGER,touristid INTEGER,name
         * TEXT,image_thumb TEXT,state TEXT )".
         */
        public static final String TABLE_NAME = "entity_nearbyrailway";
        /**
         * Matches BaseColumns._ID and is the autoincrement primary key, filled in by SQLite.
         */
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_NEARBYRAILWAY_ID = "railwayid";
        public static final String COLUMN_PARENT_ID = "touristid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";
        public static final String COLUMN_STATE = "state";

    }

    /*creating the table*/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + NearBYRailwayEntry.TABLE_NAME + " (" +
            NearBYRailwayEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            NearBYRailwayEntry.COLUMN_NEARBYRAILWAY_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYRailwayEntry.COLUMN_PARENT_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYRailwayEntry.COLUMN_NAME + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYRailwayEntry.COLUMN_IMAGE_THUMB + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYRailwayEntry.COLUMN_STATE + TableUtil.TEXT_TYPE + " )";


    /**
     * Drops the table only if it exists, so running it against a database without the table does
     * not raise an error.
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + NearBYRailwayEntry.TABLE_NAME;


    /*projection... ie., columns */
    public static final String[] projection = {
            NearBYRailwayEntry.COLUMN_ID,
            NearBYRailwayEntry.COLUMN_NEARBYRAILWAY_ID,
            NearBYRailwayEntry.COLUMN_PARENT_ID,
            NearBYRailwayEntry.COLUMN_NAME,
            NearBYRailwayEntry.COLUMN_IMAGE_THUMB,
            NearBYRailwayEntry.COLUMN_STATE,
    };
} //end class
