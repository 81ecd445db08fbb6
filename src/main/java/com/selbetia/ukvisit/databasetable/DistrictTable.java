/*
 * Maps district rows between a SQLite table and District beans. The static strings define the
 * table's schema. parseCursorToObject turns a query cursor into District objects.
 * createContentValues turns District beans, with their taluks converted through TalukTable, into
 * batches of ContentValues ready for insertion. Both directions use the server id column "id" for
 * a district's id, while _id is a local autoincrement key.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.District;

import java.util.ArrayList;
import java.util.List;

public class DistrictTable {
    /**
     * Lists the columns parseCursorToObject reads; _id is left out because the parser never uses
     * it.
     */
    public static final String[] projection = {
            DistrictEntry.COLUMN_CATEGORY_ID,
            DistrictEntry.COLUMN_NAME,
            DistrictEntry.COLUMN_IMAGE_THUMB

    };
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + DistrictEntry.TABLE_NAME;
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + DistrictEntry.TABLE_NAME + " (" +
                    DistrictEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DistrictEntry.COLUMN_CATEGORY_ID + " INTEGER," +
                    DistrictEntry.COLUMN_NAME + " TEXT," +
                    DistrictEntry.COLUMN_IMAGE_THUMB + " TEXT " +
                    ")";

    public DistrictTable() {
    }

    /**
     * Walks the cursor from its current position with moveToNext, so a fresh cursor yields every
     * row. The cursor is closed in finally, so callers must not reuse it. A null or empty cursor
     * gives an empty list, and an exception part way through returns the districts read so far.
     */
    public ArrayList<District> parseCursorToObject(Cursor cursor) {
        ArrayList<District> districts = new ArrayList<District>();
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    do {
                        District district = new District();
                        district.setId(cursor.getInt(cursor.getColumnIndex(DistrictEntry.COLUMN_CATEGORY_ID)));
                        district.setName(cursor.getString(cursor.getColumnIndex(DistrictEntry.COLUMN_NAME)));
                        district.setImageThumb(cursor.getString(cursor.getColumnIndex(DistrictEntry.COLUMN_IMAGE_THUMB)));
                        districts.add(district);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            MyApplication.print(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return districts;
    }

    /**
     * Returns two arrays in a fixed order: index 0 holds one row per district, and index 1 holds
     * the taluk rows of every district, joined in district order. With two districts whose taluk
     * conversions give 3 and 1 values, the result is an array of 2 followed by an array of 4. If
     * anything in the loop throws, the error is logged and an empty list is returned.
     */
    public final List<ContentValues[]> createContentValues(final List<District> districts) {
        List<ContentValues[]> contentValues = new ArrayList<>();

        // The array is sized from the list, so a null list throws here, outside the try, and the
        // exception reaches the caller.
        ContentValues[] districtsConvertValues = new ContentValues[districts.size()];
        ArrayList<ContentValues> talukContentValues = new ArrayList<>();
        TalukTable talukTable = new TalukTable();
        try {
            for (int i = 0; i < districts.size(); i++) {
                District district = districts.get(i);
                ContentValues districtContentValue = new ContentValues();

                districtContentValue.put(DistrictEntry.COLUMN_CATEGORY_ID, district.getId());
                districtContentValue.put(DistrictEntry.COLUMN_NAME, district.getName());
                districtContentValue.put(DistrictEntry.COLUMN_IMAGE_THUMB, district.getImageThumb());
                districtsConvertValues[i] = districtContentValue;


                talukContentValues.addAll(talukTable.createContentValues(district.getTaluks()));
            }
            contentValues.add(convertArrayListToArray(talukContentValues));
            // Inserting at 0 puts the district array ahead of the taluk array added on the line
            // before.
            contentValues.add(0, districtsConvertValues);
        } catch (Exception e) {
            MyApplication.print(e);
        }
        return contentValues;
    }


    private ContentValues[] convertArrayListToArray(ArrayList<ContentValues> list) {
        ContentValues[] retValues = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            retValues[i] = list.get(i);
        }
        return retValues;
    }


    public static abstract class DistrictEntry implements BaseColumns {
        public static final String TABLE_NAME = "district";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_CATEGORY_ID = "id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";
    }


}
