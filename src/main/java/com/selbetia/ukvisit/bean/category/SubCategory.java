/*
 * Gson-filled sub-category with an id, a parent category id, a name, a type and a thumbnail. Gson
 * and the setters use the no-argument constructor. The four-argument one builds entries in code
 * and leaves categoryId at 0.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sub-category of places. Id 0 is the "all" entry the app adds in front of the list.
 */
public class SubCategory implements Serializable {

    /**
     * Boxed, so a missing id stays null while a missing categoryId reads as 0; a null id therefore
     * cannot be mistaken for the id 0 entry.
     */
    private Integer id;
    @SerializedName("category_id")
    private int categoryId;
    private String name;
    private String type;
    @SerializedName("image_thumb")
    private String imageThumb;

    public SubCategory() {
    }

    public SubCategory(Integer id, String name, String type, String imageThumb) {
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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }
}
