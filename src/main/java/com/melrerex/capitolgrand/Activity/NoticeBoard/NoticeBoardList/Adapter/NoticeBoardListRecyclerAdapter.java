/*
 * Shows notice board entries as rows of a paginated list built on
 * AbstractScrollToLoadMoreRecyclerAdapter. That base class provides sourceList and the hooks
 * getItemLayout and getItemViewHolder. Each row shows the notice subject and date. Tapping the row
 * opens NoticeBoardDetailActivity with the notice under the key "NOTICE_KEY". onBindViewHolder
 * fills only NoticeBoardViewHolder instances and leaves any other holder type untouched.
 */
package com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardDetail.NoticeBoardDetailActivity;
import com.melrerex.capitolgrand.Component.RecyclerAdapter.AbstractScrollToLoadMoreRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeBoard;

public class NoticeBoardListRecyclerAdapter extends AbstractScrollToLoadMoreRecyclerAdapter<NoticeBoard> {

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View inflatedView) {
        // Wraps the row view in the holder type that onBindViewHolder checks for.
        return new NoticeBoardViewHolder(inflatedView);
    }

    /**
     * A callback with no arguments; the bound lambda captures the row position.
     */
    interface OnRowItemClickListener {
        void onClick();
    }


    class NoticeBoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtNoticeName;
        TextView txtNoticeDate;

        OnRowItemClickListener listener;

        public void setListener(OnRowItemClickListener listener) {
            this.listener = listener;
        }

        public NoticeBoardViewHolder(View itemView) {
            super(itemView);
            txtNoticeName = itemView.findViewById(R.id.txtNoticeName);
            txtNoticeDate = itemView.findViewById(R.id.txtNoticeDate);
            // Clicks are taken from the lnlyNoticeItem view inside the row.
            itemView.findViewById(R.id.lnlyNoticeItem).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.r_notice_board_a_notice_board_list;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The instanceof check lets holders of other types pass through without being filled.
        if (holder instanceof NoticeBoardViewHolder) {
            NoticeBoardViewHolder noticeBoardViewHolder =  ((NoticeBoardViewHolder) holder);
            noticeBoardViewHolder.txtNoticeName.setText(sourceList.get(position).getSubject());
            noticeBoardViewHolder.txtNoticeDate.setText(sourceList.get(position).getNoticeDateString());

            // The listener is reset on every bind, so a recycled holder opens the notice at its
            // current position.
            noticeBoardViewHolder.setListener(() -> {
                Intent intent = new Intent(noticeBoardViewHolder.txtNoticeDate.getContext(), NoticeBoardDetailActivity.class);
                // The key is a string literal, so the detail screen must read exactly
                // "NOTICE_KEY".
                intent.putExtra("NOTICE_KEY", sourceList.get(position));
                noticeBoardViewHolder.txtNoticeDate.getContext().startActivity(intent);

            });
        }
    }
}
