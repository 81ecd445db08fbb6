package com.selbetia.ukvisit.bean.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What PropertyActivity lists: a title, the search type of its places and the sub-categories of
 * its chip bar (PropertyActivity adds its "All" chip to this list).
 */
public class Category implements Serializable {

    private String name;
    private String type;
    private List<SubCategory> subCategories = new ArrayList<>();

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

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
