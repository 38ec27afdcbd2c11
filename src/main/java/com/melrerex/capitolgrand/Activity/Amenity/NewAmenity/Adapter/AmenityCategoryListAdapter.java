/*
 * Shows amenity categories as a single-choice list and reports which one the user picked. Each
 * row's view holder forwards taps on its background view to a listener that the adapter sets at
 * bind time. That listener records the row's position and rebinds every row, so only the chosen
 * row shows its check icon. Callers read the choice through getSelectedCategory.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityCategory;

import java.util.List;

public class AmenityCategoryListAdapter extends RecyclerView.Adapter<AmenityCategoryListAdapter.AmenityCategoryViewHolder>{

    class AmenityCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        View cardView;
        OnItemClickListener listener;
        ImageView icCheck;
        public AmenityCategoryViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            cardView = view.findViewById(R.id.background);
            icCheck = view.findViewById(R.id.icCheck);
            cardView.setOnClickListener(this);
        }
        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick();
            }

        }
    }
    private List<AmenityCategory> source;
    /**
     * Index into source of the last tapped row; it stays null until any row is tapped, and
     * getSelectedCategory then returns null.
     */
    private Integer selectedPosition;

    public AmenityCategoryListAdapter(List<AmenityCategory> source) {
        this.source = source;
    }

    @NonNull
    @Override
    public AmenityCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_a_new_amenity_step_1_amenity_category_list, parent, false);
        return new AmenityCategoryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull AmenityCategoryViewHolder holder, final int position) {
        if(selectedPosition != null && selectedPosition == position){
            holder.icCheck.setVisibility(View.VISIBLE);
        } else {
            holder.icCheck.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled holder reports the position it now
        // shows. Tapping row 2, for example, sets selectedPosition to 2, and notifyDataSetChanged
        // rebinds all rows, hiding the check on the old row and showing it on row 2.
        holder.setListener(() -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });

        holder.txtTitle.setText(source.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    public AmenityCategory getSelectedCategory() {
        if(selectedPosition == null) {
            return null;
        }
        return source.get(selectedPosition);
    }

    public interface OnItemClickListener {
        void onClick();
    }
}
