/*
 * Shows a list of BusinessDirectory entries, one inflated row each, and forwards taps on a row's
 * call and map buttons to a listener the screen sets. The adapter keeps the list it was given, not
 * a copy, and reads it on each count and bind. Changes to that list appear once the RecyclerView
 * is told to refresh.
 */
package com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategoryDetail.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Model.BusinessDirectory.BusinessDirectory;

import java.util.List;

/**
 * Rows of businesses with their name, address and phone; a row's buttons call it or show it on the
 * map through the listener.
 */
public class BusinesssListRecyclerAdapter extends RecyclerView.Adapter<BusinesssListRecyclerAdapter.BusinessViewHolder> {

    /**
     * Implemented by the screen, which receives the row's phone or address text exactly as shown.
     */
    public interface BusinessRecyclerAdapterListener {
        void callPhone(String number);

        void openMap(String address);
    }

    private List<BusinessDirectory> source;
    private BusinessRecyclerAdapterListener listener;

    public BusinesssListRecyclerAdapter(List<BusinessDirectory> source) {
        this.source = source;
    }

    /**
     * The click lambdas read this field when tapped, not when bound, so a listener set after
     * binding still receives the taps.
     */
    public void setListener(BusinessRecyclerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.r_business_item_a_business_category_detail, parent, false);
        return new BusinessViewHolder(view);
    }

    /**
     * Each bind sets new click listeners that capture this position's business, so a recycled row
     * calls or maps the business it now shows.
     */
    @Override
    public void onBindViewHolder(@NonNull BusinessViewHolder holder, int position) {
        BusinessDirectory business = source.get(position);
        holder.txtName.setText(business.getName());
        holder.txtAddress.setText(business.getAddress());
        holder.txtPhone.setText(business.getPhone());
        // The number dialled is the same getPhone value shown in txtPhone.
        holder.btnCall.setOnClickListener(v -> listener.callPhone(business.getPhone()));
        holder.btnMap.setOnClickListener(v -> listener.openMap(business.getAddress()));
    }

    /**
     * Looks up the row's views once, when the row is created, so binding only sets text and
     * listeners.
     */
    class BusinessViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtAddress;
        TextView txtPhone;
        View btnCall;
        View btnMap;

        public BusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtBusinessName);
            txtAddress = itemView.findViewById(R.id.txtBusinessAddress);
            txtPhone = itemView.findViewById(R.id.txtBusinessPhone);
            btnCall = itemView.findViewById(R.id.btnBusinessCall);
            btnMap = itemView.findViewById(R.id.btnBusinessMap);
        }
    }
}
