/*
 * Shows an Entity's visiting time as text. It reuses the fragment_overview layout and its Overview
 * TextView. newInstance stores the entity and a SearchCriteria in the arguments, and onCreateView
 * reads the entity back and sets the text.
 */
package com.selbetia.ukvisit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;

public class VisitingtimeFragment  extends Fragment {

    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    View view;
    Entity entity;
    TextView overview;

    private SearchCriteria searchCriteria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MyApplication.print("DetailsFragment >> onCreateView");
        // Same layout as OverviewFragment, so the TextView id is Overview even though it holds
        // visiting time here.
        view = inflater.inflate(R.layout.fragment_overview, container, false);
         overview = view.findViewById(R.id.Overview);
        entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
        // Set as returned, without the trim that OverviewFragment applies to its description.
        overview.setText(entity.getVisitingtime());
        return view;
    }
    /**
     * Stores the entity and criteria under the same keys as the other fragments, so onCreateView
     * can find ARG_PARAM_DATA.
     */
    public static VisitingtimeFragment newInstance(Entity destination, SearchCriteria searchCriteria) {
        VisitingtimeFragment fragment = new VisitingtimeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, destination);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);
        fragment.setArguments(args);
        return fragment;
    }
}
