/*
 * Gson-filled district with an id, a name, a thumbnail and a list of taluks; only image_thumb
 * needs a SerializedName.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A district and its taluks. getTaluks never returns null, so callers can add to it directly.
 */
public class District implements Serializable {

    private int id;
    private String name;
    @SerializedName("image_thumb")
    private String imageThumb;
    /**
     * An explicit "taluks": null in the JSON makes Gson overwrite this initial list with null,
     * hence the reset in getTaluks.
     */
    private List<Taluk> taluks = new ArrayList<>();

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

    /**
     * The new list is stored, so later calls see the same list and items added to it stay.
     */
    public List<Taluk> getTaluks() {
        if (taluks == null) {
            taluks = new ArrayList<>();
        }
        return taluks;
    }
}
