/*
 * Shows the nearby hotels for one Entity passed in the fragment arguments. newInstance packs the
 * entity and a SearchCriteria into a Bundle, and onCreateView reads the entity back and starts a
 * DataBaseAccessNearbyHotels task. The task fetches the hotels from PlacesDataManager on a
 * background thread. Back on the main thread it stores them on the entity and calls
 * setupNearbyHotel, which attaches a SingleTextAdapter to contactList. The fragment and its inner
 * task share the entity and contactList fields.
 */
package com.selbetia.ukvisit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.adapter.SingleTextAdapter;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.NearbyHotel;
import com.selbetia.ukvisit.customview.ListView;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class NearbyHotelFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes under; onCreateView reads back only ARG_PARAM_DATA.
     */
    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    View view;
    Entity entity;
    private SearchCriteria searchCriteria;
    private ListView contactList;
    /**
     * Kept so onDestroyView can cancel the load; replaced each time onCreateView runs.
     */
    private DataBaseAccessNearbyHotels task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MyApplication.print("DetailsFragment >> onCreateView");
        view = inflater.inflate(R.layout.fragment_hotel, container, false);
        contactList = view.findViewById(R.id.contactList);
        // The background task reads entity, so it must be set before the task starts
        entity = (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
        // An AsyncTask instance can execute only once, so each new view gets a fresh task.
        task = new DataBaseAccessNearbyHotels();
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
     * Both values go in as Serializable; getArguments returns this Bundle in onCreateView, also
     * after the system recreates the fragment.
     */
    public static NearbyHotelFragment newInstance(Entity destination, SearchCriteria searchCriteria) {
        NearbyHotelFragment fragment = new NearbyHotelFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, destination);
        args.putSerializable(ARG_PARAM_CRITERIA, searchCriteria);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets an adapter only when the hotel list is non-null and has at least one element; a null or
     * empty result leaves the ListView's current adapter in place.
     */
    private void setupNearbyHotel(Entity entity) {

        if (entity.getNearbyhotel() != null &&  !entity.getNearbyhotel().isEmpty()) {
            List<NearbyHotel> nearbyHotelList = entity.getNearbyhotel();
            if (nearbyHotelList !=null && nearbyHotelList.size()>0){
                contactList.setAdapter(new SingleTextAdapter(getActivity(),nearbyHotelList));
            }

        }

    }

    /**
     * Non-static inner class, so it can read the fragment's entity and call setupNearbyHotel.
     */
    private class DataBaseAccessNearbyHotels extends AsyncTask<Void, Void,ArrayList<NearbyHotel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NearbyHotel> doInBackground(Void... voids) {
            // Runs off the main thread; the returned list is handed to onPostExecute, which runs
            // on the main thread.
            return PlacesDataManager.getNearbyHotel(entity);
        }

        @Override
        protected void onPostExecute(ArrayList<NearbyHotel> nearbyhotels) {
            super.onPostExecute(nearbyhotels);
            // Replaces the entity's hotel list with the fetched one, which setupNearbyHotel then
            // reads back from the entity.
            entity.setNearbyhotel(nearbyhotels);
            setupNearbyHotel(entity);
        }
    }
}
