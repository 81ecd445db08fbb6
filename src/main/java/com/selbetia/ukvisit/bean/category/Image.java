/*
 * Gson-filled image record with its own id, its owner's id, a URL and a type; only the owner id
 * needs a SerializedName, to read the lowercase key parentid.
 */
package com.selbetia.ukvisit.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of an entity; parentId is the entity's id.
 */
public class Image implements Serializable {

    /**
     * Both ids are primitive ints, so a missing key reads as 0.
     */
    private int id;
    @SerializedName("parentid")
    private int parentId;
    private String url;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
