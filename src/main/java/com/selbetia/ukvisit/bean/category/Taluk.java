package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A taluk of a district (parentId is the district id). Taluks sort by name; a null name sorts
 * first.
 */
public class Taluk implements Serializable, Comparable<Taluk> {

    private Integer id;
    private int parentId;
    private String name;
    /**
     * Set only through the constructor, which mirrors SubCategory's (id, name, type, imageThumb).
     */
    private String type;
    @SerializedName("image_thumb")
    private String imageThumb;

    public Taluk() {
    }

    public Taluk(int id, String name, String type, String imageThumb) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.imageThumb = imageThumb;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    @Override
    public int compareTo(Taluk other) {
        String mine = name != null ? name : "";
        String theirs = other.name != null ? other.name : "";
        return mine.compareTo(theirs);
    }
}
