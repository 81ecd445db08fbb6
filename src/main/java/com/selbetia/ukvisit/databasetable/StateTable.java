/*
 * Maps state rows between SQLite and State beans. parseCursorToObject reads each cursor row into a
 * bean and closes the cursor. createContentValues builds the rows for insertion but, unlike the
 * list-of-rows form, wraps them in a single ContentValues array held as the only element of the
 * returned list. Column names come from StateEntry in every direction.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.State;

import java.util.ArrayList;
import java.util.List;

public class StateTable {

    private final String TAG = "StateTable";

    /*to parse the cursor data into List<state>*/
    public ArrayList<State> parseCursorToObject(Cursor cursor) {
        // Returned for every input. It is empty when the cursor is null or has no rows.
        ArrayList<State> nearbyArrayList = new ArrayList<>();

        try {
            if (cursor != null) {
                // A fresh cursor is positioned before row one, so this call selects the first row
                // or reports an empty result.
                if (cursor.moveToNext()) {
                    do {
                        State state = new State();
                        // The id column fills the bean's id. The autoincrement _id is not read.
                        state.setId(cursor.getInt(cursor
                                .getColumnIndex(StateEntry.COLUMN_STATE_ID)));
                        state.setName(cursor.getString(cursor
                                .getColumnIndex(StateEntry.COLUMN_NAME)));
                        state.setImageThumb(cursor.getString(cursor
                                .getColumnIndex(StateEntry.COLUMN_IMAGE_THUMB)));

                        nearbyArrayList.add(state);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Logged and swallowed, so a failure mid-way returns only the states parsed so far.
            MyApplication.print(e);
        } finally {
            // The isClosed check skips closing a cursor that is already closed. Otherwise the
            // cursor is released here, so callers must not reuse it.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return nearbyArrayList;
    }

    /*To create the complete list of values into ContentValues from List<State>
    * */
    public final List<ContentValues[]> createContentValues(List<State> stateList) {
        List<ContentValues[]> valuesTemp = new ArrayList<>();
        // Sized before the try, so a null stateList throws here to the caller instead of being
        // logged. An empty list gives a zero-length array.
        ContentValues[] listValues = new ContentValues[stateList.size()];
        ContentValues values;

        try {
            for (int i = 0; i < stateList.size(); i++) {
                State state = stateList.get(i);
                values = new ContentValues();
                values.put(StateEntry.COLUMN_STATE_ID, state.getId());
                values.put(StateEntry.COLUMN_NAME, state.getName());
                values.put(StateEntry.COLUMN_IMAGE_THUMB, state.getImageThumb());
                listValues[i] = values;
            }

            // Only reached if every row was built. On an exception the array is dropped and the
            // returned list is empty; on success it holds exactly one array, for example three
            // states give one array of length 3.
            valuesTemp.add(0, listValues);
        } catch (Exception e) {
            MyApplication.print(e);
        }

        return valuesTemp;
    }

    /* Inner class that defines the table contents */
    public static abstract class StateEntry implements BaseColumns {
        /**
         * SQL_CREATE_ENTRIES becomes "CREATE TABLE state (_id INTEGER PRIMARY KEY AUTOINCREMENT,
         * id INTEGER,name TEXT,image_thumb TEXT )".
         */
        public static final String TABLE_NAME = "state";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_STATE_ID = "id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";

    }

    /*creating the table*/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + StateEntry.TABLE_NAME + " (" +
            StateEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            StateEntry.COLUMN_STATE_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            StateEntry.COLUMN_NAME + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            StateEntry.COLUMN_IMAGE_THUMB + TableUtil.TEXT_TYPE + " )";


    /**
     * Drops the state table only when it exists, so it is safe to run on a database that never had
     * it.
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + StateEntry.TABLE_NAME;


    /*projection... ie., columns*/
    public static final String[] projection = {
            StateEntry.COLUMN_ID,
            StateEntry.COLUMN_STATE_ID,
            StateEntry.COLUMN_NAME,
            StateEntry.COLUMN_IMAGE_THUMB,
    };
} //end class
