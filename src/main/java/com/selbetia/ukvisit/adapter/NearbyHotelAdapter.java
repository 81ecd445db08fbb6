/*
 * Binds a list of NearbyHotel names into item_sort_row rows with single selection. selectedPos
 * holds the one highlighted row and starts at 0, so the first row is highlighted before any tap.
 * Tapping a name moves the highlight and passes that hotel to OnSortItemClickListener.
 */
package com.selbetia.ukvisit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.bean.category.NearbyHotel;

import java.util.ArrayList;
import java.util.List;

public class NearbyHotelAdapter extends RecyclerView.Adapter<NearbyHotelAdapter.ViewHolder> {
    private List<NearbyHotel> items = new ArrayList<>();
    private OnSortItemClickListener mListener;
    private int selectedPos = 0;

    public NearbyHotelAdapter(FragmentActivity activity, List<NearbyHotel> amenities, OnSortItemClickListener itemClickListener) {
        this.items = amenities;
        this.mListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The selected state of the row and the background of the name are both derived from
        // selectedPos, so rebinding alone moves the highlight.
        holder.itemView.setSelected(selectedPos == position);

        final TextView nameTextView = holder.nameTextView;
        nameTextView.setText(items.get(position).getName());

        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the previous and the new row are marked changed so each rebinds. From
                // selection 0, tapping row 2 gives row 0 list_time_boarder and row 2
                // list_time_boarder_dark.
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);
                // There is no null check, so a non-null listener must be passed to the
                // constructor.
                mListener.selectedItem(items.get(position));
            }
        });

        if (selectedPos == position) {
            nameTextView.setBackgroundResource(R.drawable.list_time_boarder_dark);
        } else {
            nameTextView.setBackgroundResource(R.drawable.list_time_boarder);
        }

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor replaces the initial empty one and must be non-null.
        return items.size();
    }

    public interface OnSortItemClickListener {

        void selectedItem(NearbyHotel amenity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTextView;

        public ViewHolder(View view) {
            super(view);
            view.setClickable(true);
            nameTextView = view.findViewById(R.id.title);
        }

    }
}
