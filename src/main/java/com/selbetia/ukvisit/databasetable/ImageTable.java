/*
 * Maps image rows between a SQLite table and Image beans. parseCursorToObject reads a cursor built
 * with projection into a list of images. createContentValues turns an entity's images into rows,
 * which EntityTable gathers under this table's name.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Image;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;

public class ImageTable {

    public static final String[] projection = {
            ImageEntry.COLUMN_ID,
            ImageEntry.COLUMN_IMGAE_ID,
            ImageEntry.COLUMN_PARENT_ID,
            ImageEntry.COLUMN_URL,
            ImageEntry.COLUMN_TYPE,
    };
    /**
     * There is no UNIQUE constraint, unlike the entity table, so inserting the same image twice
     * stores two rows.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ImageEntry.TABLE_NAME + " (" +
                    ImageTable.ImageEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    ImageTable.ImageEntry.COLUMN_IMGAE_ID + " INTEGER," +
                    ImageTable.ImageEntry.COLUMN_PARENT_ID + " INTEGER," +
                    ImageTable.ImageEntry.COLUMN_TYPE + " TEXT," +
                    ImageTable.ImageEntry.COLUMN_URL + " TEXT )";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + ImageEntry.TABLE_NAME;

    public ImageTable() {
    }

    /**
     * Reads every row from the cursor's current position and closes the cursor in finally. A null
     * or empty cursor gives an empty list, and a failure returns the images read so far.
     */
    public ArrayList<Image> parseCursorToObject(Cursor cursor) {
        ArrayList<Image> images = new ArrayList<Image>();
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    do {
                        Image image = new Image();
                        image.setId(cursor.getInt(cursor.getColumnIndex(ImageTable.ImageEntry.COLUMN_IMGAE_ID)));
                        image.setParentId(cursor.getInt(cursor.getColumnIndex(ImageTable.ImageEntry.COLUMN_PARENT_ID)));
                        image.setUrl(cursor.getString(cursor.getColumnIndex(ImageTable.ImageEntry.COLUMN_URL)));
                        image.setType(cursor.getString(cursor.getColumnIndex(ImageTable.ImageEntry.COLUMN_TYPE)));
                        images.add(image);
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
        return images;
    }

    /**
     * Builds one row per image, in list order. Every row's type column takes the criteria's search
     * type rather than a value from the image. A null list, or any failure, is logged and yields
     * the rows built so far, which is an empty list when the input is null.
     */
    public final ArrayList<ContentValues> createContentValues(final ArrayList<Image> images, final SearchCriteria criteria) {
        ArrayList<ContentValues> contentValues = new ArrayList<>();

        try {
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                ContentValues contentValue = new ContentValues();

                contentValue.put(ImageEntry.COLUMN_IMGAE_ID, image.getId());
                contentValue.put(ImageEntry.COLUMN_PARENT_ID, image.getParentId());
                contentValue.put(ImageEntry.COLUMN_URL, image.getUrl());
                contentValue.put(ImageEntry.COLUMN_TYPE, criteria.getSearchType());
                contentValues.add(contentValue);

            }
        } catch (Exception e) {
            MyApplication.print(e);
        }
        return contentValues;
    }

    /**
     * The server image id is stored as "id", separate from the local _id key.
     */
    public static abstract class ImageEntry implements BaseColumns {
        public static final String TABLE_NAME = "entity_image";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_IMGAE_ID = "id";
        public static final String COLUMN_PARENT_ID = "parentid";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_TYPE = "type";
    }


}
