/*
 * Lists the sign-out and sign-in history of one key, one row per history entry, over the list
 * given at construction. Each row is inflated from the history item layout. Binding copies the
 * entry's reason, company and contact, plus the sign-out and sign-in dates and times, into the
 * row's text views.
 */
package com.melrerex.capitolgrand.Activity.MyKeys.MyKeysDetail.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Model.MyKeys.MyKeysHistory;

import java.util.List;

public class MyKeysHistoryRecyclerAdapter extends RecyclerView.Adapter<MyKeysHistoryRecyclerAdapter.MyKeysHistoryViewHolder> {

    /**
     * The caller's list is kept by reference, and its size is the row count, so changes to it
     * appear after a notify call.
     */
    private List<MyKeysHistory> historyList;

    public MyKeysHistoryRecyclerAdapter(List<MyKeysHistory> histories) {
        super();
        this.historyList = histories;
    }

    @NonNull
    @Override
    public MyKeysHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.r_my_keys_history_item_a_my_keys_detail, parent, false);
        // Inflation uses the parent for layout parameters but does not attach the view, since
        // RecyclerView adds the row itself.
        MyKeysHistoryViewHolder viewHolder = new MyKeysHistoryViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyKeysHistoryViewHolder holder, int position) {
        // A reason equal to the literal text "null" is shown as an empty field; any other reason,
        // an empty one included, is shown as is.
        holder.txtReason.setText((this.historyList.get(position).getReason().equals("null") ? "" : this.historyList.get(position).getReason()));
        holder.txtCompany.setText(this.historyList.get(position).getCompany());
        holder.txtContact.setText(this.historyList.get(position).getContact());
        holder.txtSignOutDate.setText(this.historyList.get(position).getSignOutDate());
        holder.txtSignOutTime.setText(this.historyList.get(position).getSignOutTime());
        holder.txtSignInDate.setText(this.historyList.get(position).getSignInDate());
        holder.txtSignInTime.setText(this.historyList.get(position).getSignInTime());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return this.historyList.size();
    }

    class MyKeysHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView txtSignOutDate;
        TextView txtSignOutTime;
        TextView txtSignInDate;
        TextView txtSignInTime;
        TextView txtContact;
        TextView txtCompany;
        TextView txtReason;

        /**
         * Finds the seven text views once per inflated row, so each later bind only sets text on
         * the cached views.
         */
        public MyKeysHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSignOutDate = itemView.findViewById(R.id.txtSignOutDate);
            txtSignOutTime = itemView.findViewById(R.id.txtSignOutTime);
            txtSignInDate = itemView.findViewById(R.id.txtSignInDate);
            txtSignInTime = itemView.findViewById(R.id.txtSignInTime);
            txtContact = itemView.findViewById(R.id.txtContact);
            txtCompany = itemView.findViewById(R.id.txtCompany);
            txtReason = itemView.findViewById(R.id.txtReason);
        }
    }
}
