/*
 * Shows a fixed grid of dashboard shortcut tiles, each with an icon and a title taken from a
 * DashboardFunctionalList built from the context. Tiles are sized to a third of the parent's
 * measured width and height, so nine of them fill the visible area. A tap looks up the tapped
 * position in the same list and passes that item's id to the OnItemClickListener given to the
 * constructor.
 */
package com.melrerex.capitolgrand.Activity.Dashboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Menu.DashboardFunctionalList;

public class DashboardFunctionalAdapter extends RecyclerView.Adapter<DashboardFunctionalAdapter.FunctionalViewHolder> {
    private DashboardFunctionalList list;
    private OnItemClickListener listener;

    public DashboardFunctionalAdapter(Context context, OnItemClickListener listener) {
        // The adapter builds and owns its item list, so callers provide only the context and a
        // click listener.
        this.list = new DashboardFunctionalList(context);
        this.listener = listener;
    }

    @Override
    public FunctionalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.r_a_dashboard_functional_box_item, parent, false);

        // Inflating with the parent (attachToRoot false) gives the view layout params, so this is
        // not null here.
        ViewGroup.LayoutParams params = v.getLayoutParams();

        // The parent must already be measured, or both sizes come out 0; for example, a 900x600
        // parent gives tiles 300 wide and 200 high.
        params.height = parent.getMeasuredHeight() / 3;
        params.width = parent.getMeasuredWidth() / 3;
        v.setLayoutParams(params);

        return new FunctionalViewHolder(v);
    }


    @Override
    public void onBindViewHolder(FunctionalViewHolder holder, int position) {

        // A position with no item is left unbound rather than failing.
        DashboardFunctionalList.Item item = list.getItem(position);

        if (item != null) {
            holder.iconFunctional.setImageDrawable(item.getIcon());
            holder.tvTitle.setText(item.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 11 and does not ask the list for its size, so positions 0 to 10
        // are requested.
        return 11;
    }

    class FunctionalViewHolder extends RecyclerView.ViewHolder {
        ImageView iconFunctional;
        TextView tvTitle;
        ConstraintLayout layout;

        FunctionalViewHolder(View itemView) {
            super(itemView);

            iconFunctional = itemView.findViewById(R.id.icFunctional);
            tvTitle = itemView.findViewById(R.id.tvFunctionalTitle);

            layout = itemView.findViewById(R.id.layoutFunctionalBox);

            // The position is read when the click happens, not when the holder is bound, so it
            // reflects later moves; the null check means clicks on positions with no item send
            // nothing to the listener.
            itemView.setOnClickListener(v -> {
                DashboardFunctionalList.Item item = list.getItem(getAdapterPosition());

                if (item != null) {
                    listener.didSelectItemId(item.getId());
                }
            });
        }

    }

    /**
     * Receives the id of the tapped tile's item.
     */
    public interface OnItemClickListener {
        void didSelectItemId(int id);
    }
}
