/*
 * Shows the contact text of one Entity on a tab page, beneath a clickable booking link.
 * newInstance packs the entity and search criteria into the fragment's arguments, and onCreateView
 * reads the entity back from them, so the fragment has to be created through newInstance.
 */
package com.selbetia.ukvisit.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;

public class ContactFragment extends Fragment {

    public static final String ARG_PARAM_ACTION = "com.selbetia.keralaorg.activity.action";
    public static final String ARG_PARAM_DATA = "com.selbetia.keralaorg.activity.data";
    public static final String ARG_PARAM_CRITERIA = "com.selbetia.keralaorg.activity.criteria";
    String data;
    Entity entity;
    View view;
    private SearchCriteria searchCriteria;
    TextView overview;
    TextView booking;
    /**
     * Only the entity and criteria go into the Bundle, both as Serializable values; the criteria
     * is stored but not read back anywhere in this class.
     */
    public static ContactFragment newInstance(Entity entity, SearchCriteria searchCriteria) {
        ContactFragment fragment = new ContactFragment();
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
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        overview = (TextView) view.findViewById(R.id.Overview);
        booking=(TextView) view.findViewById(R.id.booknow);
        booking.setClickable(true);
        // Without LinkMovementMethod the anchor produced by Html.fromHtml would be drawn styled as
        // a link but would ignore taps.
        booking.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://booking.example'> BOOK NOW </a>";
        booking.setText(Html.fromHtml(text));
        entity  =  (Entity) getArguments().getSerializable(ARG_PARAM_DATA);
        // getContact is trimmed directly, so the entity and its contact text must both be
        // non-null; leading and trailing spaces or blank lines are dropped before display.
        data=entity.getContact().trim();
        overview.setText(data);
        return view;
    }
}
