/*
 * Binds Entity objects into item_single_textview rows. Each ViewHolder looks up its name, state
 * and image views once and hides the rating widgets at creation, so binding only fills in content.
 * Taps go to PropertyAdapterListener.selectedRow with an index rather than the Entity, so the
 * caller maps that index back to its own list.
 */
package com.selbetia.ukvisit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.manager.PropertyAdapterListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * List of places: name, region and thumbnail per row. A tap reports the row's position.
 */
public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.ViewHolder> {
    private final Context context;
    private final List<Entity> items;
    private final PropertyAdapterListener listener;

    public PropertyAdapter(Context context, List<Entity> items, PropertyAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_textview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Entity entity = items.get(position);
        holder.name.setText(entity.getName());
        holder.state.setText(entity.getStateName());
        // Both branches set an image, so a reused holder never keeps the previous entity's
        // picture. A null thumbnail and a failed load both end at default_image.
        if (entity.getImageThumb() != null) {
            Picasso.with(context).load(entity.getImageThumb()).error(R.drawable.default_image).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.default_image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound; the listener must be
                // non-null.
                listener.selectedRow(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference and must be non-null.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final ImageView image;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.firstTextView);
            state = view.findViewById(R.id.statename);
            image = view.findViewById(R.id.image);
            // Hidden once here, since no binding code shows the rating widgets again.
            view.findViewById(R.id.rating).setVisibility(View.GONE);
            view.findViewById(R.id.rating_txt).setVisibility(View.GONE);
        }
    }
}
