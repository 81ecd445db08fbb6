/*
 * Reads and writes the app's cached places data through the ContentResolver against DataProvider
 * URIs. The *Table helper classes turn cursors into beans and beans into ContentValues arrays.
 * Read methods catch every exception and return whatever they had built, usually an empty list, so
 * callers see empty results rather than errors. Insert methods delete the old rows first and then
 * bulk-insert the new ones. The emergency and recent lists are kept as strings in
 * SharedPreferences instead of tables. All static methods are synchronized on the class, so only
 * one of them runs at a time.
 */
package com.selbetia.ukvisit.datamanager;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.gson.Gson;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.AppHomeData;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.District;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.bean.category.Image;
import com.selbetia.ukvisit.bean.category.Nearby;
import com.selbetia.ukvisit.bean.category.NearbyAirport;
import com.selbetia.ukvisit.bean.category.NearbyHotel;
import com.selbetia.ukvisit.bean.category.NearbyRailway;
import com.selbetia.ukvisit.bean.category.State;
import com.selbetia.ukvisit.bean.category.SubCategory;
import com.selbetia.ukvisit.bean.category.Taluk;
import com.selbetia.ukvisit.bean.emergency.Emergency;
import com.selbetia.ukvisit.bean.emergency.GetEmergencyResponse;
import com.selbetia.ukvisit.converter.MyObjectMapper;
import com.selbetia.ukvisit.databasetable.DistrictTable;
import com.selbetia.ukvisit.databasetable.EntityTable;
import com.selbetia.ukvisit.databasetable.ImageTable;
import com.selbetia.ukvisit.databasetable.NearbyAirportTable;
import com.selbetia.ukvisit.databasetable.NearbyHotelTable;
import com.selbetia.ukvisit.databasetable.NearbyRailwayTable;
import com.selbetia.ukvisit.databasetable.NearbyTable;
import com.selbetia.ukvisit.databasetable.StateTable;
import com.selbetia.ukvisit.databasetable.SubCategoryTable;
import com.selbetia.ukvisit.databasetable.TalukTable;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.provider.DataProvider;
import com.selbetia.ukvisit.utilclass.Constants;
import com.selbetia.ukvisit.utilclass.UtilClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PlacesDataManager {
	/**
	 * Preference key that getLocalString reads with.
	 */
	static String mPreference;

	/**
	 * JSON text that getLocalData parses into a GetEntityResponse.
	 */
	String localString;
	GetEntityResponse localResponse = new GetEntityResponse();

	/**
	 * default constructor
	 */
	private PlacesDataManager() {

	}

	/**
	 * Stores the string under the key named by R.string.pref_emergency. commit writes
	 * synchronously, so getEmergencyList can read the value straight after this returns.
	 */
	public static final synchronized void storeEmergency(String preference) {

		SharedPreferences sharedPref = MyApplication.getApplication()
				.getSharePreference();
		String PrefName = MyApplication.getAppContext().getString(
				R.string.pref_emergency);
		sharedPref.edit().putString(PrefName, preference).commit();
		UtilClass.showMessage("Updated", "PlacesDataManager : " + preference);

	}
	
	
	/**
	 * Stores the recent data under the key named by R.string.pref_recent. commit is synchronous,
	 * like in storeEmergency.
	 */
	public static final synchronized void storeRecent(String recentData) {

		SharedPreferences sharedPref = MyApplication.getApplication()
				.getSharePreference();
		String PrefName = MyApplication.getAppContext().getString(
				R.string.pref_recent);
		sharedPref.edit().putString(PrefName, recentData).commit();
		UtilClass.showMessage("Updated", "PlacesDataManager : " + recentData);

	}


	/**
	 * Returns an empty GetEntityResponse when localString is null or empty, fails the JSON
	 * validity check, or makes Gson throw. Otherwise it returns the parsed object.
	 */
	public final synchronized GetEntityResponse getLocalData() {
		GetEntityResponse localResponse = new GetEntityResponse();

		if (localString != null && localString.length() > 0) {
			MyObjectMapper mapper = new MyObjectMapper();
			if (mapper.isJSONValid(localString)) {

				try {
					localResponse = new Gson().fromJson(localString,
							GetEntityResponse.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return localResponse;
	}


	/**
	 * Returns null when nothing is stored under mPreference.
	 */
	public static final synchronized String getLocalString() {

		SharedPreferences sharedPref = MyApplication.getApplication()
				.getSharePreference();
		return sharedPref.getString(mPreference, null);

	}

	

	/**
	 * Finds the nearby rows with the same parentid and type, then swaps each one for the full
	 * Entity from the same category and type. The lookup uses indexOf, so it matches through
	 * Entity.equals. A nearby row with no such Entity is skipped. Any exception returns the
	 * entities collected up to that point.
	 */
	public static final synchronized ArrayList<Entity> getNearby(Entity entity) {
		ArrayList<Entity> entities = new ArrayList<Entity>();
		ArrayList<Nearby> nearbies = new ArrayList<Nearby>();
		try {
			String parentID = entity.getId() + "";
			String nearType = entity.getType();
			String Selection = "parentid = ? "
					+ " AND " + "type = ? ";
			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_NEARBY_TABLE, NearbyTable.projection,
							Selection, new String[] { parentID, nearType }, null);
			NearbyTable table = new NearbyTable();
			nearbies = table.parseCursorToObject(cursor);
			if (nearbies != null && !nearbies.isEmpty()) {
				SearchCriteria criteria = new SearchCriteria();
				criteria.setCategoryID(entity.getCategoryId());
				criteria.setSearchType(entity.getType());
				// This criteria sets only the category and the type. getEntities adds a
				// subcategory, state or taluk filter only for nonzero ids, and turns a null search
				// name into "%%".
				ArrayList<Entity> sourceEntities = getEntities(criteria);
				// One probe object is reused for every nearby row; only its id changes before each
				// indexOf.
				Entity fetchItem = new Entity();
				for (Nearby each : nearbies) {
					fetchItem.setId(each.getId());
					int index = sourceEntities.indexOf(fetchItem);
					if (index >= 0) {
						entities.add(sourceEntities.get(index));
					}
				}
			}

		} catch (Exception e) {
			MyApplication.print(e);
		}
		return entities;

	}

	/**
	 * Returns the images whose parentid equals the entity's id and whose type equals the entity's
	 * type. Any failure gives an empty list.
	 */
	public static final synchronized ArrayList<Image> getImages(Entity entity) {
		ArrayList<Image> images = new ArrayList<Image>();
		try {
			String parentID = entity.getId() + "";
			String imageType = entity.getType();
			String Selection = "parentid = ? "
					+ " AND " + "type = ? ";

			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_IMAGE_TABLE, ImageTable.projection,
							Selection, new String[] { parentID, imageType },
							null);
			ImageTable table = new ImageTable();
			images = table.parseCursorToObject(cursor);

		} catch (Exception e) {
			MyApplication.print(e);
		}
		return images;

	}

	
	/**
	 * Matches on touristid only, with no type filter, unlike getImages and getNearby.
	 */
	public static final synchronized ArrayList<NearbyAirport> getNearbyAirport(
			Entity entity) {
		ArrayList<NearbyAirport> nearbyAirports = new ArrayList<NearbyAirport>();
		try {
			String parentID = entity.getId() + "";

			String Selection = "touristid = ? ";

			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_NEARBYAIRPORT_TABLE, NearbyAirportTable.projection,
							Selection, new String[] { parentID },
							null);
			NearbyAirportTable table = new NearbyAirportTable();
			nearbyAirports = table.parseCursorToObject(cursor);

		} catch (Exception e) {
			MyApplication.print(e);
		}
		return nearbyAirports;

	}
	
	/**
	 * Same lookup as getNearbyAirport, by touristid alone, against the hotel table.
	 */
	public static final synchronized ArrayList<NearbyHotel> getNearbyHotel(
			Entity entity) {
		ArrayList<NearbyHotel> nearbyHotels = new ArrayList<NearbyHotel>();
		try {
			String parentID = entity.getId() + "";

			String Selection = "touristid = ? ";

			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_NEARBYHOTEL_TABLE, NearbyHotelTable.projection,
							Selection, new String[] { parentID },
							null);
			NearbyHotelTable table = new NearbyHotelTable();
			nearbyHotels = table.parseCursorToObject(cursor);

		} catch (Exception e) {
			MyApplication.print(e);
		}
		return nearbyHotels;

	}
	
	/**
	 * Same lookup by touristid, against the railway table.
	 */
	public static final synchronized ArrayList<NearbyRailway> getNearbyRailway(
			Entity entity) {
		ArrayList<NearbyRailway> nearbyRailways = new ArrayList<NearbyRailway>();
		try {
			String parentID = entity.getId() + "";

			String Selection = "touristid = ? ";

			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_NEARBYRAILWAY_TABLE, NearbyRailwayTable.projection,
							Selection, new String[] { parentID },
							null);
			NearbyRailwayTable table = new NearbyRailwayTable();
			nearbyRailways = table.parseCursorToObject(cursor);

		} catch (Exception e) {
			MyApplication.print(e);
		}
		return nearbyRailways;

	}

	public static final synchronized List<SubCategory> getSubCategory() {

		List<SubCategory> subCategories = new ArrayList<SubCategory>();
		try {
			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_SUB_CATEGORY_TABLE,
							SubCategoryTable.projection, null, null, null);
			SubCategoryTable table = new SubCategoryTable();
			subCategories = table.parseCursorToObject(cursor);
		} catch (Exception e) {
			MyApplication.print(e);
		}
		// The "all" entry with id 0 is added only when rows exist, so an empty cache still gives
		// an empty list. getEntities treats subcategory id 0 as "no subcategory filter".
		if (!subCategories.isEmpty()) {

			subCategories
					.add(0,
							new SubCategory(
									0,
									MyApplication
											.getAppContext()
											.getString(R.string.all_data),
									null, null));
		}
		return subCategories;

	}

	/**
	 * Loads all districts and all taluks with two queries, then nests each taluk under every
	 * district whose id equals the taluk's parentId. The nested loop costs districts times taluks
	 * comparisons. An exception partway through returns the districts as filled so far.
	 */
	public static final synchronized ArrayList<District> getDistricts() {
		ArrayList<District> districts = new ArrayList<District>();
		List<Taluk> taluks = new ArrayList<Taluk>();
		try {
			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_DISTRICT_TABLE,
							DistrictTable.projection, null, null, null);
			DistrictTable table = new DistrictTable();
			districts = table.parseCursorToObject(cursor);

			cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_TALUK_TABLE, TalukTable.projection,
							null, null, null);

			TalukTable talukTable = new TalukTable();
			taluks = talukTable.parseCursorToObject(cursor);

			for (District each : districts) {

				for (Taluk taluk : taluks) {
					if (each.getId() == taluk.getParentId()) {
						each.getTaluks().add(taluk);
					}
				}
				// Sorting uses Taluk's natural ordering. It runs before the default taluk is
				// inserted, so "all taluks" stays first even in a district with no taluks.
				Collections.sort(each.getTaluks());
				each.getTaluks().add(0, addDefaultTaluk());
			}

		} catch (Exception e) {
			MyApplication.print(e);
		}

		return districts;

	}

	/**
	 * Builds a fresh id-0 taluk on each call, so no two districts share the same object. Id 0
	 * makes getEntities skip the taluk filter.
	 */
	private static synchronized Taluk addDefaultTaluk() {

		return new Taluk(0, MyApplication.getAppContext().getString(
				R.string.all_taluks), null, null);
	}

	// //////////////////////ENTITY
	// ITEM///////////////////////////////////////////////////
	public static final synchronized ArrayList<Entity> getEntities(
			SearchCriteria criteria) {

		// Builds the WHERE clause step by step. category_id is always filtered, each other id only
		// when it is nonzero, and the name always goes through LIKE. For example, category 3,
		// subcategory 0, state 5, taluk 0 and name "fort" give "category_id = ? AND state_id = ?
		// AND name LIKE ?" with args ["3","5","%fort%"]. A null name becomes "%%", which matches
		// any non-null name.
		ArrayList<Entity> entities = new ArrayList<Entity>();
		try {
			ArrayList<String> args = new ArrayList<String>();
			String criteria2 = "category_id = ? ";
			args.add(String.valueOf(criteria.getCategoryID()));
			if (criteria.getSubCategoryID() != 0) {
				criteria2 += " AND " + "subcategory_id"
						+ " = ? ";
				args.add(String.valueOf(criteria.getSubCategoryID()));
			}
			if (criteria.getStateID() != 0) {
				criteria2 += " AND " + "state_id"
						+ " = ? ";
				args.add(String.valueOf(criteria.getStateID()));
			}
			if (criteria.getTalukId() != 0) {
				criteria2 += " AND " + "taluk_id"
						+ " = ? ";
				args.add(String.valueOf(criteria.getTalukId()));
			}
			criteria2 += " AND " + "name" + " LIKE ? ";
			args.add("%"
					+ ((criteria.getSearchName() != null) ? criteria
							.getSearchName() : "") + "%");

			// The IT company category passes a null sort order and keeps the provider's default
			// order. Every other category sorts by "name " followed by criteria.getSortType().
			Cursor cursor = MyApplication
					.getAppContext()
					.getContentResolver()
					.query(DataProvider.CONTENT_URI_ENTITY_TABLE, EntityTable.projection,
							criteria2,
							convertArrayListToArray(args),
							(criteria.getCategoryID() == Constants.IT_COMPANY_ID) ? null
									: "name "
											+ criteria.getSortType());

			EntityTable table = new EntityTable();
			entities = table.parseCursorToObjects(cursor);
		} catch (Exception e) {
			MyApplication.print(e);
		}

		return entities;

	}

	public static final synchronized List<Entity> getEntities() {

		// Returns every entity row with no filter and no sort order.
		List<Entity> entities = new ArrayList<Entity>();
		try {

			Cursor cursor = MyApplication
					.getAppContext()
					.getContentResolver()
					.query(DataProvider.CONTENT_URI_ENTITY_TABLE, EntityTable.projection,
							null,
							null,
							null);
			EntityTable table = new EntityTable();
			entities = table.parseCursorToObjects(cursor);
		} catch (Exception e) {
			MyApplication.print(e);
		}
		return entities;

	}

	// /////////////////////LIST STATE
	// TABLE///////////////////////////////////////////////

	public static final synchronized List<State> getStates() {

		// The id-0 entry is added only when states exist. getEntities treats state id 0 as "no
		// state filter".
		List<State> states = new ArrayList<State>();

		try {
			Cursor cursor = MyApplication.getAppContext().getContentResolver()
					.query(DataProvider.CONTENT_URI_STATE_TABLE, StateTable.projection,
							null, null, null);
			StateTable table = new StateTable();
			states = table.parseCursorToObject(cursor);
		} catch (Exception e) {
			MyApplication.print(e);
		}
		if (!states.isEmpty()) {
			states.add(0, new State(0, MyApplication.getAppContext().getString(
					R.string.all_districts)));
		}
		return states;

	}

	/**
	 * Copies the list in order, so the ith "?" in the selection binds the ith argument.
	 */
	private static synchronized String[] convertArrayListToArray(
			ArrayList<String> arrayList) {

		String[] strings = new String[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++)
			strings[i] = arrayList.get(i);
		return strings;
	}

	// ///////////////////////////EMERGENCY LIST ///////////////////////////
	public static final synchronized List<Emergency> getEmergencyList(
			SearchCriteria criteria) {

		// Reads back the JSON that storeEmergency saved. If the conversion throws, or returns null
		// so that getContent throws, the empty list is returned instead.
		List<Emergency> emergencyList = new ArrayList<Emergency>();
		try {
			MyObjectMapper mapper = new MyObjectMapper();
			GetEmergencyResponse response = mapper.convertStringToObject(
					GetEmergencyResponse.class, MyApplication.getInstance()
							.getSharePreference()
							.getString(MyApplication.getAppContext().getString(R.string.pref_emergency), null));

			emergencyList = response.getContent();
		} catch (Exception e) {
			MyApplication.print(e);
		}

		return emergencyList;

	}

	// //////////////////////ENTITY ITEM ///////////////////////////////////////////////
	public static final synchronized Entity getEntity(Nearby nearby,
			SearchCriteria criteria) {
		Entity entity = null;
		// The type is wrapped in % so any entity whose type contains the search type matches,
		// while the id must match exactly. The array order follows the placeholders in the
		// selection.
		String[] selectionArgs = { "%" + criteria.getSearchType() + "%",
				nearby.getId() + "" };
		String selection = "type LIKE ? "
				+ " AND " + "id = ? ";
		MyApplication.print("Selection : " + selection);
		MyApplication.print("selectionARG : " + selectionArgs[0] + " , "
				+ selectionArgs[1]);
		try {
			Cursor cursor = MyApplication
					.getAppContext()
					.getContentResolver()
					.query(DataProvider.CONTENT_URI_ENTITY_TABLE, EntityTable.projection,
							selection,
							selectionArgs,
							null);
			EntityTable table = new EntityTable();
			// entity stays null when the query or the parsing throws.
			entity = table.parseCursorToObject(cursor);

		} catch (Exception e) {
			MyApplication.print(e);
		}

		return entity;

	}

	public static final synchronized void insertMultipleDistrict(
			List<District> districts) {
		MyApplication.print("insertMultipleDistrict List<District> >>  Started");

		// Both deletes run outside the try, so a failure here reaches the caller. A failure after
		// them leaves both tables empty.
		MyApplication.getAppContext().getContentResolver()
				.delete(DataProvider.CONTENT_URI_DISTRICT_TABLE, null, null);
		MyApplication.getAppContext().getContentResolver()
				.delete(DataProvider.CONTENT_URI_TALUK_TABLE, null, null);

		try {

			DistrictTable table = new DistrictTable();
			// Index 0 holds the district rows and index 1 the taluk rows built from the same
			// districts.
			List<ContentValues[]> list = table.createContentValues(districts);

			MyApplication
					.getAppContext()
					.getContentResolver()
					.bulkInsert(DataProvider.CONTENT_URI_DISTRICT_TABLE, list.get(0));
			MyApplication.getAppContext().getContentResolver()
					.bulkInsert(DataProvider.CONTENT_URI_TALUK_TABLE, list.get(1));

		} catch (Exception e) {
			MyApplication.print(e);
		} finally {

			MyApplication
					.print("insertMultipleDistrict List<District> >>>>  End");
		}

	}

	public static final synchronized void insertMultipleState(List<State> states) {
		// AppHomeData.clear() runs before the state rows are replaced.
		AppHomeData.clear();
		MyApplication.print("insertMultipleDistrict List<District> >>  Started");

		// Every state row is deleted before the new ones are inserted, so the table holds only the
		// list passed in.
		MyApplication.getAppContext().getContentResolver()
				.delete(DataProvider.CONTENT_URI_STATE_TABLE, null, null);

		try {

			StateTable table = new StateTable();
			List<ContentValues[]> list = table.createContentValues(states);

			MyApplication.getAppContext().getContentResolver()
					.bulkInsert(DataProvider.CONTENT_URI_STATE_TABLE, list.get(0));

		} catch (Exception e) {
			MyApplication.print(e);
		} finally {

			MyApplication
					.print("insertMultipleDistrict List<District> >>>>  End");
		}

	}

	public static final synchronized void insertMultipleSubCategories(
			List<SubCategory> categories) {
		MyApplication.print("insertMultipleState(List<SubCategory>  Started");

		// Every subcategory row is deleted before the new ones are inserted.
		MyApplication.getAppContext().getContentResolver()
				.delete(DataProvider.CONTENT_URI_SUB_CATEGORY_TABLE, null, null);

		try {

			SubCategoryTable table = new SubCategoryTable();
			List<ContentValues[]> list = table.createContentValues(categories);

			MyApplication.getAppContext().getContentResolver()
					.bulkInsert(DataProvider.CONTENT_URI_SUB_CATEGORY_TABLE, list.get(0));

		} catch (Exception e) {
			MyApplication.print(e);
		} finally {

			MyApplication.print("insertMultipleState(List<SubCategory> End");
		}

	}

	public static final synchronized void insertMultiData(
			List<Entity> items, SearchCriteria criteria) {
		MyApplication.print("insertMultiData List<VehicleModel> >>  Started");

		try {

			EntityTable table = new EntityTable();
			// The map is keyed by table name. Each entry replaces the rows of that table whose
			// type matches the search type, and keys the switch does not list are ignored.
			Map<String, ContentValues[]> map = table.createContentValues(items,
					criteria);

			Iterator<Entry<String, ContentValues[]>> it = map.entrySet().iterator();

			// Entries are handled in map iteration order. An exception stops the loop, leaving
			// tables already handled replaced and later ones unchanged.
			while (it.hasNext()) {
				Entry<String, ContentValues[]> pair = it.next();
				switch (pair.getKey()) {
				case "entity":

					// LIKE with no wildcards acts as an equality test that ignores ASCII case in
					// SQLite. Incoming entities whose ids already exist under another type still
					// replace those rows, through the table's UNIQUE(id) ON CONFLICT REPLACE.
					MyApplication
							.getAppContext()
							.getContentResolver()
							.delete(DataProvider.CONTENT_URI_ENTITY_TABLE,
									"type"
											+ " LIKE ? ",
									new String[] { criteria.getSearchType() });
					MyApplication
							.getAppContext()
							.getContentResolver()
							.bulkInsert(DataProvider.CONTENT_URI_ENTITY_TABLE,
									pair.getValue());
					break;
				case "entity_nearby":
					MyApplication
							.getAppContext()
							.getContentResolver()
							.delete(DataProvider.CONTENT_URI_NEARBY_TABLE,
									"type"
											+ " LIKE ? ",
									new String[] { criteria.getSearchType() });
					MyApplication
							.getAppContext()
							.getContentResolver()
							.bulkInsert(DataProvider.CONTENT_URI_NEARBY_TABLE,
									pair.getValue());
					break;
				case "entity_image":
					MyApplication
							.getAppContext()
							.getContentResolver()
							.delete(DataProvider.CONTENT_URI_IMAGE_TABLE,
									"type"
											+ " LIKE ? ",
									new String[] { criteria.getSearchType() });
					MyApplication
							.getAppContext()
							.getContentResolver()
							.bulkInsert(DataProvider.CONTENT_URI_IMAGE_TABLE,
									pair.getValue());
					
					break;
				case "entity_nearbyhotel":
					MyApplication
							.getAppContext()
							.getContentResolver()
							.delete(DataProvider.CONTENT_URI_NEARBYHOTEL_TABLE,
									"type"
											+ " LIKE ? ",
									new String[] { criteria.getSearchType() });
					MyApplication
							.getAppContext()
							.getContentResolver()
							.bulkInsert(DataProvider.CONTENT_URI_NEARBYHOTEL_TABLE,
									pair.getValue());
					break;
				case "entity_nearbyairport":
					MyApplication
							.getAppContext()
							.getContentResolver()
							.delete(DataProvider.CONTENT_URI_NEARBYAIRPORT_TABLE,
									"type"
											+ " LIKE ? ",
									new String[] { criteria.getSearchType() });
					MyApplication
							.getAppContext()
							.getContentResolver()
							.bulkInsert(DataProvider.CONTENT_URI_NEARBYAIRPORT_TABLE,
									pair.getValue());
					break;
				case "entity_nearbyrailway":
					MyApplication
							.getAppContext()
							.getContentResolver()
							.delete(DataProvider.CONTENT_URI_NEARBYRAILWAY_TABLE,
									"type"
											+ " LIKE ? ",
									new String[] { criteria.getSearchType() });
					MyApplication
							.getAppContext()
							.getContentResolver()
							.bulkInsert(DataProvider.CONTENT_URI_NEARBYRAILWAY_TABLE,
									pair.getValue());
					break;

				}

			}

		} catch (Exception e) {
			MyApplication.print(e);
		} finally {

			MyApplication.print(" insertMultiData List<VehicleModel> >>  End");
		}

	}
}
