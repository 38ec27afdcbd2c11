/*
 * Binds maintenance requests from the inherited scroll-to-load-more source list into card rows
 * that show the service, date and status text. A tap on a card goes to the holder's private click
 * hook, which calls a closure set at bind time. That closure looks up the request at the row's
 * position and, if an outside selection listener is set, hands it the request id.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Component.RecyclerAdapter.AbstractScrollToLoadMoreRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;

public class MaintenanceListRecyclerAdapter extends AbstractScrollToLoadMoreRecyclerAdapter<MaintenanceRequest> {

    /**
     * Outer receiver of the selected request id; until setListener is called it stays null and
     * taps do nothing.
     */
    private DidSelectMaintenance listener;

    @Override
    public int getItemLayout() {
        return R.layout.r_maintenance_list_item_a_maintenance_list;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new MaintenanceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built by getItemViewHolder are bound here; any other holder type is left
        // untouched.
        if (holder instanceof MaintenanceViewHolder) {
            MaintenanceViewHolder maintenanceViewHolder = (MaintenanceViewHolder)holder;
            maintenanceViewHolder.lblTitle.setText(sourceList.get(position).getService());
            maintenanceViewHolder.lblDate.setText(sourceList.get(position).getDateString());
            maintenanceViewHolder.lblSubTitle.setText(sourceList.get(position).getStatusText());
            // Each bind replaces the holder's hook, so a recycled card reports the position it was
            // last bound to, and the request is read from the list at tap time.
            maintenanceViewHolder.setListener(() -> {
                MaintenanceRequest tmp =  sourceList.get(position);
                if (this.listener != null) {
                    this.listener.selectMaintenance(tmp.getId());
                }
            });
        }
    }

    public void setListener(DidSelectMaintenance lis) {
        this.listener = lis;
    }

    public class MaintenanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView lblTitle;
        TextView lblSubTitle;
        TextView lblDate;

        OnItemClickListener listener;

        public MaintenanceViewHolder(@NonNull View itemView) {
            super(itemView);
            lblTitle = itemView.findViewById(R.id.lblTitle);
            lblSubTitle = itemView.findViewById(R.id.lblSubTitle);
            lblDate = itemView.findViewById(R.id.lblDate);

            // Clicks are taken only on the card view inside the row, and the holder itself is the
            // click handler.
            View cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(this);
        }

        public void setListener(OnItemClickListener lis) {
            this.listener = lis;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onClick();
            }
        }
    }

    interface OnItemClickListener {
        void onClick();
    }

    public interface DidSelectMaintenance {
        void selectMaintenance(int id);
    }
}
