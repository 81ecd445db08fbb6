/*
 * Shows the airports near one entity in a list. onCreateView reads the entity from the arguments
 * and starts a DataBaseAccessNearbyAirport task. The task queries PlacesDataManager off the main
 * thread, then stores the result on the entity and binds it to contactList through
 * NearbyAirportAdapter. onDestroyView cancels the task, so each created view has its own load.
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
import com.selbetia.ukvisit.adapter.NearbyAirportAdapter;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.NearbyAirport;
import com.selbetia.ukvisit.customview.AutofitRecyclerView;
import com.selbetia.ukvisit.customview.ListView;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyAirportFragment extends Fragment {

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
    /**
     * Kept so onDestroyView can cancel the load started with the current view.
     */
    private DataBaseAccessNearbyAirport task;
    private CardView contactCardView;
    private SearchCriteria searchCriteria;


    TabLayout tabLayout;


    public NearbyAirportFragment() {
        // Required empty public constructor
    }



    /**
     * The entity and criteria are stored in the arguments Bundle, where onCreateView reads the
     * entity back.
     */
    public static NearbyAirportFragment newInstance(Entity entity, SearchCriteria searchCriteria) {
        NearbyAirportFragment fragment = new NearbyAirportFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, entity);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyApplication.print("DetailsFragment >> onCreateView");
        view = inflater.inflate(R.layout.fragment_hotel, container, false);
        contactList = (ListView) view.findViewById(R.id.contactList);
        // The entity must be set before the background task reads it
        entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
        task = new DataBaseAccessNearbyAirport();
        task.execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running would fill a list that is gone; onCreateView starts a new one.
        task.cancel(false);
    }

    private void setupNearbyAirport(Entity entity){
        // A null or empty list sets no adapter, so the list stays as inflated with no rows. The
        // inner check repeats the outer one and always passes once reached.
        if(entity.getNearbyairport() != null && !entity.getNearbyairport().isEmpty()){
            List<NearbyAirport> nearbyairport = entity.getNearbyairport();
            if(null != nearbyairport && nearbyairport.size() > 0){
                contactList.setAdapter(new NearbyAirportAdapter(getActivity(), nearbyairport));
            }
        }

    }



    private class DataBaseAccessNearbyAirport extends AsyncTask<Void, Void, ArrayList<NearbyAirport>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ArrayList<NearbyAirport> doInBackground(Void... params) {
            // Reads the shared entity field set in onCreateView.
            return PlacesDataManager.getNearbyAirport(entity);
        }

        /**
         * After cancel, AsyncTask calls onCancelled instead of this method, so a cancelled load
         * never touches the list.
         */
        protected void onPostExecute(ArrayList<NearbyAirport> nearbyAirport) {
            super.onPostExecute(nearbyAirport);
            // Overwrites the entity's nearby-airport list with the query result, which may be
            // null, before binding it.
            entity.setNearbyairport(nearbyAirport);
            setupNearbyAirport(entity);
        }
    }
}
