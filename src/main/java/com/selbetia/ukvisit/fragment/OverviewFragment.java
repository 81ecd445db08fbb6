/*
 * Shows an Entity's description as text. newInstance puts the entity and a SearchCriteria into the
 * arguments Bundle. onCreateView inflates fragment_overview, reads the entity back and writes its
 * trimmed description into the Overview TextView.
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

public class OverviewFragment  extends Fragment {

    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    View view;
    Entity entity;
    TextView overview;
    String data;
    private SearchCriteria searchCriteria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MyApplication.print("DetailsFragment >> onCreateView");
        view = inflater.inflate(R.layout.fragment_overview, container, false);
         overview = view.findViewById(R.id.Overview);
        // The entity comes from the Bundle built by newInstance under ARG_PARAM_DATA.
        entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
        // The description must be non-null, since trim is called on it; trim removes leading and
        // trailing whitespace before display.
        data = entity.getDescription().trim();
        overview.setText(data);
        return view;
    }
    /**
     * Packs both values as Serializable arguments so they survive the fragment being recreated.
     */
    public static OverviewFragment newInstance(Entity destination, SearchCriteria searchCriteria) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, destination);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);
        fragment.setArguments(args);
        return fragment;
    }
}
