/*
 * Gson model of one airport entry. Its ids come from the keys airportid and touristid, the
 * thumbnail from image_thumb and the state name from state. Because these field names differ from
 * the JSON keys, renaming a field does not change the key it reads.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An airport near an entity (parentId is the entity's id).
 */
public class NearbyAirport implements Serializable {

    /**
     * Primitive ints, so an entry without airportid or touristid gets 0.
     */
    @SerializedName("airportid")
    private int id;
    @SerializedName("touristid")
    private int parentId;
    private String name;
    @SerializedName("image_thumb")
    private String thumbImage;
    @SerializedName("state")
    private String nameState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getNameState() {
        return nameState;
    }

    public void setNameState(String nameState) {
        this.nameState = nameState;
    }
}
