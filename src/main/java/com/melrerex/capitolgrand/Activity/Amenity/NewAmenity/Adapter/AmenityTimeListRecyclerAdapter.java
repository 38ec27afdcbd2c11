/*
 * Lists time slots as tappable rows and tracks which ones are chosen, in single- or multi-select
 * mode fixed at construction. Chosen indexes live in a set that onBindViewHolder reads to paint
 * recycled rows. Each tap updates the set and repaints the tapped row at once, without a full
 * rebind. For single selection the adapter also keeps the last highlighted row container so the
 * next tap can reset it. getSelectedItems maps the set back to the slot strings.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AmenityTimeListRecyclerAdapter extends RecyclerView.Adapter<AmenityTimeListRecyclerAdapter.AmenityTimeViewHolder> {

    public class AmenityTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener listener;
        TextView txtTitle;
        CardView cardView;
        LinearLayout lnlyTitleContainer;
        AmenityTimeViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            lnlyTitleContainer = view.findViewById(R.id.lnlyTitleContainer);
            txtTitle = view.findViewById(R.id.txtTitle);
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
    /**
     * Positions in source that are selected. Taps only add to it, and in single-select mode each
     * tap clears it first, so it then holds at most one index.
     */
    private HashSet<Integer> selectedIndexs = new HashSet<>();
    /**
     * Row container highlighted by the previous tap, kept so the next tap of a single selection
     * can reset its background.
     */
    private LinearLayout preLinearLayout;
    private List<String> source;
    private boolean allowMultiSelect = false;

    public AmenityTimeListRecyclerAdapter(List<String> source, boolean allowMultiSelect) {
        this.source = source;
        this.allowMultiSelect = allowMultiSelect;
    }

    @Override
    public AmenityTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_a_new_amenity_stap_4_time_list_item, parent, false);
        return new AmenityTimeViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull final AmenityTimeViewHolder holder, final int position) {
        // A null source gives a count of zero; a row bound anyway is left unchanged.
        if(source != null) {
            holder.txtTitle.setText(source.get(position));
            // A recycled row is highlighted only while its own index is selected.
            boolean selected = selectedIndexs.contains(position);
            holder.lnlyTitleContainer.setBackground(holder.lnlyTitleContainer.getResources().getDrawable(selected ? R.drawable.amenity_time_selected : R.drawable.amenity_time_normal));
            holder.txtTitle.setTextColor(holder.txtTitle.getResources().getColor(selected ? R.color.white : R.color.black));
            // Rebinding a selected row makes its container the one a later single-select tap will
            // reset, because a recycled holder may not hold the container remembered from the tap.
            if (selected) {
                preLinearLayout = holder.lnlyTitleContainer;
            }
            holder.setListener(() -> {
            // Example in single-select mode: with {3} selected, tapping row 5 clears the set and
            // leaves {5}. In multi-select mode the same tap gives {3, 5}.
            if (allowMultiSelect) {
                this.selectedIndexs.add(position);
            } else {
                this.selectedIndexs.clear();
                this.selectedIndexs.add(position);
            }
            if (selectedIndexs.contains(position)) {
                Log.e("check_selected", String.valueOf(position));
                holder.lnlyTitleContainer.setBackground(holder.lnlyTitleContainer.getResources().getDrawable(R.drawable.amenity_time_selected));
                holder.txtTitle.setTextColor(holder.txtTitle.getResources().getColor(R.color.white));
            }
            // A single selection resets the previously tapped row, unless it is this one, then
            // remembers this one for the next tap. With multi-select every tapped row stays.
            if(preLinearLayout != null && preLinearLayout != holder.lnlyTitleContainer && !allowMultiSelect) {
                preLinearLayout.setBackground(holder.lnlyTitleContainer.getResources().getDrawable(R.drawable.amenity_time_normal));
            }
            preLinearLayout = holder.lnlyTitleContainer;
        });
        }

    }
    @Override
    public int getItemCount() {
        return source == null ? 0 : source.size();
    }
    interface OnItemClickListener {
        void onClick();
    }

    /**
     * Builds the chosen slot strings by looking up each selected index. The order follows the
     * HashSet's iteration, not the row order, and the result is empty when nothing was tapped.
     */
    public List<String> getSelectedItems() {
        List<String> sourcesSelected = new ArrayList<>();
        for (int index: selectedIndexs){
            sourcesSelected.add(source.get(index));
        }
        return sourcesSelected;
    }
}
