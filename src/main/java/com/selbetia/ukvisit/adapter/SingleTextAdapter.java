/*
 * Fills item_single_textview rows for nearby hotels with name, state name, phone number, a Picasso
 * thumbnail, and a star rating derived from the hotel's rate code. getView reuses a recycled view
 * when one is given. It looks the children up on every call into shared fields. getCount returns 0
 * for a null list.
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
import com.selbetia.ukvisit.bean.category.NearbyHotel;

import java.util.List;

public class SingleTextAdapter extends BaseAdapter {

    final Context context;
    final LayoutInflater inflater;
    private final List<NearbyHotel> items;
    TextView name, state_name, phone_number;
    ImageView hotelimage;
    /**
     * starRate is a field, not a local, so its value carries over from one getView call to the
     * next.
     */
    float starRate = 0.0f;

    RatingBar rate;


    public SingleTextAdapter(Context context, List<NearbyHotel> nearbyHotels) {
        this.context = context;
        this.items = nearbyHotels;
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
            // Inflated with no parent, so the XML layout parameters of the row root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_single_textview, null);
        }
        name = convertView.findViewById(R.id.firstTextView);
        rate = convertView.findViewById(R.id.rating);
        state_name = convertView.findViewById(R.id.statename);
        phone_number = convertView.findViewById(R.id.info_sub_category);
        hotelimage = convertView.findViewById(R.id.image);
        // The load's callback runs later, when hotelimage may already hold another row's view.
        final ImageView rowImage = hotelimage;

        // A null entry gets no text, rating or image set.
        if (items.get(position) != null) {
            MyApplication.print("Tttttt" + items.get(position).getHotel_phone());
            name.setText(items.get(position).getName());
            state_name.setText(items.get(position).getNameState());
            phone_number.setText(items.get(position).getHotel_phone());

            // Rate codes 34 to 38 map to 1 to 5 stars; for example, a rate of 36 sets 3.0f. Any
            // other code applies starRate as it stands: 0 before any matched row, otherwise the
            // stars of the last matched row bound.
            switch (items.get(position).getRate()) {

                case 34:
                    starRate = 1.0f;
                    rate.setRating(starRate);
                    break;
                case 35:
                    starRate = 2.0f;
                    rate.setRating(starRate);
                    break;
                case 36:
                    starRate = 3.0f;
                    rate.setRating(starRate);
                    break;
                case 37:
                    starRate = 4.0f;
                    rate.setRating(starRate);
                    break;
                case 38:
                    starRate = 5.0f;
                    rate.setRating(starRate);
                    break;
                default:
                    rate.setRating(starRate);
                    break;
            }

            try {
                if (items.get(position).getThumbImage() != null) {

                    // Picasso loads the thumbnail asynchronously and sets it on success. On
                    // failure the callback puts default_image into the view captured for this row.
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
                // An exception while starting the load is logged, and the row is still returned
                // with its text and rating set.
                MyApplication.print(e);
            }
        }
        return convertView;
    }
}
