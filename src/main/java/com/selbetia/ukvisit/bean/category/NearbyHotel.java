/*
 * Gson model of one hotel entry, mapped from the keys hotelid, touristid, hotel_rate, image_thumb
 * and state. hotel_phone has no annotation and is read under its field name, so renaming that
 * field or its accessors' field would change the key Gson reads.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hotel near an entity (parentId is the entity's id). rate is a code from 34 to 38 meaning one
 * to five stars.
 */
public class NearbyHotel implements Serializable {

    /**
     * hotelid and touristid become 0 when absent, since both fields are primitive ints.
     */
    @SerializedName("hotelid")
    private int id;
    @SerializedName("touristid")
    private int parentId;
    private String name;
    /**
     * A missing hotel_rate leaves rate at 0, below the lowest code 34, so code that turns rate
     * into stars has to handle that value.
     */
    @SerializedName("hotel_rate")
    private int rate;
    @SerializedName("image_thumb")
    private String thumbImage;
    private String hotel_phone;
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

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getHotel_phone() {
        return hotel_phone;
    }

    public void setHotel_phone(String hotel_phone) {
        this.hotel_phone = hotel_phone;
    }

    public String getNameState() {
        return nameState;
    }

    public void setNameState(String nameState) {
        this.nameState = nameState;
    }
}
