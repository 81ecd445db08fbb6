/*
 * Maps a fixed set of content URI strings to SQLite table names and runs queries, bulk inserts and
 * deletes on the database held by the DbWrapper singleton. Each operation matches the whole
 * uri.toString() against the URI_*_STRING constants, so a URI with an appended id, query
 * parameters or a trailing slash matches no table. query and bulkInsert call openRead or openWrite
 * on the wrapper before using its database field, while delete calls neither and uses the field as
 * it stands. insert, update and getType do nothing, so rows are only written through bulkInsert.
 */
package com.selbetia.ukvisit.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.datamanager.DbWrapper;

/**
 * This Content Provider gives access to the application's database tables
 * through the shared DbWrapper instance.
 */

public class DataProvider extends ContentProvider {

    /**
     * These strings are the switch labels in every operation, so a caller's URI must equal one of
     * them character for character.
     */
    public static final String URI_STATE_STRING = "content://com.selbetia.ukvisit.data_provider/state";
    public static final String URI_SUB_CATEGORY_STRING = "content://com.selbetia.ukvisit.data_provider/sub_category";
    public static final String URI_DISTRICT_STRING = "content://com.selbetia.ukvisit.data_provider/district";
    public static final String URI_TALUK_STRING = "content://com.selbetia.ukvisit.data_provider/taluk";
    public static final String URI_ENTITY_STRING = "content://com.selbetia.ukvisit.data_provider/entity";
    public static final String URI_NEARBY_STRING = "content://com.selbetia.ukvisit.data_provider/entity_nearby";
    public static final String URI_NEARBYHOTEL_STRING = "content://com.selbetia.ukvisit.data_provider/entity_nearbyhotel";
    public static final String URI_NEARBYRAILWAY_STRING = "content://com.selbetia.ukvisit.data_provider/entity_nearbyairport";
    public static final String URI_NEARBYAIRPORT_STRING = "content://com.selbetia.ukvisit.data_provider/entity_nearbyrailway";


    public static final String URI_IMAGE_STRING = "content://com.selbetia.ukvisit.data_provider/entity_image";


