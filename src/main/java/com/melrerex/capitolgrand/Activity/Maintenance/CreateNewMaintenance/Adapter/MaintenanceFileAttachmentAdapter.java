/*
 * Lists maintenance attachments by file name and opens a file's URL in an app that can view it
 * when its row is tapped.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceFileAttachment;

import java.util.ArrayList;

public class MaintenanceFileAttachmentAdapter extends RecyclerView.Adapter<MaintenanceFileAttachmentAdapter.FileViewHolder>{

    ArrayList<MaintenanceFileAttachment> listFile;
    public MaintenanceFileAttachmentAdapter(ArrayList<MaintenanceFileAttachment> listFile) {
        this.listFile = listFile;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_file_maintenance_attachment, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        // The adapter reads the caller's list directly, so its size and order decide which rows
        // appear.
        holder.txtFileName.setText(listFile.get(position).getName());
        holder.containerFileAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is looked up by the position captured at bind time.
                openBrowser(listFile.get(position).getUrl(),holder.txtFileName.getContext());
            }
        });
    }

    /**
     * Starts a view intent for the parsed URL, using the row's context.
     */
    private void openBrowser(String url, Context context) {
        // When no installed app can handle the URL, a message says so instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.maintenance_attachment_no_app, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // One row for each attachment.
        return listFile.size();
    }


    public class FileViewHolder extends RecyclerView.ViewHolder{

        TextView txtFileName;
        ConstraintLayout containerFileAttachment;
        public FileViewHolder(View v){
            super(v);
            txtFileName = v.findViewById(R.id.txtFileName);
            containerFileAttachment = v.findViewById(R.id.container);
        }
    }
}
