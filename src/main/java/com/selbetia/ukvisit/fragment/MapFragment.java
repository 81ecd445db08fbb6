/*
 * Shows a map image and a caption for one entity. Tapping either one opens directions to that
 * entity's latitude and longitude in the maps app. The entity comes from the arguments set by
 * newInstance, and both tap handlers build the same intent from it.
 */
package com.selbetia.ukvisit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.customview.AutofitRecyclerView;
import com.selbetia.ukvisit.customview.ListView;
import com.selbetia.ukvisit.filter.SearchCriteria;

public class MapFragment extends Fragment  {

    /**
     * These key strings are shared with the other detail fragments, so a Bundle built for one uses
     * the same keys.
     */
    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";

    View view;

    int action;

    Entity entity;

    private LinearLayout nearbyHotelContainer;
    private AutofitRecyclerView nearbyHotelListView;
    private LinearLayout nearbyContainer;
    private AutofitRecyclerView nearbyListView;
    private ListView contactList;
    private CardView contactCardView;
    private SearchCriteria searchCriteria;

    ImageView map;

    TabLayout tabLayout;

    TextView txtmap;


    public MapFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyApplication.print("DetailsFragment >> onCreateView");
        view = inflater.inflate(R.layout.fragment_map, container, false);
        map = (ImageView) view.findViewById(R.id.image);
        txtmap = (TextView) view.findViewById(R.id.firstTextView);
        // Requires arguments from newInstance; a fragment created through the empty constructor
        // alone has no arguments, so this line throws.
        entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination parameter is the coordinates joined as "latitude,longitude",
                // read from the entity at tap time. Restricting the intent to the maps app package
                // means no other app can take it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="+entity.getLatitude()+","+entity.getLongitude()+""));
                intent.setPackage("com.google.android.apps.maps");
                // If the maps app is not installed, resolveActivity returns null and the tap does
                // nothing, instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        txtmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same intent as the map image's handler, so changes to the destination format
                // must be made in both places.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="+entity.getLatitude()+","+entity.getLongitude()+""));
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * The entity and criteria go into the arguments Bundle, so they survive fragment recreation;
     * both must be Serializable.
     */
    public static MapFragment newInstance(Entity entity, SearchCriteria searchCriteria) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, entity);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);
        fragment.setArguments(args);
        return fragment;
    }


}
