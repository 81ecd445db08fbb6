/*
 * A place record with server ids, names, contact details, coordinates, images and lists of nearby
 * hotels, airports and railway stations. Gson maps the underscored JSON keys through
 * SerializedName, while nearbyhotel, nearbyairport, nearbyrailway, visitingtime and image are read
 * under their own names. Equality and the hash code depend on the id alone. Copies of one record
 * with different contents therefore count as the same entity in lists and hash sets.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A place or news item, as the server sends it and as EntityTable stores it. Two entities are
 * equal when their server ids are equal (PlacesDataManager.getNearby looks them up with indexOf).
 */
public class Entity implements Serializable {

    /**
     * A boxed Integer, so a record without an id keeps null; equals and hashCode treat two null
     * ids as equal.
     */
    private Integer id;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("subcategory_id")
    private int subcategoryId;
    private String name;
    private String type;
    private String description;
    private String time;
    private String contact;
    @SerializedName("district_id")
    private int districtId;
    @SerializedName("taluk_id")
    private int talukId;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("taluk_name")
    private String talukName;
    @SerializedName("image_thumb")
    private String imageThumb;
    private String email;
    /**
     * Boxed, so a missing coordinate stays null instead of becoming 0.
     */
    private Double longitude;
    private Double latitude;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("state_name")
    private String stateName;
    private String visitingtime;
    /**
     * Declared as ArrayList, unlike the nearby lists, so callers get that concrete type.
     */
    private ArrayList<Image> image;
    /**
     * These lists stay null when the JSON lacks them; nothing here swaps null for an empty list
     * the way District.getTaluks does.
     */
    private List<NearbyHotel> nearbyhotel;
    private List<NearbyAirport> nearbyairport;
    private List<NearbyRailway> nearbyrailway;

    public Integer getId() {
        return id;
    }

    /**
     * Changing the id of an entity already held in a hash set or map changes its hash and leaves
     * it in the wrong bucket.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubCategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getTalukId() {
        return talukId;
    }

    public void setTalukId(int talukId) {
        this.talukId = talukId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setTalukName(String talukName) {
        this.talukName = talukName;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getVisitingtime() {
        return visitingtime;
    }

    public void setVisitingtime(String visitingtime) {
        this.visitingtime = visitingtime;
    }

    public ArrayList<Image> getImage() {
        return image;
    }

    public void setImage(ArrayList<Image> image) {
        this.image = image;
    }

    public List<NearbyHotel> getNearbyhotel() {
        return nearbyhotel;
    }

    public void setNearbyhotel(List<NearbyHotel> nearbyhotel) {
        this.nearbyhotel = nearbyhotel;
    }

    public List<NearbyAirport> getNearbyairport() {
        return nearbyairport;
    }

    public void setNearbyairport(List<NearbyAirport> nearbyairport) {
        this.nearbyairport = nearbyairport;
    }

    public List<NearbyRailway> getNearbyrailway() {
        return nearbyrailway;
    }

    public void setNearbyrailway(List<NearbyRailway> nearbyrailway) {
        this.nearbyrailway = nearbyrailway;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) is false.
        if (!(o instanceof Entity)) {
            return false;
        }
        Entity other = (Entity) o;
        // Only the id is compared: two Entity objects with id 5 and different names are equal, and
        // two with null ids are equal as well.
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating null ids as equal; keep this in
        // step with equals.
        return id != null ? id.hashCode() : 0;
    }
}
