package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A region of the app ("state" on the wire). Id 0 is the "all" entry added by PlacesDataManager.
 */
public class State implements Serializable {

    private int id;
    private String name;
    @SerializedName("image_thumb")
    private String imageThumb;

    public State() {
    }

    public State(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }
}
