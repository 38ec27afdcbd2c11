package com.melrerex.capitolgrand.Component.RecyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that grows a page at a time. It asks for the first page at setup, and for the next one
 * when the list is scrolled near its end while fewer than the maximum rows are loaded. Subclasses
 * give the row layout, its view holder and the binding of sourceList's rows.
 */
public abstract class AbstractScrollToLoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows from the end at which the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    protected List<T> sourceList = new ArrayList<>();
    private OnNeedLoadMoreListener onNeedLoadMoreListener;
    private int maximum = Integer.MAX_VALUE;
    /**
     * Set while a page is asked for, so it is asked for once; a new drag clears it, so a page whose
     * request failed is asked for again.
     */
    private boolean loading;

    public interface OnNeedLoadMoreListener {
        void onNeedLoadMore();
    }

    public abstract int getItemLayout();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View itemView);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }

    /**
     * The recycler needs a LinearLayoutManager.
     */
    public void setup(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rcl, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    loading = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rcl, int dx, int dy) {
                // A recycler set up again with a new adapter keeps this listener: it acts only for its own adapter.
                int lastVisible = ((LinearLayoutManager) rcl.getLayoutManager()).findLastVisibleItemPosition();
                if (rcl.getAdapter() == AbstractScrollToLoadMoreRecyclerAdapter.this && sourceList.size() < maximum
                        && lastVisible >= getItemCount() - 1 - VISIBLE_THRESHOLD) {
                    needLoadMore();
                }
            }
        });
        // Posted, so the listener that callers set after setup is there for the first page.
        recyclerView.post(this::needLoadMore);
    }

    private void needLoadMore() {
        if (!loading && onNeedLoadMoreListener != null) {
            loading = true;
            onNeedLoadMoreListener.onNeedLoadMore();
        }
    }

    public void setOnNeedLoadMoreListener(OnNeedLoadMoreListener onNeedLoadMoreListener) {
        this.onNeedLoadMoreListener = onNeedLoadMoreListener;
    }

    /**
     * The number of rows the whole list has.
     */
    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    /**
     * Appends a page; the caller notifies the change.
     */
    public void updateModel(List<T> model) {
        sourceList.addAll(model);
        loading = false;
    }
}
