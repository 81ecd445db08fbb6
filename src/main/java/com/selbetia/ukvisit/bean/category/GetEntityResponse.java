/*
 * Gson model of one reply: a success flag and a content object whose three lists carry entities,
 * states and sub-categories.
 */
package com.selbetia.ukvisit.bean.category;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of tourism_details_uk, news_details and search_india:
 * {"success":1,"content":{"entity":[...],"state":[...],"subcategory":[...]}}.
 */
public class GetEntityResponse implements Serializable {

    /**
     * Boxed, so a reply without "success" leaves it null; check for null before unboxing.
     */
    private Integer success;
    private Content content;

    public Integer getSuccess() {
        return success;
    }

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {

        /**
         * Each list is null when its key is missing from content.
         */
        private List<Entity> entity;
        private List<State> state;
        private List<SubCategory> subcategory;

        public List<Entity> getEntity() {
            return entity;
        }

        public List<State> getState() {
            return state;
        }

        public List<SubCategory> getSubcategory() {
            return subcategory;
        }
    }
}
