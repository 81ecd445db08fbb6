/*
 * Maps sub-category rows between SQLite and SubCategory beans. parseCursorToObject turns each
 * cursor row into a bean, linked to its parent through category_id, and closes the cursor.
 * createContentValues packs all beans into one ContentValues array, returned as the only element
 * of a list, for insertion in one batch. Every mapping uses the SubCategoryEntry names, so they
 * stay in step with the CREATE statement and projection.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryTable {

    /*to parse the cursor data into List<SubCategory>*/
    public List<SubCategory> parseCursorToObject(Cursor cursor) {
        // Always returned, empty when the cursor is null or empty, so callers need no null check.
        List<SubCategory> nearbyArrayList = new ArrayList<>();

        try {
            if (cursor != null) {
                // The first moveToNext moves a fresh cursor onto its first row. A false result
                // means no rows, and nothing is added.
                if (cursor.moveToNext()) {
                    do {
                        SubCategory subCategory = new SubCategory();
                        // The id column becomes the bean id, and category_id becomes the parent
                        // category. The autoincrement _id is not copied.
                        subCategory.setId(cursor.getInt(cursor
                                .getColumnIndex(SubCategoryEntry.COLUMN_SUB_CATEGORY_ID)));
                        subCategory.setCategoryId(cursor.getInt(cursor
                                .getColumnIndex(SubCategoryEntry.COLUMN_CATEGORY_ID)));
                        subCategory.setName(cursor.getString(cursor
                                .getColumnIndex(SubCategoryEntry.COLUMN_NAME)));
                        // type is read straight from the row here, and createContentValues takes
                        // it from the bean, so it survives a round trip unchanged.
                        subCategory.setType(cursor.getString(cursor.getColumnIndex(SubCategoryEntry.COLUMN_TYPE)));
                        subCategory.setImageThumb(cursor.getString(cursor
                                .getColumnIndex(SubCategoryEntry.COLUMN_IMAGE_THUMB)));

                        nearbyArrayList.add(subCategory);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so the result may hold only the rows read
            // before it.
            MyApplication.print(e);
        } finally {
            // Closes the cursor unless it is already closed, on success and failure alike. The
            // caller gives up the cursor by calling this.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return nearbyArrayList;
    }

    /*To create the complete list of values into ContentValues from List<SubCategory>
    * */
    public final List<ContentValues[]> createContentValues(List<SubCategory> subCategoryList) {
        List<ContentValues[]> valuesTemp = new ArrayList<>();
        // The array length is taken before the try, so a null list throws to the caller. An empty
        // list produces a zero-length array.
        ContentValues[] listValues = new ContentValues[subCategoryList.size()];
        ContentValues values;

        try {
            for (int i = 0; i < subCategoryList.size(); i++) {
                SubCategory nearby = subCategoryList.get(i);
                values = new ContentValues();
                // _id is left out, so SQLite assigns a new key per insert. Nothing makes id
                // unique, so a repeated sub-category becomes a second row.
                values.put(SubCategoryEntry.COLUMN_SUB_CATEGORY_ID, nearby.getId());
                values.put(SubCategoryEntry.COLUMN_CATEGORY_ID, nearby.getCategoryId());
                values.put(SubCategoryEntry.COLUMN_NAME, nearby.getName());
                values.put(SubCategoryEntry.COLUMN_TYPE, nearby.getType());
                values.put(SubCategoryEntry.COLUMN_IMAGE_THUMB, nearby.getImageThumb());

                listValues[i] = values;
            }

            // Added only after every element was filled. If building any row fails, the list comes
            // back empty; otherwise it holds exactly one array, for example five sub-categories
            // give one array of five.
            valuesTemp.add(0, listValues);
        } catch (Exception e) {
            MyApplication.print(e);
        }

        return valuesTemp;
    }

    /* Inner class that defines the table contents */
    public static abstract class SubCategoryEntry implements BaseColumns {
        /**
         * SQL_CREATE_ENTRIES yields "CREATE TABLE sub_category (_id INTEGER PRIMARY KEY
         * AUTOINCREMENT, id INTEGER,category_id INTEGER,name TEXT,type TEXT,image_thumb TEXT )".
         */
        public static final String TABLE_NAME = "sub_category";
        /**
         * Same text as BaseColumns._ID. It is the table's primary key, generated by SQLite.
         */
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_SUB_CATEGORY_ID = "id";
        public static final String COLUMN_CATEGORY_ID = "category_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";

    }

    /*creating the table*/
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + SubCategoryEntry.TABLE_NAME + " (" +
            SubCategoryEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SubCategoryEntry.COLUMN_SUB_CATEGORY_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            SubCategoryEntry.COLUMN_CATEGORY_ID + TableUtil.INTEGER_TYPE + TableUtil.COMMA_SEP +
            SubCategoryEntry.COLUMN_NAME + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            SubCategoryEntry.COLUMN_TYPE + TableUtil.TEXT_TYPE + TableUtil.COMMA_SEP +
            SubCategoryEntry.COLUMN_IMAGE_THUMB + TableUtil.TEXT_TYPE + " )";


    /**
     * IF EXISTS keeps the drop from failing when sub_category was never created.
     */
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + SubCategoryEntry.TABLE_NAME;


    /*projection... ie., columns */
    public static final String[] projection = {
            SubCategoryEntry.COLUMN_ID,
            SubCategoryEntry.COLUMN_SUB_CATEGORY_ID,
            SubCategoryEntry.COLUMN_CATEGORY_ID,
            SubCategoryEntry.COLUMN_NAME,
            SubCategoryEntry.COLUMN_TYPE,
            SubCategoryEntry.COLUMN_IMAGE_THUMB,
    };
} //end class
