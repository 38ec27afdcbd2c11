/*
 * Holds the photos picked for a maintenance request and shows them in a row. Each photo is scaled
 * to a fixed height when one is set. A tap on a photo passes its position and model to the
 * DeleteListener. That listener decides what happens; removePhoto drops the photo and refreshes
 * the list. getSource exposes the same list that the adapter displays.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Functional.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class MaintenancePhotoListRecyclerAdapter extends RecyclerView.Adapter<MaintenancePhotoListRecyclerAdapter.MaintenancePhotoListViewHolder> {

    /**
     * Starts empty; only addPhoto and removePhoto change it.
     */
    private List<PhotoModel> source = new ArrayList<>();
    /**
     * Null means photos are shown at their own size and centred.
     */
    private Integer maxHeight;
    private DeleteListener listener;

    public interface OnImageClick {
        void click(int pos);
    }

    public interface DeleteListener {
        void remove(int pos, PhotoModel model);
    }

    @Override
    public MaintenancePhotoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_a_new_maintenance_step_4_photo_item, parent, false);
        MaintenancePhotoListViewHolder holder =  new MaintenancePhotoListViewHolder(view);
        // Each holder gets one listener when it is created; the listener checks the position
        // against the current size before reporting it.
        holder.setListener(new OnImageClick() {
            @Override
            public void click(int pos) {
                if (listener != null){
                    if (pos < source.size()){
                        listener.remove(pos, source.get(pos));
                    }
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MaintenancePhotoListViewHolder holder, int position) {
        if (maxHeight != null){
            Bitmap bitmap = source.get(position).getData();

            // Scale to the fixed height while keeping the aspect ratio
            double width =  maxHeight / (double) bitmap.getHeight() * bitmap.getWidth();
            // For a 400×300 bitmap and maxHeight 150, width = 150 / 300 × 400 = 200, so the image
            // becomes 200×150.
            holder.imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) width, maxHeight, false));
            holder.position = position;
        } else {
            holder.imageView.setImageBitmap(source.get(position).getData());
            // Without a target height the bitmap is centred rather than stretched.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.position = position;
        }
    }

    @Override
    public int getItemCount() {
        return source.size();
    }

    public class MaintenancePhotoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView imageView;
        /**
         * Null until the first bind, so a tap before then reports nothing.
         */
        Integer position;
        OnImageClick listener;

        public void setListener(OnImageClick listener) {
            this.listener = listener;
        }

        public MaintenancePhotoListViewHolder(View v){
            super(v);

            imageView = v.findViewById(R.id.imgPhoto);
            imageView.setOnClickListener(this);
            imageView.setBackgroundColor(imageView.getContext().getResources().getColor(R.color.colorAccent));
        }

        @Override
        public void onClick(View view) {
            if (listener != null && position != null){
                listener.click(position);
            }
        }
    }

    public void addPhoto(PhotoModel photo) {

        source.add(photo);
        // Refreshes every row, so each holder is bound again with its new position.
        notifyDataSetChanged();
    }

    public void setMaxHeight(Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void removePhoto(int pos) {
        // Positions at or past the end are ignored.
        if (pos < source.size()){
            source.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void setListener(DeleteListener listener){
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes to it show up in this adapter.
     */
    public List<PhotoModel> getSource(){
        return source;
    }
}
