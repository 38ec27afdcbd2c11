/*
 * Binds each Notification to a row with its text, its date relative to today and an unread dot. A
 * tap stores the notification with NotificationDetailActivity.setNotiSelected and then starts that
 * activity. The intent carries no extra, so the selection reaches the activity only through that
 * static setter.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.NotificationCenter.NotificationDetailActivity;
import com.melrerex.capitolgrand.Data.Mapper.NotificationCenter.Notification;
import com.melrerex.capitolgrand.Utils.DateUtils;

import java.util.List;

/**
 * Notification rows with a dot while unread; a tap opens the notification's detail.
 */
public class NotificationListRecyclerAdapter extends RecyclerView.Adapter<NotificationListRecyclerAdapter.NotificationViewHolder> {

    /**
     * The list is kept as given, not copied, so callers pass a copy when the original may change.
     */
    private final List<Notification> source;

    public NotificationListRecyclerAdapter(List<Notification> source) {
        this.source = source;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.r_notification_item_a_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = source.get(position);
        holder.txtText.setText(notification.getText());
        holder.txtDate.setText(DateUtils.getDaysFDateNToday(notification.getAdded()));
        // A row counts as unread only when the view time is the literal text "null". Any other
        // value, a real null included, hides the dot; INVISIBLE keeps the dot's space so the text
        // does not shift.
        holder.unread.setVisibility("null".equals(notification.getViewTime()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The selection is set before the activity starts, so the detail screen finds it when
            // it opens.
            NotificationDetailActivity.setNotiSelected(notification);
            v.getContext().startActivity(new Intent(v.getContext(), NotificationDetailActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    /**
     * Looks up the row's views once, when the row is created, so binding only sets their values.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView txtText;
        TextView txtDate;
        View unread;

        NotificationViewHolder(View itemView) {
            super(itemView);
            txtText = itemView.findViewById(R.id.txtNotificationText);
            txtDate = itemView.findViewById(R.id.txtNotificationDate);
            unread = itemView.findViewById(R.id.imvNotificationUnread);
        }
    }
}
