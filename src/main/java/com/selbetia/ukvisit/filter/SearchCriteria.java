package com.selbetia.ukvisit.filter;

import com.selbetia.ukvisit.databasetable.TableUtil;
import com.selbetia.ukvisit.utilclass.Constants;

import java.io.Serializable;

/**
 * What to fetch from the server (searchType, searchName, searchCriteriaAction) and how to filter
 * the stored places (PlacesDataManager.getEntities). A new criteria lists the app's places by name
 * in ascending order; a sub-category, state or taluk id of 0 means no filter.
 */
public class SearchCriteria implements Serializable {

    private String searchType;
    private String searchName;
    private int searchCriteriaAction;
    /**
     * True when the places came from a server search rather than from the local store.
     */
    private boolean searchAction;
    private int categoryID = Constants.DEFAULT_PAGE_ID;
    private int subCategoryID;
    private int stateID;
    private int talukId;
    private String sortType = TableUtil.ASC;

    public SearchCriteria() {
    }

    public SearchCriteria(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public int getSearchCriteriaAction() {
        return searchCriteriaAction;
    }

    public void setSearchCriteriaAction(int searchCriteriaAction) {
        this.searchCriteriaAction = searchCriteriaAction;
    }

    public boolean getSearchAction() {
        return searchAction;
    }

    public void setSearchAction(boolean searchAction) {
        this.searchAction = searchAction;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getSubCategoryID() {
        return subCategoryID;
    }

    public void setSubCategoryID(int subCategoryID) {
        this.subCategoryID = subCategoryID;
    }

    public int getStateID() {
        return stateID;
    }

    public void setStateID(int stateID) {
        this.stateID = stateID;
    }

    public int getTalukId() {
        return talukId;
    }

    public void setTalukId(int talukId) {
        this.talukId = talukId;
    }

    public String getSortType() {
        return sortType;
    }
}
