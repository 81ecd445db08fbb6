/*
 * Maps nearby-airport rows between a SQLite table and NearbyAirport beans. parseCursorToObject
 * reads a cursor into a list of beans and closes it. createContentValues turns a list of beans
 * into rows, and EntityTable collects those rows for all entities under this table's name. Unlike
 * the image table, these rows do not record the search type.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.NearbyAirport;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyAirportTable {
    /**
     * Lists every column, including _id; the parser looks columns up by name, so the order here is
     * free.
     */
    public static final String[] projection = {
            NearBYAirportEntry.COLUMN_ID,
            NearBYAirportEntry.COLUMN_NEARBYAIRPORT_ID,
            NearBYAirportEntry.COLUMN_PARENT_ID,
            NearBYAirportEntry.COLUMN_NAME,
            NearBYAirportEntry.COLUMN_IMAGE_THUMB,
            NearBYAirportEntry.COLUMN_STATE,
    };
    /**
     * There is no UNIQUE constraint, so the same airport inserted twice is stored twice.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + NearBYAirportEntry.TABLE_NAME + " (" +
                    NearBYAirportEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    NearBYAirportEntry.COLUMN_NEARBYAIRPORT_ID + " INTEGER," +
                    NearBYAirportEntry.COLUMN_PARENT_ID + " INTEGER," +
                    NearBYAirportEntry.COLUMN_NAME + " TEXT," +
                    NearBYAirportEntry.COLUMN_IMAGE_THUMB + " TEXT," +
                    NearBYAirportEntry.COLUMN_STATE + " TEXT )";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + NearBYAirportEntry.TABLE_NAME;

    public NearbyAirportTable() {
    }

    /**
     * Reads every row from the cursor's current position and closes the cursor in finally. A null
     * or empty cursor gives an empty list. If a read throws, the error is logged and the airports
     * built so far are returned.
     */
    public ArrayList<NearbyAirport> parseCursorToObject(Cursor cursor) {
        ArrayList<NearbyAirport> airport = new ArrayList<NearbyAirport>();
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    do {
                        NearbyAirport nrAirport = new NearbyAirport();
                        nrAirport.setId(cursor.getInt(cursor.getColumnIndex(NearBYAirportEntry.COLUMN_NEARBYAIRPORT_ID)));
                        nrAirport.setParentId(cursor.getInt(cursor.getColumnIndex(NearBYAirportEntry.COLUMN_PARENT_ID)));
                        nrAirport.setName(cursor.getString(cursor.getColumnIndex(NearBYAirportEntry.COLUMN_NAME)));
                        nrAirport.setThumbImage(cursor.getString(cursor.getColumnIndex(NearBYAirportEntry.COLUMN_IMAGE_THUMB)));
                        nrAirport.setNameState(cursor.getString(cursor.getColumnIndex(NearBYAirportEntry.COLUMN_STATE)));
                        airport.add(nrAirport);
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
        return airport;
    }

    /**
     * Builds one row per airport, in list order, copying the id, parent id, name, thumbnail and
     * state. A null list throws inside the try and gives an empty list. A failure on a later item
     * returns the rows before it; for example, you get two rows when the third item fails.
     */
    public final ArrayList<ContentValues> createContentValues(final List<NearbyAirport> nearbyairport, final SearchCriteria criteria) {
        ArrayList<ContentValues> contentValues = new ArrayList<>();

        try {
            for (int i = 0; i < nearbyairport.size(); i++) {
                NearbyAirport nairport = nearbyairport.get(i);
                ContentValues contentValue = new ContentValues();

                contentValue.put(NearBYAirportEntry.COLUMN_NEARBYAIRPORT_ID, nairport.getId());
                contentValue.put(NearBYAirportEntry.COLUMN_PARENT_ID, nairport.getParentId());
                contentValue.put(NearBYAirportEntry.COLUMN_NAME, nairport.getName());
                contentValue.put(NearBYAirportEntry.COLUMN_IMAGE_THUMB, nairport.getThumbImage());
                contentValue.put(NearBYAirportEntry.COLUMN_STATE, nairport.getNameState());

                contentValues.add(contentValue);

            }
        } catch (Exception e) {
            MyApplication.print(e);
        }
        return contentValues;
    }

    /**
     * Schema names: the airport id is stored as "airportid" and the parent id as "touristid".
     * TABLE_NAME is also the map key EntityTable uses for these rows.
     */
    public static abstract class NearBYAirportEntry implements BaseColumns {
        public static final String TABLE_NAME = "entity_nearbyairport";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_NEARBYAIRPORT_ID = "airportid";
        public static final String COLUMN_PARENT_ID = "touristid";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";
        public static final String COLUMN_STATE = "state";
    }

}
