/*
 * Keeps entities, subcategories and states in static lists and loads each one from
 * PlacesDataManager the first time it is asked for. Each getter treats a null list the same as an
 * empty one and reloads it, so an empty result from the data manager is fetched again on every
 * call. clear() nulls all three lists, which makes the next call to every getter reload its list.
 */
package com.selbetia.ukvisit.api;

import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.State;
import com.selbetia.ukvisit.bean.category.SubCategory;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AppHomeData {

    static List<Entity> entity = new ArrayList<>();
    static List<SubCategory> subCategories = new ArrayList<>();
    static ArrayList<State> states = new ArrayList<>();

    private AppHomeData() {
    }

    public static List<Entity> getEntities() {
        if (entity == null || entity.isEmpty()) {
            MyApplication.print("Categories not here >>");
            // An empty SearchCriteria is passed here, so the cached entity list is always the
            // unfiltered one.
            entity = PlacesDataManager.getEntities(new SearchCriteria());
        } else {
            MyApplication.print("Categories already here >>");
        }
        return entity;
    }

    public static List<SubCategory> getSubCategory() {
        if (subCategories == null || subCategories.isEmpty()) {
            subCategories = PlacesDataManager.getSubCategory();
        }
        return subCategories;
    }

    public static List<State> getStates() {
        if (states == null || states.isEmpty()) {
            MyApplication.print("districts not here >>");
            // The cast requires PlacesDataManager.getStates to return an ArrayList; any other List
            // type throws ClassCastException here.
            states = (ArrayList<State>) PlacesDataManager.getStates();
        } else {
            MyApplication.print("districts already here >>");
        }
        return states;
    }


    /**
     * The lists are set to null rather than emptied. The getters test for null first, so they
     * rebuild them instead of failing.
     */
    public static void clear() {
        entity = null;
        states = null;
        subCategories = null;
    }

    /**
     * Orders SubCategory by id, highest first. For ids 3 and 7, compare(3, 7) gives 7 - 3 = 4,
     * which is positive, so 7 sorts ahead of 3.
     */
    private static class CustomComparator implements Comparator<SubCategory> {
        @Override
        public int compare(SubCategory s1, SubCategory s2) {
            return (s2.getId() - s1.getId());
        }
    }
}
