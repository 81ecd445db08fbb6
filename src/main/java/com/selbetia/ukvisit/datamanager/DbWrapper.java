/*
 * Defines and versions the local SQLite database that caches tourism data in ten tables, through
 * Android's SQLiteOpenHelper. Callers get the one shared helper from getInstance, then call
 * openWrite or openRead to store a handle in the public database field. onCreate builds every
 * table on first use. onUpgrade drops them all and rebuilds, so any version change discards every
 * cached row. openWrite and openRead work on mInstance, so getInstance must first have been called
 * with a non-null context, or they throw NullPointerException.
 */
package com.selbetia.ukvisit.datamanager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbWrapper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "UKTourism.db";
	public SQLiteDatabase database;
	/**
	 * Raising this number makes onUpgrade run on existing installs, which wipes every table before
	 * recreating it.
	 */
	private static final int DATABASE_VERSION = 2;
	private static DbWrapper mInstance = null;

	/**
	 * Creates the instance only on the first call that has a non-null context; later calls ignore
	 * their context. Returns null while no instance exists and context is null.
	 */
	public static synchronized DbWrapper getInstance(Context context) {

		if (mInstance == null && context != null) {
			mInstance = new DbWrapper(context);
		}

		return mInstance;

	}

	/**
	 * The handle replaces whatever database held before, so a later openRead overwrites a writable
	 * handle with the helper's readable one.
	 */
	public void openWrite() throws SQLException {
		database = mInstance.getWritableDatabase();

	}

	public void openRead() throws SQLException {
		database = mInstance.getReadableDatabase();
	}

	public DbWrapper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// In every table, _id is the local autoincrement key and id is a separate column holding
		// the record's own id, so the same id can appear in many rows.
		String stateTable = "CREATE TABLE state ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "name TEXT,"
				+ "image_thumb TEXT )";

		db.execSQL(stateTable);

		String subcategoryTable = "CREATE TABLE sub_category ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "category_id INTEGER,"
				+ "name TEXT,"
				+ "type TEXT,"
				+ "image_thumb TEXT )";

		db.execSQL(subcategoryTable);

		String districtTable = "CREATE TABLE district ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "name TEXT,"
				+ "image_thumb TEXT )";

		db.execSQL(districtTable);

		String talukTable = "CREATE TABLE taluk ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "district_id INTEGER,"
				+ "name TEXT,"
				+ "image_thumb TEXT )";

		db.execSQL(talukTable);

		// UNIQUE(id) ON CONFLICT REPLACE makes an insert with an existing id replace the old row
		// instead of failing, so bulk inserts here act as upserts keyed on id. Note that
		// subcategory_id is declared TEXT while the other foreign ids are INTEGER.
		String entityTable = "CREATE TABLE entity ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "name TEXT,"
				+ "category_id INTEGER,"
				+ "subcategory_id TEXT,"
				+ "type TEXT,"
				+ "description TEXT,"
				+ "time TEXT,"
				+ "contact TEXT,"
				+ "district_id INTEGER,"
				+ "taluk_id INTEGER,"
				+ "district_name TEXT,"
				+ "taluk_name TEXT,"
				+ "image_thumb TEXT,"
				+ "email TEXT,"
				+ "state_id INTEGER,"
				+ "visitingtime TEXT,"
				+ "state_name TEXT,"
				+ "longitude TEXT,"
				+ "latitude TEXT, UNIQUE ("
				+ "id) ON CONFLICT REPLACE)";

		db.execSQL(entityTable);

		String imageTable = "CREATE TABLE entity_image ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "parentid INTEGER,"
				+ "type TEXT,"
				+ "url TEXT )";

		db.execSQL(imageTable);

		String nearbyTable = "CREATE TABLE entity_nearby ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id INTEGER,"
				+ "parentid INTEGER,"
				+ "name TEXT,"
				+ "type TEXT,"
				+ "image_thumb TEXT )";

		db.execSQL(nearbyTable);
		
		// The hotel, airport and railway tables link back to an entity through touristid rather
		// than parentid, and they declare no type column.
		String nearbyHotelTable = "CREATE TABLE entity_nearbyhotel ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "hotelid INTEGER,"
				+ "touristid INTEGER,"
				+ "name TEXT,"
				+ "hotel_rate INTEGER,"
				+ "image_thumb TEXT,"
				+ "hotel_phone TEXT,"
				+ "state TEXT )";

		db.execSQL(nearbyHotelTable);
		
		String nearbyAirportTable = "CREATE TABLE entity_nearbyairport ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "airportid INTEGER,"
				+ "touristid INTEGER,"
				+ "name TEXT,"
				+ "image_thumb TEXT,"
				+ "state TEXT )";

		db.execSQL(nearbyAirportTable);				
		
		String nearbyrailwayTable = "CREATE TABLE entity_nearbyrailway ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "railwayid INTEGER,"
				+ "touristid INTEGER,"
				+ "name TEXT,"
				+ "image_thumb TEXT,"
				+ "state TEXT )";

		db.execSQL(nearbyrailwayTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped whatever oldVersion is, then onCreate rebuilds the current
		// schema, so no data survives an upgrade.
		db.execSQL("DROP TABLE IF EXISTS state");
		db.execSQL("DROP TABLE IF EXISTS sub_category");
		db.execSQL("DROP TABLE IF EXISTS district");
		db.execSQL("DROP TABLE IF EXISTS taluk");
		db.execSQL("DROP TABLE IF EXISTS entity");
		db.execSQL("DROP TABLE IF EXISTS entity_image");
		db.execSQL("DROP TABLE IF EXISTS entity_nearby");
		db.execSQL("DROP TABLE IF EXISTS entity_nearbyhotel");
		db.execSQL("DROP TABLE IF EXISTS entity_nearbyairport");
		db.execSQL("DROP TABLE IF EXISTS entity_nearbyrailway");
		
		onCreate(db);

	}

}
