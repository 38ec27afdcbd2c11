/*
 * Shows maintenance request categories as selectable rows. One row carries a check mark, and any
 * row with a description can expand to show that description as HTML along with attachments
 * fetched for the category. A tap on a row reaches the adapter through the holder's
 * OnCategorySelect listener. The listener records selectedPosition and moves the check mark from
 * oldHolder to the tapped holder. Expanding a row asks the controller for attachments, using the
 * current building id and the category id, and shows them in a nested list. getSelectedCategory
 * reads the chosen item back from the same list by position.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceController;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequestCategory;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequestCategoryList;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

public class MaintenanceCategoryRecyclerAdapter extends RecyclerView.Adapter<MaintenanceCategoryRecyclerAdapter.CategoryViewHolder> {

    private MaintenanceRequestCategoryList list;
    /**
     * The holder showing the check mark at the moment, so that a new selection can hide it
     * directly without rebinding the list.
     */
    private CategoryViewHolder oldHolder;
    /**
     * Null until a row is tapped; while null, getSelectedCategory returns null.
     */
    private Integer selectedPosition;
    /**
     * One controller per adapter; every row expansion sends its attachment request through it.
     */
    private NewMaintenanceController controller = new NewMaintenanceController();

    public MaintenanceCategoryRecyclerAdapter(MaintenanceRequestCategoryList list) {
        this.list = list;
    }

    /**
     * Called from a holder's click with that holder's bound position.
     */
    interface OnCategorySelect{
        void selectPosition(int position);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_a_new_maintenance_step_2_category_cell, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Sorting happens before the lookup on every bind, so positions, and therefore
        // selectedPosition, index the name-sorted order.
        list.sortListByName();

        // The screen width is read from the window of the Activity that hosts the row.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) holder.txtTitle.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        MaintenanceRequestCategory model = list.getItem(position);
        if (model != null){
            // The title's maximum width is the screen width minus 400 pixels; for example, a
            // 1080-pixel-wide screen gives 680.
            holder.txtTitle.setMaxWidth(width-400);
            holder.txtTitle.setText(model.getName());
            // The click handler and the attachment request read these three fields, not the model.
            holder.position = position;
            holder.id = model.getId();
            holder.description = model.getDescription();
            // A recycled holder shows the check mark only for the selected row, and starts
            // collapsed, with none of the files of the row it showed before.
            boolean selected = Integer.valueOf(position).equals(selectedPosition);
            holder.icCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                oldHolder = holder;
            }
            holder.txtDescription.setVisibility(View.GONE);
            holder.txtContent.setVisibility(View.GONE);
            holder.icDes.setVisibility(View.GONE);
            holder.listFile.setVisibility(View.GONE);
            holder.listFile.setAdapter(null);
            holder.icArrow.setVisibility(View.VISIBLE);
            holder.icArrowUp.setVisibility(View.GONE);
            // The listener captures this holder, so the check moves to whichever view is showing
            // the tapped row.
            holder.setListener(new OnCategorySelect() {
                @Override
                public void selectPosition(int position) {
                    selectedPosition = position;
                    if (oldHolder != null){
                        oldHolder.icCheck.setVisibility(View.INVISIBLE);
                    }
                    holder.icCheck.setVisibility(View.VISIBLE);
                    oldHolder = holder;
                }
            });

            // A description that is the text "null" or empty hides the expand button, so the row
            // can never expand.
            if(holder.description.equals("null") || holder.description.equals("")){
                holder.btnShowDes.setVisibility(View.GONE);
            }
            else{
                holder.txtDescription.setText(model.getName());
                if (Build.VERSION.SDK_INT >= 24) {
                    holder.txtContent.setText(Html.fromHtml(model.getDescription(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.txtContent.setText(Html.fromHtml(model.getDescription()));
                }
                holder.btnShowDes.setVisibility(View.VISIBLE);
                holder.btnShowDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The two arrows toggle separately; bind starts them as down visible and
                        // up gone, so they stay opposite.
                        holder.icArrow.setVisibility(holder.icArrow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        holder.icArrowUp.setVisibility(holder.icArrowUp.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        // Visibility of txtDescription decides whether this tap expands or
                        // collapses the row.
                        if(holder.txtDescription.getVisibility() != View.VISIBLE){
                            holder.txtDescription.setVisibility(View.VISIBLE);
                            holder.txtContent.setVisibility(View.VISIBLE);
                            holder.icDes.setVisibility(View.VISIBLE);
                            holder.listFile.setVisibility(View.VISIBLE);

                            Building building = Building.get();
                            // A new request is sent on every expansion, and its result is applied
                            // to this holder when it arrives.
                            controller.getMaintenanceAttachment(holder.txtTitle.getContext(),building.getId(), String.valueOf(holder.id), fileArrayList -> {
                                // With an empty result the nested list keeps the null adapter that
                                // bind gave it.
                                if(fileArrayList.size() > 0){
                                    holder.listFile.setAdapter(new MaintenanceFileAttachmentAdapter(fileArrayList));
                                    holder.listFile.setLayoutManager(new LinearLayoutManager(holder.listFile.getContext()));
                                }
                            }, e -> Toast.makeText(holder.txtTitle.getContext(), "Can't get the file attachment!", Toast.LENGTH_SHORT).show());
                        }
                        else{
                            holder.txtDescription.setVisibility(View.GONE);
                            holder.txtContent.setVisibility(View.GONE);
                            holder.icDes.setVisibility(View.GONE);
                            holder.listFile.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }
    /**
     * Returns the category at the last tapped position in the list's current order, or null when
     * nothing has been picked.
     */
    public MaintenanceRequestCategory getSelectedCategory(){
        if (selectedPosition != null){
            return list.getItem(selectedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.count();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView icArrowUp;
        TextView txtTitle;
        RecyclerView listFile;
        TextView txtDescription;
        View background;
        ImageView icCheck,icDes;
        TextView txtContent;
        ConstraintLayout btnShowDes;
        ImageView icArrow;
        /**
         * Set on each bind; position is what a tap reports, and id is sent as text in the
         * attachment request.
         */
        int position, id;
        String description;

        OnCategorySelect listener;

        public void setListener(OnCategorySelect listener){
            this.listener = listener;
        }

        public CategoryViewHolder(View v){
            super(v);
            txtTitle = v.findViewById(R.id.txtTitle);
            txtDescription = v.findViewById(R.id.txtDescription);
            listFile = v.findViewById(R.id.listFile);
            txtContent = v.findViewById(R.id.txtComment);
            btnShowDes = v.findViewById(R.id.btnShowDes);

            background = v.findViewById(R.id.background);
            icCheck = v.findViewById(R.id.icCheck);

            icArrow = v.findViewById(R.id.icArrow);
            icArrowUp = v.findViewById(R.id.icArrowUp);
            icDes = v.findViewById(R.id.icDes);

            // Hidden until bind shows it for the selected row.
            icCheck.setVisibility(View.INVISIBLE);
            background.setOnClickListener(this);
            background.setClipToOutline(true);
            v.findViewById(R.id.lnlyDescriptionPanel).setClipToOutline(true);
        }

        @Override
        public void onClick(View v) {
            // The listener is null only before the first bind.
            if (listener != null){
                listener.selectPosition(position);
            }
        }
    }
}
