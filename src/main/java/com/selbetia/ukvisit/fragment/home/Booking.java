/*
 * Shows a fixed layout with no data or interaction: onCreateView logs the call, inflates the
 * layout and returns it, and it inflates a new view on every call.
 */
package com.selbetia.ukvisit.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;

public class Booking extends Fragment {

    View view;


    public Booking() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyApplication.print("DetailsFragment >> onCreateView");

        view = inflater.inflate(R.layout.fragment_dish_details, container, false);


        return view;
    }

}
