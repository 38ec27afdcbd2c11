/*
 * Screen that lists building notices one page at a time. onResume rebuilds the RecyclerView with a
 * new adapter and resets currentPage to 1. The adapter then calls getNoticeList whenever it needs
 * more rows. Each call requests page currentPage through the controller, hands the results and the
 * total count to the adapter, and moves to the next page. The unread indicator alertNotiUnread is
 * refreshed on every resume and whenever DashboardActivity.listen changes.
 */
package com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList.Adapter.NoticeBoardListRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Services.PushNotificationService;

public class NoticeBoardListActivity extends BaseToolbarActivity {
    private RecyclerView rclNoticeList;
    private NoticeBoardListController controller = new NoticeBoardListController();
    /**
     * The next page to request. It starts at 1 and advances only after a successful response for
     * the page that is still current.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_notice_board_list);

        setupSecondTitleBar();
        PushNotificationService.setupCardViewUnread(this,this);
        // The observer is tied to this activity's lifecycle. It can only show the indicator;
        // onResume is what also hides it.
        DashboardActivity.listen.observe(this , new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(PushNotificationService.showAlert) findViewById(R.id.alertNotiUnread).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter drops any rows loaded before, which is why currentPage must be reset to 1
        // right after.
        setupRecyclerView();

        currentPage = 1;

        if(PushNotificationService.showAlert) findViewById(R.id.alertNotiUnread).setVisibility(View.VISIBLE);
        else findViewById(R.id.alertNotiUnread).setVisibility(View.INVISIBLE);
    }

    public void setupSecondTitleBar() {
        updateToolbarTitle(getString(R.string.notice_board_title));
    }

    public void setupRecyclerView() {
        rclNoticeList = findViewById(R.id.rclNoticeList);
        rclNoticeList.setLayoutManager(new LinearLayoutManager(this));
        // Resumes build the list again; it keeps the one divider between its rows.
        if (rclNoticeList.getItemDecorationCount() == 0) {
            rclNoticeList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        NoticeBoardListRecyclerAdapter adapter = new NoticeBoardListRecyclerAdapter();
        adapter.setup(rclNoticeList);
        rclNoticeList.setAdapter(adapter);
        // The adapter calls getNoticeList on its own each time it needs more rows, including the
        // first page.
        adapter.setOnNeedLoadMoreListener(this::getNoticeList);
    }

    public void getNoticeList() {
        SearchTableQueryBuilder searchTableQueryBuilder = new SearchTableQueryBuilder();
        searchTableQueryBuilder.setCurrentPage(currentPage);
        // Snapshot of the page this request is for, compared when the response arrives.
        int currentPageClone = currentPage;

        // Example: a request for page 2 is still in flight when onResume resets currentPage to 1.
        // The late reply carries clone 2, which is not 1, so it is dropped instead of being
        // appended to the new list.
        controller.getNoticeList(this, Building.get().getId(), searchTableQueryBuilder, scrollToLoadMoreListResponse -> {
            // ignore responses for a page that is no longer current
            if (currentPageClone != currentPage) return;

            ((NoticeBoardListRecyclerAdapter) rclNoticeList.getAdapter()).setMaximum(scrollToLoadMoreListResponse.getMaximumCounter());
            ((NoticeBoardListRecyclerAdapter) rclNoticeList.getAdapter()).updateModel(scrollToLoadMoreListResponse.getModel());
            // A full refresh follows updateModel, which only changes the model.
            rclNoticeList.getAdapter().notifyDataSetChanged();

            // The page advances only on success, so after a failure the next load asks for the
            // same page again.
            currentPage++;
        }, error -> {
            // The error alert is shown only while the screen is visible.
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }
}
