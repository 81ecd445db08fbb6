/*
 * Gson-filled link record that carries the nearby entity's name, thumbnail and type beside the two
 * ids. The keys parentid and image_thumb are mapped by SerializedName to parentId and thumbImage.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of the entity_nearby table: the entity with this id lies near the entity parentId.
 */
public class Nearby implements Serializable {

    /**
     * Both ids are primitive ints, so a missing key reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private int id;
    @SerializedName("parentid")
    private int parentId;
    private String name;
    @SerializedName("image_thumb")
    private String thumbImage;
    private String type;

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

    public void setType(String type) {
        this.type = type;
    }
}
