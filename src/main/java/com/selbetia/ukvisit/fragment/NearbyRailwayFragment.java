/*
 * Shows the nearby railway stations for one Entity passed in the fragment arguments, using the
 * same layout as the hotel screen. newInstance stores the entity and a SearchCriteria in a Bundle.
 * onCreateView inflates fragment_hotel, reads the entity back and starts a
 * DataBaseAccessNearbyRailway task. The task fetches stations from PlacesDataManager in the
 * background, writes them onto the entity on the main thread, and then calls setupNearbyAirport to
 * attach a NearbyRailwayAdapter to contactList. The entity, contactList and task fields are shared
 * between the fragment and its inner task.
 */
package com.selbetia.ukvisit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.adapter.NearbyRailwayAdapter;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.NearbyRailway;
import com.selbetia.ukvisit.customview.AutofitRecyclerView;
import com.selbetia.ukvisit.customview.ListView;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyRailwayFragment extends Fragment  {

    /**
     * Bundle keys used by newInstance; only ARG_PARAM_DATA is read in onCreateView.
     */
    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    View view;
    Entity entity;
    int action;
    TabLayout tabLayout;
    private CardView contactCardView;
    private LinearLayout nearbyContainer;
    private LinearLayout nearbyHotelContainer;
    private AutofitRecyclerView nearbyListView;
    private AutofitRecyclerView nearbyHotelListView;
    private SearchCriteria searchCriteria;
    private ListView contactList;
    /**
     * Held so onDestroyView can cancel it; each onCreateView call replaces it with a new instance.
     */
    private DataBaseAccessNearbyRailway task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MyApplication.print("DetailsFragment >> onCreateView");
        // Reuses the hotel layout; only its contactList view is looked up here.
        view = inflater.inflate(R.layout.fragment_hotel, container, false);
        contactList = view.findViewById(R.id.contactList);
        // The background task reads entity, so it must be set before the task starts
        entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
        task = new DataBaseAccessNearbyRailway();
        // An AsyncTask runs once per instance, which is why a new one is created above rather than
        // reusing the field.
        task.execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running would fill a list that is gone; onCreateView starts a new one.
        task.cancel(false);
    }

    /**
     * Stores the entity and criteria as Serializable arguments, which getArguments returns in
     * onCreateView, also after recreation by the system.
     */
    public static NearbyRailwayFragment newInstance(Entity destination, SearchCriteria searchCriteria) {
        NearbyRailwayFragment fragment = new NearbyRailwayFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, destination);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the list from the entity's railway list. It sets a NearbyRailwayAdapter only when that
     * list is non-null and non-empty, and otherwise leaves the ListView unchanged.
     */
    private void setupNearbyAirport(Entity entity) {

        if (entity.getNearbyrailway() != null &&  !entity.getNearbyrailway().isEmpty()) {
            List<NearbyRailway> nearbyRailwayList = entity.getNearbyrailway();
            if (nearbyRailwayList!=null && nearbyRailwayList.size()>0){
                contactList.setAdapter(new NearbyRailwayAdapter(getActivity(),nearbyRailwayList));
            }

        }

    }

    /**
     * Inner class, so it reads the fragment's entity and calls back into setupNearbyAirport.
     */
    private class DataBaseAccessNearbyRailway extends AsyncTask<Void, Void,ArrayList<NearbyRailway>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NearbyRailway> doInBackground(Void... voids) {
            // Executes on a background thread; the returned list becomes the argument of
            // onPostExecute.
            return PlacesDataManager.getNearbyRailway(entity);
        }

        @Override
        protected void onPostExecute(ArrayList<NearbyRailway> nearbyRailways) {
            super.onPostExecute(nearbyRailways);
            // Stores the result on the entity first, because setupNearbyAirport reads the list
            // from the entity rather than from this parameter.
            entity.setNearbyrailway(nearbyRailways);
            setupNearbyAirport(entity);
        }
    }
}
