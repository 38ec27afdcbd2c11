/*
 * Shows a review of a maintenance request before it is sent. Row 0 holds the date, service and
 * detail text, and every later row holds one image. When the request has uploaded files, the
 * images load from their URLs. Otherwise they come from the local photo list and are optionally
 * scaled to a fixed width. getItemCount and getItemViewType agree on this layout: one detail row
 * followed by the images.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Functional.PhotoModel;
import com.melrerex.capitolgrand.Data.Model.Attachment.AttachmentFile;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Utils.DateUtils;

public class MaintenanceReviewRecyclerAdapter extends RecyclerView.Adapter {

    private MaintenanceRequest maintenanceRequest;
    /**
     * View type codes; getItemViewType returns the first only for row 0.
     */
    private final int VIEW_DETAIL = 0;
    private final int VIEW_PHOTO = 1;
    /**
     * Null means local photos are shown unscaled.
     */
    private Integer maxWidth;

    public MaintenanceReviewRecyclerAdapter(MaintenanceRequest maintenanceRequest) {
        this.maintenanceRequest = maintenanceRequest;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than the detail type inflates the photo layout.
        if (viewType == VIEW_DETAIL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_a_new_maintenance_step_5_detail_view, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_a_new_maintenance_step_5_photo_item, parent, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  DetailViewHolder) {
            DetailViewHolder hld = (DetailViewHolder) holder;
            // The date is formatted from the request's temporary date.
            hld.txtDate.setText(DateUtils.getDateString(maintenanceRequest.getTempDate()));
            hld.txtType.setText(maintenanceRequest.getService());
            hld.txtDescription.setText(maintenanceRequest.getDetail());
        }
        else if (holder instanceof PhotoViewHolder){
            // Uploaded files take precedence; the local photo list is used only when there are no
            // files.
            if(maintenanceRequest.getFiles().size() > 0){
                // Row 1 maps to element 0 because row 0 is the detail.
                AttachmentFile file = maintenanceRequest.getFiles().get(position - 1);
                PhotoViewHolder hld = (PhotoViewHolder) holder;
                // Glide loads the remote URL into the image view.
                Glide.with(hld.imgPhoto.getContext()).load(file.getUrl()).into(hld.imgPhoto);
            }
            else{
                // Same offset of one.
                PhotoModel photo = maintenanceRequest.getPhotoList().get(position-1);
                if (maxWidth != null){
                    Bitmap bitmap = photo.getData();
                    // For a 300×200 bitmap and maxWidth 600, height = 600 / 300 × 200 = 400, so
                    // the image becomes 600×400.
                    double height =  maxWidth / (double) bitmap.getWidth() * bitmap.getHeight();
                    ((PhotoViewHolder) holder).imgPhoto.setImageBitmap(Bitmap.createScaledBitmap(bitmap, maxWidth, (int) height, false));

                } else {
                    ((PhotoViewHolder) holder).imgPhoto.setImageBitmap(photo.getData());
                }
            }
        }
    }

    public void setMaxWidth(Integer maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public int getItemCount() {
        int number = 0;
        // The count follows the same rule as bind: files when there are any, local photos
        // otherwise.
        if(maintenanceRequest.getFiles().size() > 0){
            number = maintenanceRequest.getFiles().size();
        }
        else{
            number = maintenanceRequest.getPhotoList().size();
        }
        // The extra one is the detail row; with no images at all, only the detail row appears.
        return  number + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the detail view.
        if (position == 0) {
            return VIEW_DETAIL;
        } else return VIEW_PHOTO;
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView txtDate;
        TextView txtType;
        TextView txtDescription;

        public DetailViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtType = itemView.findViewById(R.id.txtType);
            txtDescription = itemView.findViewById(R.id.txtDescription);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
        }
    }
}
