/*
 * Maps hotel rows between SQLite and NearbyHotel beans. parseCursorToObject walks a query cursor
 * and builds one bean per row, closing the cursor when it is done. createContentValues goes the
 * other way and makes one ContentValues per bean, ready for insertion. Both directions, the CREATE
 * statement and the projection all use the names in NearBYHotelEntry, so changing one of those
 * constants changes every one of them together.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.NearbyHotel;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyHotelTable {

    /*to parse the cursor data into List<NearbyHotel>*/
    public ArrayList<NearbyHotel> parseCursorToObject(Cursor cursor) {
        // Starts empty and is returned as it is for a null or empty cursor, so the caller always
        // gets a list and never null.
        ArrayList<NearbyHotel> nearbyArrayList = new ArrayList<>();
        try {
            if (cursor != null) {
                // A fresh cursor sits before the first row, so this first moveToNext lands on row
                // one. False means there are no rows; otherwise the do-while reads rows until
                // moveToNext runs out.
                if (cursor.moveToNext()) {
                    do {
                        NearbyHotel nearby = new NearbyHotel();
                        // Columns are looked up by name on each row, so the cursor's column order
                        // need not match projection. The id read here is hotelid, not the
                        // autoincrement _id, which is never read.
                        nearby.setId(cursor.getInt(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_NEARBYHOTEL_ID)));
                        nearby.setParentId(cursor.getInt(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_PARENT_ID)));
                        nearby.setName(cursor.getString(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_NAME)));
                        nearby.setThumbImage(cursor.getString(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_IMAGE_THUMB)));
                        // hotel_rate is declared INTEGER and read with getInt, so a rate comes
                        // back as a whole number.
                        nearby.setRate(cursor.getInt(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_RATE)));
                        nearby.setHotel_phone(cursor.getString(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_PHONE_NUMBER)));
                        nearby.setNameState(cursor.getString(cursor
                                .getColumnIndex(NearBYHotelEntry.COLUMN_STATE)));

                        nearbyArrayList.add(nearby);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any exception while reading is logged and swallowed. Rows added before it are still
            // returned, so a caller can get a partial list with no error.
            MyApplication.print(e);
        } finally {
            // The cursor is closed here on success and on failure alike, so the caller hands it
            // over and must not use it after this call.
            if (cursor != null)
                cursor.close();
        }
        return nearbyArrayList;
    }

    /*To create the complete list of values into ContentValues from List<NearbyHotel>
    * */
    public final ArrayList<ContentValues> createContentValues(List<NearbyHotel> nearbyHotelList, SearchCriteria screenCallSerachCriteria) {
        ArrayList<ContentValues> valuesArrayList = new ArrayList<>();
        ContentValues values;

        try {
            // Makes one ContentValues per bean, in list order. An empty list gives an empty
            // result. A null list throws inside the try, is logged, and also gives an empty
            // result.
            for (int i = 0; i < nearbyHotelList.size(); i++) {
                NearbyHotel nearbyHotel = nearbyHotelList.get(i);
                values = new ContentValues();
                // _id is never put, so SQLite assigns it on insert. The schema has no unique
                // constraint on hotelid, so inserting the same hotel twice stores two rows.
                values.put(NearBYHotelEntry.COLUMN_NEARBYHOTEL_ID, nearbyHotel.getId());
                values.put(NearBYHotelEntry.COLUMN_PARENT_ID, nearbyHotel.getParentId());
                values.put(NearBYHotelEntry.COLUMN_NAME, nearbyHotel.getName());
                values.put(NearBYHotelEntry.COLUMN_IMAGE_THUMB, nearbyHotel.getThumbImage());
                values.put(NearBYHotelEntry.COLUMN_RATE, nearbyHotel.getRate());
                values.put(NearBYHotelEntry.COLUMN_PHONE_NUMBER, nearbyHotel.getHotel_phone());
                values.put(NearBYHotelEntry.COLUMN_STATE, nearbyHotel.getNameState());

                valuesArrayList.add(values);
            }
        } catch (Exception e) {
            MyApplication.print(e);
        }

        return valuesArrayList;
    }

    /* Inner class that defines the table contents */
    public static abstract class NearBYHotelEntry implements BaseColumns {
        /**
         * SQL_CREATE_ENTRIES joins these names with the TableUtil type strings, giving "CREATE
         * TABLE entity_nearbyhotel (_id INTEGER PRIMARY KEY AUTOINCREMENT, hotelid
         * INTEGER,touristid INTEGER,name TEXT,hotel_rate INTEGER,image_thumb TEXT,hotel_phone
         * TEXT,state TEXT )".
         */
        public static final String TABLE_NAME = "entity_nearbyhotel";
        /**
         * Same text as BaseColumns._ID. It is the table's only key and is filled in by SQLite, not
         * by createContentValues.
         */
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_NEARBYHOTEL_ID = "hotelid";
        public static final String COLUMN_PARENT_ID = "touristid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_RATE = "hotel_rate";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";
        public static final String COLUMN_PHONE_NUMBER = "hotel_phone";
        public static final String COLUMN_STATE = "state";

    }

    /*creating the table*/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + NearBYHotelEntry.TABLE_NAME + " (" +
            NearBYHotelEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            NearBYHotelEntry.COLUMN_NEARBYHOTEL_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYHotelEntry.COLUMN_PARENT_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYHotelEntry.COLUMN_NAME + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYHotelEntry.COLUMN_RATE + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            NearBYHotelEntry.COLUMN_IMAGE_THUMB + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYHotelEntry.COLUMN_PHONE_NUMBER + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            NearBYHotelEntry.COLUMN_STATE + TableUtil.TEXT_TYPE + " )";


    /**
     * IF EXISTS lets the drop run without error on a database where this table was never created.
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + NearBYHotelEntry.TABLE_NAME;


    /*projection... ie., columns */
    public static final String[] projection = {
            NearBYHotelEntry.COLUMN_ID,
            NearBYHotelEntry.COLUMN_NEARBYHOTEL_ID,
            NearBYHotelEntry.COLUMN_PARENT_ID,
            NearBYHotelEntry.COLUMN_NAME,
            NearBYHotelEntry.COLUMN_IMAGE_THUMB,
            NearBYHotelEntry.COLUMN_RATE,
            NearBYHotelEntry.COLUMN_PHONE_NUMBER,
            NearBYHotelEntry.COLUMN_STATE,
    };
} //end class
