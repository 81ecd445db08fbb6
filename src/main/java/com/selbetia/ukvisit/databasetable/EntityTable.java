/*
 * Maps entity rows between a SQLite table and Entity beans, and prepares batched inserts for
 * entities together with their images and nearby hotels, airports and railways.
 * parseCursorToObjects and parseCursorToObject read cursors built with projection into beans and
 * then close the cursor. createContentValues goes the other way. It collects one ContentValues per
 * entity plus the child rows produced by ImageTable and the nearby-table helpers, and returns them
 * keyed by target table name. The search type from SearchCriteria is written into the type column
 * of entity and image rows, so all rows of one call share it.
 */
package com.selbetia.ukvisit.databasetable;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntityTable {
    /**
     * Lists every column of the table, including _id. The parsers look columns up by name, so the
     * order here does not matter to them.
     */
    public static final String[] projection = {
            EntityEntry.COLUMN_ID,
            EntityEntry.COLUMN_CATEGORY_ID,
            EntityEntry.COLUMN_SUB_CATEGORY_ID,
            EntityEntry.COLUMN_ENTITY_ID,
            EntityEntry.COLUMN_NAME,
            EntityEntry.COLUMN_TYPE,
            EntityEntry.COLUMN_DESCRIPTION,
            EntityEntry.COLUMN_TIME,
            EntityEntry.COLUMN_CONTACT,
            EntityEntry.COLUMN_DISTRICT_ID,
            EntityEntry.COLUMN_TALUK_ID,
            EntityEntry.COLUMN_DISTRICT_NAME,
            EntityEntry.COLUMN_TALUK_NAME,
            EntityEntry.COLUMN_IMAGE_THUMB,
            EntityEntry.COLUMN_EMAIL,
            EntityEntry.COLUMN_LONGITUDE,
            EntityEntry.COLUMN_LATITUDE,
            EntityEntry.COLUMN_STATE_ID,
            EntityEntry.COLUMN_VISITING_TIME,
            EntityEntry.COLUMN_STATE_NAME

    };
    /**
     * Prefix for the start and end log lines of createContentValues.
     */
    private final String TAG = "EntityTable";
    /**
     * The UNIQUE clause with ON CONFLICT REPLACE makes an insert with an existing server id delete
     * the old row and add the new one. Re-saving an entity therefore replaces it instead of
     * duplicating it, and the replacement row gets a new _id. Longitude and latitude are TEXT
     * columns, so the parsers read them back as strings and parse them.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + EntityEntry.TABLE_NAME + " (" +
                    EntityEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    EntityEntry.COLUMN_ENTITY_ID + " INTEGER," +
                    EntityEntry.COLUMN_NAME + " TEXT," +
                    EntityEntry.COLUMN_CATEGORY_ID + " INTEGER," +
                    EntityEntry.COLUMN_SUB_CATEGORY_ID + " TEXT," +
                    EntityEntry.COLUMN_TYPE + " TEXT," +
                    EntityEntry.COLUMN_DESCRIPTION + " TEXT," +
                    EntityEntry.COLUMN_TIME + " TEXT," +
                    EntityEntry.COLUMN_CONTACT + " TEXT," +
                    EntityEntry.COLUMN_DISTRICT_ID + " INTEGER," +
                    EntityEntry.COLUMN_TALUK_ID + " INTEGER," +
                    EntityEntry.COLUMN_DISTRICT_NAME + " TEXT," +
                    EntityEntry.COLUMN_TALUK_NAME + " TEXT," +
                    EntityEntry.COLUMN_IMAGE_THUMB + " TEXT," +
                    EntityEntry.COLUMN_EMAIL + " TEXT," +
                    EntityEntry.COLUMN_STATE_ID + " INTEGER," +
                    EntityEntry.COLUMN_VISITING_TIME + " TEXT," +
                    EntityEntry.COLUMN_STATE_NAME + " TEXT," +
                    EntityEntry.COLUMN_LONGITUDE + " TEXT," +
                    EntityEntry.COLUMN_LATITUDE + " TEXT, " +
                    "UNIQUE (" + EntityEntry.COLUMN_ENTITY_ID + ") ON CONFLICT REPLACE)";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + EntityEntry.TABLE_NAME;

    public EntityTable() {
    }

    /**
     * Reads every row from the cursor's current position into a list and closes the cursor in
     * finally. A null or empty cursor gives an empty list. If a field read throws outside its own
     * try, the error is logged and the entities built so far are returned.
     */
    public ArrayList<Entity> parseCursorToObjects(Cursor cursor) {
        ArrayList<Entity> entities = new ArrayList<Entity>();
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    do {

                        Entity entity = new Entity();
                        // The id read has its own try, so a failing read leaves the id unset and
                        // the rest of the row is still read.
                        try {
                            entity.setId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_ENTITY_ID)));
                        } catch (Exception e) {
                            MyApplication.print(e);
                        }
                        entity.setCategoryId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_CATEGORY_ID)));
                        entity.setSubCategoryId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_SUB_CATEGORY_ID)));
                        entity.setName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_NAME)));
                        entity.setType(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_TYPE)));
                        entity.setDescription(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_DESCRIPTION)));
                        entity.setTime(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_TIME)));
                        entity.setContact(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_CONTACT)));
                        entity.setDistrictId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_DISTRICT_ID)));
                        entity.setTalukId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_TALUK_ID)));
                        entity.setDistrictName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_DISTRICT_NAME)));
                        entity.setTalukName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_TALUK_NAME)));
                        entity.setImageThumb(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_IMAGE_THUMB)));
                        entity.setEmail(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_EMAIL)));
                        entity.setVisitingtime(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_VISITING_TIME)));
                        // A null coordinate leaves the bean's value untouched. Text that is not a
                        // number throws NumberFormatException, which is caught here, so only this
                        // field is lost.
                        try {
                            String longitudeStr = cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_LONGITUDE));
                            if (longitudeStr != null) {
                                entity.setLongitude(Double.parseDouble(longitudeStr));
                            }
                        } catch (Exception e) {
                            MyApplication.print(e);
                        }
                        // Handled the same way as longitude: for example, the stored text "51.5"
                        // becomes 51.5, while null is skipped.
                        try {
                            String latitude = cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_LATITUDE));
                            if (latitude != null) {
                                entity.setLatitude(Double.parseDouble(latitude));
                            }
                        } catch (Exception e) {
                            MyApplication.print(e);
                        }
                        // State fields are read after the coordinates here but before them in the
                        // single-row parser; the order has no effect because columns are looked up
                        // by name.
                        entity.setStateId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_STATE_ID)));
                        entity.setStateName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_STATE_NAME)));
                        entities.add(entity);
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
        return entities;
    }

    /**
     * Reads only the first row reached by one moveToNext, then closes the cursor. When the cursor
     * is null or empty it returns a new Entity rather than null. After a failure, the returned
     * Entity has only the fields set before it.
     */
    public Entity parseCursorToObject(Cursor cursor) {
        Entity entity = new Entity();
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    try {
                        entity.setId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_ENTITY_ID)));
                    } catch (Exception e) {
                        MyApplication.print(e);
                    }

                    entity.setCategoryId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_CATEGORY_ID)));
                    entity.setSubCategoryId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_SUB_CATEGORY_ID)));
                    entity.setName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_NAME)));
                    entity.setType(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_TYPE)));
                    entity.setDescription(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_DESCRIPTION)));
                    entity.setTime(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_TIME)));
                    entity.setContact(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_CONTACT)));
                    entity.setDistrictId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_DISTRICT_ID)));
                    entity.setTalukId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_TALUK_ID)));
                    entity.setDistrictName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_DISTRICT_NAME)));
                    entity.setTalukName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_TALUK_NAME)));
                    entity.setImageThumb(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_IMAGE_THUMB)));
                    entity.setEmail(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_EMAIL)));

                    entity.setStateId(cursor.getInt(cursor.getColumnIndex(EntityEntry.COLUMN_STATE_ID)));
                    entity.setStateName(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_STATE_NAME)));
                    entity.setVisitingtime(cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_VISITING_TIME)));

                    // Coordinates are parsed last, each in its own try, so bad text there cannot
                    // stop the other fields from being set.
                    try {
                        String longitudeStr = cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_LONGITUDE));
                        if (longitudeStr != null) {
                            entity.setLongitude(Double.parseDouble(longitudeStr));
                        }
                    } catch (Exception e) {
                        MyApplication.print(e);
                    }
                    try {
                        String latitude = cursor.getString(cursor.getColumnIndex(EntityEntry.COLUMN_LATITUDE));
                        if (latitude != null) {
                            entity.setLatitude(Double.parseDouble(latitude));
                        }
                    } catch (Exception e) {
                        MyApplication.print(e);
                    }

                }
            }
        } catch (Exception e) {
            MyApplication.print(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Builds one ContentValues per entity and gathers the child rows of all entities into one flat
     * list per child table. Keys are table names: "entity", ImageTable's table,
     * NearbyAirportTable's table, and literal keys for the hotel, railway and nearby rows. Each
     * value is an array, which is zero-length when no rows were produced. If anything throws
     * inside the loop, no key is put and an empty map is returned.
     */
    public final HashMap<String, ContentValues[]> createContentValues(final List<Entity> entities, SearchCriteria criteria) {

        MyApplication.print(TAG + "processPropertyActivities createContentValues >>  Started");

        HashMap<String, ContentValues[]> contentValues = new HashMap<>();

        // One accumulating list per child table; each helper's rows for every entity are appended
        // in entity order.
        ArrayList<ContentValues> imageContentValues = new ArrayList<>();
        ImageTable imageTable = new ImageTable();

        ArrayList<ContentValues> nearbyContentValues = new ArrayList<>();
        NearbyTable nearbyTable = new NearbyTable();

        ArrayList<ContentValues> entityNearbyHotelContentValues = new ArrayList<>();
        NearbyHotelTable nearbyHotelTable = new NearbyHotelTable();

        ArrayList<ContentValues> entityNearbyAriportContentValues = new ArrayList<>();
        NearbyAirportTable nearbyAirportTable = new NearbyAirportTable();


        ArrayList<ContentValues> entityNearbyRailwatContentValues = new ArrayList<>();
        NearbyRailwayTable nearbyRailwayTable = new NearbyRailwayTable();


        // The array is sized up front from the list, so a null list throws here, outside the try,
        // and the exception reaches the caller.
        ContentValues[] entityConvertValues = new ContentValues[entities.size()];
        try {
            for (int i = 0; i < entities.size(); i++) {
                Entity entity = entities.get(i);
                ContentValues contentValue = new ContentValues();

                contentValue.put(EntityEntry.COLUMN_ENTITY_ID, entity.getId());
                contentValue.put(EntityEntry.COLUMN_CATEGORY_ID, entity.getCategoryId());
                contentValue.put(EntityEntry.COLUMN_SUB_CATEGORY_ID, entity.getSubcategoryId());
                // The name and the search type are trimmed. A null name or search type throws,
                // which the catch below turns into an empty map.
                contentValue.put(EntityEntry.COLUMN_NAME, entity.getName().trim());
                // The type column holds the criteria's search type, not a value taken from the
                // entity.
                contentValue.put(EntityEntry.COLUMN_TYPE, criteria.getSearchType().trim());
                contentValue.put(EntityEntry.COLUMN_DESCRIPTION, entity.getDescription());
                contentValue.put(EntityEntry.COLUMN_TIME, entity.getTime());
                contentValue.put(EntityEntry.COLUMN_CONTACT, entity.getContact());
                contentValue.put(EntityEntry.COLUMN_DISTRICT_ID, entity.getDistrictId());
                contentValue.put(EntityEntry.COLUMN_TALUK_ID, entity.getTalukId());
                contentValue.put(EntityEntry.COLUMN_IMAGE_THUMB, entity.getImageThumb());
                contentValue.put(EntityEntry.COLUMN_EMAIL, entity.getEmail());

                // Coordinates go into TEXT columns and are parsed back with Double.parseDouble by
                // the readers.
                contentValue.put(EntityEntry.COLUMN_LONGITUDE, entity.getLongitude());
                contentValue.put(EntityEntry.COLUMN_LATITUDE, entity.getLatitude());
                contentValue.put(EntityEntry.COLUMN_STATE_ID, entity.getStateId());
                contentValue.put(EntityEntry.COLUMN_STATE_NAME, entity.getStateName());
                contentValue.put(EntityEntry.COLUMN_VISITING_TIME, entity.getVisitingtime());
                entityConvertValues[i] = contentValue;

                // ImageTable catches its own errors, so a null image list adds no rows instead of
                // aborting this loop.
                imageContentValues.addAll(imageTable.createContentValues(entity.getImage(), criteria));

                entityNearbyHotelContentValues.addAll(nearbyHotelTable.createContentValues(entity.getNearbyhotel(), criteria));
                // NearbyAirportTable also returns an empty list for a null input, because its loop
                // sits inside its own try.
                entityNearbyAriportContentValues.addAll(nearbyAirportTable.createContentValues(entity.getNearbyairport(), criteria));
                entityNearbyRailwatContentValues.addAll(nearbyRailwayTable.createContentValues(entity.getNearbyrailway(), criteria));

            }

            contentValues.put("entity_nearbyhotel", convertArrayListToArray(entityNearbyHotelContentValues));
            contentValues.put(NearbyAirportTable.NearBYAirportEntry.TABLE_NAME, convertArrayListToArray(entityNearbyAriportContentValues));
            contentValues.put("entity_nearbyrailway", convertArrayListToArray(entityNearbyRailwatContentValues));

            contentValues.put(ImageTable.ImageEntry.TABLE_NAME, convertArrayListToArray(imageContentValues));
            contentValues.put("entity_nearby", convertArrayListToArray(nearbyContentValues));
            // The entity array is put last, after all child arrays, so a map that has this key
            // also holds every other key.
            contentValues.put(EntityEntry.TABLE_NAME, entityConvertValues);

        } catch (Exception e) {
            MyApplication.print(e);
        }
        MyApplication.print(TAG + "createContentValues >>  End");

        return contentValues;
    }


    /**
     * Copies the list into an array of the same size and order; an empty list gives a zero-length
     * array, never null.
     */
    private ContentValues[] convertArrayListToArray(ArrayList<ContentValues> list) {
        ContentValues[] retValues = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            retValues[i] = list.get(i);
        }
        return retValues;
    }


    /**
     * Column names shared by the schema, the projection and both directions of mapping.
     * COLUMN_ENTITY_ID is the server id, stored under the name "id" and distinct from the local
     * _id.
     */
    public static abstract class EntityEntry implements BaseColumns {
        public static final String TABLE_NAME = "entity";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_CATEGORY_ID = "category_id";
        public static final String COLUMN_SUB_CATEGORY_ID = "subcategory_id";
        public static final String COLUMN_ENTITY_ID = "id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_DESCRIPTION = "description";
        public static final String COLUMN_TIME = "time";
        public static final String COLUMN_CONTACT = "contact";
        public static final String COLUMN_DISTRICT_ID = "district_id";
        public static final String COLUMN_TALUK_ID = "taluk_id";
        public static final String COLUMN_DISTRICT_NAME = "district_name";
        public static final String COLUMN_TALUK_NAME = "taluk_name";
        public static final String COLUMN_IMAGE_THUMB = "image_thumb";
        public static final String COLUMN_EMAIL = "email";
        public static final String COLUMN_LONGITUDE = "longitude";
        public static final String COLUMN_LATITUDE = "latitude";
        public static final String COLUMN_STATE_ID = "state_id";
        public static final String COLUMN_STATE_NAME = "state_name";
        public static final String COLUMN_VISITING_TIME = "visitingtime";
    }


}