    /**
     * Built from the strings above, so uri.toString() on any of these gives back the exact
     * constant and hits its switch case.
     */
    public static final Uri CONTENT_URI_STATE_TABLE = Uri.parse(URI_STATE_STRING);
    public static final Uri CONTENT_URI_SUB_CATEGORY_TABLE = Uri.parse(URI_SUB_CATEGORY_STRING);
    public static final Uri CONTENT_URI_DISTRICT_TABLE = Uri.parse(URI_DISTRICT_STRING);
    public static final Uri CONTENT_URI_TALUK_TABLE = Uri.parse(URI_TALUK_STRING);
    public static final Uri CONTENT_URI_ENTITY_TABLE = Uri.parse(URI_ENTITY_STRING);
    public static final Uri CONTENT_URI_NEARBY_TABLE = Uri.parse(URI_NEARBY_STRING);
    public static final Uri CONTENT_URI_NEARBYHOTEL_TABLE = Uri.parse(URI_NEARBYHOTEL_STRING);
    public static final Uri CONTENT_URI_NEARBYAIRPORT_TABLE = Uri.parse(URI_NEARBYAIRPORT_STRING);
    public static final Uri CONTENT_URI_NEARBYRAILWAY_TABLE = Uri.parse(URI_NEARBYRAILWAY_STRING);
    public static final Uri CONTENT_URI_IMAGE_TABLE = Uri.parse(URI_IMAGE_STRING);


    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);




    /**
     * No setup happens here; each operation reaches the database through DbWrapper when it is
     * called.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the query throws, so callers must handle a null cursor.
        Cursor query_cursor = null;

        // Opens the shared database for reading before the database field is used below.
        DbWrapper.getInstance(MyApplication.getAppContext()).openRead();

        String uriType = uri.toString();

        MyApplication.print(" query >> uriType : " + uriType);

        Log.d("DevTag",uriType);

        try {

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

            // A URI matching no case leaves the builder without a table; whatever the query then
            // throws is caught below and null is returned.
            switch (uriType) {
                case URI_STATE_STRING:
                    queryBuilder.setTables("state");
                    break;
                case URI_SUB_CATEGORY_STRING:
                    queryBuilder.setTables("sub_category");
                    break;
                case URI_DISTRICT_STRING:
                    queryBuilder.setTables("district");
                    break;
                case URI_TALUK_STRING:
                    queryBuilder.setTables("taluk");
                    break;
                case URI_ENTITY_STRING:
                    queryBuilder.setTables("entity");
                    break;
                case URI_NEARBY_STRING:
                    queryBuilder.setTables("entity_nearby");
                    break;
                case URI_IMAGE_STRING:
                    queryBuilder.setTables("entity_image");
                    break;
                case URI_NEARBYHOTEL_STRING:
                    queryBuilder.setTables("entity_nearbyhotel");
                    break;
                case URI_NEARBYRAILWAY_STRING:
                    queryBuilder.setTables("entity_nearbyrailway");
                    break;
                case URI_NEARBYAIRPORT_STRING:
                    queryBuilder.setTables("entity_nearbyairport");
                    break;
                default:
                    break;
            }

                // The cursor is handed back open; closing it is up to the caller.
                query_cursor = queryBuilder.query(DbWrapper.getInstance(MyApplication.getAppContext()).database ,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
        } catch (Exception e) {

            // Any exception from building or running the query is only logged.
            MyApplication.print(e);

        }
        return query_cursor;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] valuesArray) {

        // Opens the shared database for writing before the transaction starts on its database
        // field.
        DbWrapper.getInstance(MyApplication.getAppContext()).openWrite();

        String uriType = uri.toString();

        MyApplication.print("bulkInsert uriType : " + uriType);

        // All rows are inserted in a single transaction
        try {

            DbWrapper.getInstance(MyApplication.getAppContext()).database.beginTransaction();

            // There is no default case, so an unmatched URI commits an empty transaction.
            switch (uriType) {

                case URI_STATE_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("state", values);

                    break;
                case URI_SUB_CATEGORY_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("sub_category", values);

                    break;
                case URI_DISTRICT_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("district", values);

                    break;
                case URI_TALUK_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("taluk", values);

                    break;
                case URI_ENTITY_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("entity", values);

                    break;
                case URI_NEARBY_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("entity_nearby", values);

                    break;
                case URI_IMAGE_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("entity_image", values);

                    break;
                case URI_NEARBYHOTEL_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("entity_nearbyhotel", values);

                    break;
                case URI_NEARBYRAILWAY_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("entity_nearbyrailway", values);

                    break;
                case URI_NEARBYAIRPORT_STRING:

                    for (ContentValues values : valuesArray)
                        insertQuery("entity_nearbyairport", values);

                    break;
            }

            // Marks the transaction successful even if some rows failed, because insertQuery
            // swallows each row's exception; those rows are skipped and the rest still commit.
            DbWrapper.getInstance(MyApplication.getAppContext()).database.setTransactionSuccessful();

        } finally {
            // Runs on every path, committing if setTransactionSuccessful was reached and rolling
            // back if an exception escaped the switch first.
            DbWrapper.getInstance(MyApplication.getAppContext()).database.endTransaction();
        }

        // The count is the array length, not rows written: five values sent to an unmatched URI
        // still return 5.
        return valuesArray.length;
    }

    /**
     * Inserts one row with CONFLICT_REPLACE, so a row that clashes with an existing key replaces
     * it instead of being added twice. Sending the same data again therefore refreshes the table
     * rather than growing it.
     */
    private void insertQuery(String table_name,ContentValues values){
        try{

            DbWrapper.getInstance(MyApplication.getAppContext()).database
                    .insertWithOnConflict(table_name,null,values,SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            // Logged and swallowed so that one bad row does not stop the loop or the surrounding
            // transaction.
            MyApplication.print(e);
        }
    }


    /**
     * Deletes from the table chosen by the URI and then notifies observers of that URI.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

        String uriType = uri.toString();

        MyApplication.print(" delete >> uriType : " + uriType);
        // Stays 0 for an unmatched URI or when the delete throws.
        int rows_affected=0;


        try {
            // For these direct cases a null selection deletes every row of the table, as
            // SQLiteDatabase.delete does with a null where clause.
            switch (uriType) {
                case URI_STATE_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database
                            .delete("state",
                            selection,
                            selectionArgs);
                    break;
                case URI_SUB_CATEGORY_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database
                            .delete("sub_category",
                            selection,
                            selectionArgs);
                    break;
                case URI_DISTRICT_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("district",
                            selection,
                            selectionArgs);
                    break;
                case URI_TALUK_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("taluk",
                            selection,
                            selectionArgs);
                    break;
                case URI_ENTITY_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("entity",
                            selection,
                            selectionArgs);
                    break;
                case URI_NEARBY_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("entity_nearby",
                            selection,
                            selectionArgs);
                    break;
                case URI_IMAGE_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("entity_image",
                            selection,
                            selectionArgs);
                    break;
                // These three tables have no type column: the selection picks their rows through
                // the places (touristid) that it matches in the entity table.
                case URI_NEARBYHOTEL_STRING:
                    // The selection is spliced into a subquery on entity, so its selectionArgs
                    // fill the placeholders there. For example "a = ?" becomes "touristid IN
                    // (SELECT id FROM entity WHERE a = ?)". A null selection becomes "WHERE null",
                    // which matches nothing, unlike the direct cases. These deletes must run
                    // before the matching entity rows are removed, or the subquery finds no ids.
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("entity_nearbyhotel",
                            "touristid IN (SELECT id FROM entity WHERE " + selection + ")",
                            selectionArgs);
                    break;
                case URI_NEARBYRAILWAY_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("entity_nearbyrailway",
                            "touristid IN (SELECT id FROM entity WHERE " + selection + ")",
                            selectionArgs);
                    break;
                case URI_NEARBYAIRPORT_STRING:
                    rows_affected = DbWrapper.getInstance(MyApplication.getAppContext()).database.delete("entity_nearbyairport",
                            "touristid IN (SELECT id FROM entity WHERE " + selection + ")",
                            selectionArgs);
                    break;
            }
        }
        catch (Exception e){
            // The exception is printed and the method still notifies and returns the count held so
            // far.
            e.printStackTrace();
        }
        // Observers are notified whether or not any row was deleted, including for an unmatched
        // URI.
        getContext().getContentResolver().notifyChange(uri, null);

        return rows_affected;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and always reports zero rows updated.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Returns no MIME type for any URI.
        return null;
    }
}
