/*
 * Supplies rows for nearby railway stations from item_single_textview, showing name, state name
 * and a thumbnail loaded with Picasso, with the rating bar and rating text hidden. A recycled view
 * is reused when given. Its child views are looked up again on every call into shared fields
 * rather than a holder. A null list counts as empty in getCount, while getView reads the list
 * without that check.
 */
package com.selbetia.ukvisit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.bean.category.NearbyRailway;

import java.util.List;

public class NearbyRailwayAdapter extends BaseAdapter {

    final Context context;
    final LayoutInflater inflater;
    private final List<NearbyRailway> items;
    TextView name, state_name, rating;
    ImageView hotelimage;
    RatingBar ratingBar;

    public NearbyRailwayAdapter(Context context, List<NearbyRailway> NearbyRailwayList) {
        this.context = context;
        this.items = NearbyRailwayList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the row root's layout parameters from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_single_textview, null);
        }

        name = convertView.findViewById(R.id.firstTextView);
        rating = convertView.findViewById(R.id.rating_txt);
        state_name = convertView.findViewById(R.id.statename);
        hotelimage = convertView.findViewById(R.id.image);
        // The load's callback runs later, when hotelimage may already hold another row's view.
        final ImageView rowImage = hotelimage;
        ratingBar = convertView.findViewById(R.id.rating);
        // Station rows show no rating, so both rating widgets are hidden each time a row is built.
        ratingBar.setVisibility(View.GONE);
        rating.setVisibility(View.GONE);

        // Null entries are left without text or image.
        if (items.get(position) != null) {
            name.setText(items.get(position).getName());
            state_name.setText(items.get(position).getNameState());

            try {
                if (items.get(position).getThumbImage() != null) {

                    // The load runs asynchronously and Picasso sets the bitmap itself on success.
                    // onError alone acts, putting default_image into the view captured for this
                    // row.
                    Picasso.with(context)
                            .load(items.get(position).getThumbImage())
                            .into(hotelimage, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                    rowImage.setImageResource(R.drawable.default_image);
                                }
                            });
                }
            } catch (Exception e) {
                // Exceptions raised while starting the load are logged; the row is returned with
                // its text already set.
                MyApplication.print(e);
            }

        }
        return convertView;
    }
}
