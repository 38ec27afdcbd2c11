/*
 * Binds a list of parcel records to rows shown in reverse order, so the last element of the list
 * appears at the top. Each row shows the receive date and picks a matching icon and status text
 * from isDilivered. onBindViewHolder gives each holder a fresh click listener, and the holder runs
 * it when the row's background view is tapped. The listener opens MyParcelsDetailActivity with
 * that row's parcel as an extra.
 */
package com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsList.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsDetail.MyParcelsDetailActivity;
import com.melrerex.capitolgrand.Data.Model.MyParcels.MyParcels;

import java.util.List;

public class MyParcelListRecyclerAdapter extends RecyclerView.Adapter<MyParcelListRecyclerAdapter.MyParcelViewHolder> {


    // region Class definition

    interface OnRowClickListener {
        /**
         * Takes no arguments; the lambda set in onBindViewHolder captures the parcel index
         * instead.
         */
        void onClick();
    }


    // region RecyclerView.Adapter overriding

    private List<MyParcels> source;

    /**
     * Keeps the caller's list reference rather than a copy. It must not be null, because
     * getItemCount calls size on it.
     */
    public MyParcelListRecyclerAdapter(List<MyParcels> source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    @NonNull
    @Override
    public MyParcelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.r_my_parcels_item_a_my_parcels_list, parent, false);
        return new MyParcelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyParcelViewHolder holder, int position) {
        // items are shown in reverse order
        int rPos = source.size() - 1 - position;

        // Maps the adapter position onto the reversed index. With 3 parcels, position 0 reads
        // index 2 and position 2 reads index 0.
        holder.txtReceived.setText(source.get(rPos).getReceiveDateString());

        // Both the icon and the status text are set in each branch, so a recycled holder never
        // keeps the previous row's state.
        if (source.get(rPos).isDilivered()) {
            holder.imgParcel.setImageDrawable(holder.imgParcel.getResources().getDrawable(R.drawable.ic_parcel_collected));
            holder.txtStatus.setText(holder.txtStatus.getContext().getString(R.string.my_parcels_status_collected));
        } else {
            holder.imgParcel.setImageDrawable(holder.imgParcel.getResources().getDrawable(R.drawable.ic_parcel_waiting));
            holder.txtStatus.setText(holder.txtStatus.getContext().getString(R.string.my_parcels_status_waiting));
        }

        // The listener is replaced on every bind, so a reused holder opens the parcel it now shows
        // rather than the one it showed before.
        holder.setListener(() -> {
            Intent intent = new Intent(holder.txtReceived.getContext(), MyParcelsDetailActivity.class);
            // The parcel goes in as an Intent extra, so MyParcels must be Serializable or
            // Parcelable for this overload to compile.
            intent.putExtra(MyParcelsDetailActivity.PARCEL_KEY, source.get(rPos));
            holder.txtReceived.getContext().startActivity(intent);
        });
    }

    // endregion

    class MyParcelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtReceived;
        TextView txtStatus;
        ImageView imgParcel;

        OnRowClickListener listener;

        public MyParcelViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReceived = itemView.findViewById(R.id.txtReceived);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            imgParcel = itemView.findViewById(R.id.imgParcel);
            // Only the view with id background takes clicks, not the whole itemView.
            itemView.findViewById(R.id.background).setOnClickListener(this);
        }

        public void setListener(OnRowClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // A holder that has not been bound yet has no listener, so a tap on it does nothing.
            if (listener != null) {
                listener.onClick();
            }
        }
    }
    // endregion
}
