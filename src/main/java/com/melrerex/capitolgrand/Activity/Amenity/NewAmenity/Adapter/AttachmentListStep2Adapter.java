/*
 * Shows an amenity's attachments as a list of file names and opens a tapped file in
 * DocumentsAndFormsDisplayActivity. Each bind sets the name and attaches a click listener to the
 * row's attachmentFile view. That listener builds an intent carrying the attachment's url, its
 * name and a type, then starts the activity from the row's context. The list passed to the
 * constructor is the one read by getItemCount and onBindViewHolder.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsDisplayActivity;
import com.melrerex.capitolgrand.Data.Model.Amenity.AttachmentAmenity;

import java.util.ArrayList;

public class AttachmentListStep2Adapter extends RecyclerView.Adapter<AttachmentListStep2Adapter.AttachmentListViewHolder> {

    private DeleteListener listener;
    private ArrayList<AttachmentAmenity> source = new ArrayList<>();

    public AttachmentListStep2Adapter(ArrayList<AttachmentAmenity> source) {
        this.source = source;
        notifyDataSetChanged();
    }
    @Override
    public AttachmentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_list_step2_item, parent, false);
        AttachmentListViewHolder attachmentListViewHolder = new AttachmentListViewHolder(view);
        // The holder's OnImageClick listener is set to a no-op; taps are handled by the listener
        // bound in onBindViewHolder.
        attachmentListViewHolder.setListener(position -> {

        });
        return attachmentListViewHolder;
    }
    @Override
    public void onBindViewHolder(AttachmentListViewHolder holder, final int position) {
        holder.textFileName.setText(source.get(position).getName());
        // The listener captures position at bind time and reads source again when tapped, so it
        // opens whatever attachment is at that index in the list at that moment.
        holder.attachmentFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started from the row view's context because the adapter holds no
                // activity reference.
                Intent intent = new Intent(holder.attachmentFile.getContext(), DocumentsAndFormsDisplayActivity.class);
                // "web" is passed as the type value.
                intent.putExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_URL_KEY, source.get(position).getUrl());
                intent.putExtra("DocumentsAndFormsDisplayActivity.ATTACHMENT_TYPE_KEY", "web");
                intent.putExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_NAME_KEY, source.get(position).getName());
                holder.attachmentFile.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    public class AttachmentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textFileName;
        ConstraintLayout attachmentFile;
        OnImageClick listener;

        public AttachmentListViewHolder(View view) {
            super(view);
            textFileName = view.findViewById(R.id.txtFileName);
            attachmentFile = view.findViewById(R.id.attachmentFile);
        }
        @Override
        public void onClick(View v) {

        }
        public void setListener(OnImageClick listener) {
            this.listener = listener;
        }
    }
    public interface OnImageClick {
        void click(int position);
    }
    public interface DeleteListener {
        void remove(int index, AttachmentAmenity dto);
    }
}
