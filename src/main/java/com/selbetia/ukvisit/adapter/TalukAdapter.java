/*
 * Binds a list of Taluk names into item_sort_row rows with single selection. selectedPos names the
 * one highlighted row and starts at 0, so the first row shows highlighted before any tap. Tapping
 * a name moves the highlight there and hands that Taluk to OnSortItemClickListener.
 */
package com.selbetia.ukvisit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.bean.category.Taluk;

import java.util.List;

public class TalukAdapter extends RecyclerView.Adapter<TalukAdapter.ViewHolder> {
    private final List<Taluk> items;
    OnSortItemClickListener mListener;
    private int selectedPos = 0;

    public TalukAdapter(List<Taluk> items, OnSortItemClickListener mListener) {
        this.mListener = mListener;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Selection state and background both come from selectedPos, so moving the highlight only
        // needs a rebind.
        holder.itemView.setSelected(selectedPos == position);

        final TextView nameTextView = holder.nameTextView;
        nameTextView.setText(items.get(position).getName());

        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row and then the new row are marked changed so both rebind. With row 1
                // selected, tapping row 4 redraws row 1 with list_time_boarder and row 4 with
                // list_time_boarder_dark.
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);
                // Called with no null check, so the listener given to the constructor must be
                // non-null.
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
        // The list is kept by reference and must be non-null; outside changes appear only after a
        // notify call.
        return items.size();
    }

    public interface OnSortItemClickListener {

        void selectedItem(Taluk talukItem);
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
