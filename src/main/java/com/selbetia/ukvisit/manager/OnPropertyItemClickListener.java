/*
 * Callback that receives a list of entities, the SearchCriteria behind it and an int position.
 */
package com.selbetia.ukvisit.manager;

import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;

public interface OnPropertyItemClickListener {
    void selectedItem(ArrayList<Entity> entityList, SearchCriteria searchCriteria, int position);
}
