/*
 * Shows one section of maintenance requests as a scroll-to-load-more list and opens the detail
 * screen for a tapped request. The section key comes from the fragment arguments. Each load-more
 * callback from the adapter builds a query for the current page, ordered by date descending, and
 * hands it to the controller. On success the adapter gets the total count and the new items, and
 * the page counter advances; on failure an error alert may be shown.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseFragment;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceDetail.MantenanceDetailActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Adapter.MaintenanceListRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;

public class MaintenanceListFragment extends BaseFragment {

    private static final String SECTION_KEY = "MaintenanceListFragment.SECTION_KEY";

    private MaintenanceListFragmentController controller;
    /**
     * Next page to request, starting at 1; it advances only after a successful load, so after a
     * failure the next call asks for the same page again.
     */
    private int currentPage;
    private String section;
    private RecyclerView rclMaintenance;

    /**
     * The section travels in the arguments bundle, so it is restored along with the fragment when
     * the system recreates it.
     */
    public static MaintenanceListFragment createInstance(String section) {
        MaintenanceListFragment rs = new MaintenanceListFragment();
        Bundle bundle = new Bundle();

        bundle.putString(SECTION_KEY, section);

        rs.setArguments(bundle);
        return rs;
    }

    public MaintenanceListFragment() {
        this.controller = new MaintenanceListFragmentController();
        this.currentPage = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.section = getArguments().getString(SECTION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.a_maintenance_list_f_maintenance_list, container, false);

        this.setupRecycler(v);
        return v;
    }

    public void setupRecycler(View v) {
        rclMaintenance = v.findViewById(R.id.rclMaintenance);
        rclMaintenance.setLayoutManager(new LinearLayoutManager(getContext()));
        MaintenanceListRecyclerAdapter maintenanceListRecyclerAdapter = new MaintenanceListRecyclerAdapter();
        // The adapter is set up with the recycler before being attached; in this class, page loads
        // start only from the load-more callback registered below.
        maintenanceListRecyclerAdapter.setup(rclMaintenance);
        rclMaintenance.setAdapter(maintenanceListRecyclerAdapter);
        maintenanceListRecyclerAdapter.setOnNeedLoadMoreListener(() -> {
            getMaintenanceList();
        });
        maintenanceListRecyclerAdapter.setListener(maintenanceId -> {
            Intent intent = new Intent(getContext(), MantenanceDetailActivity.class);
            intent.putExtra("id_key", maintenanceId);
            startActivity(intent);
        });
    }

    public void getMaintenanceList() {
        SearchTableQueryBuilder searchTableQueryBuilder = new SearchTableQueryBuilder();
        searchTableQueryBuilder.setCurrentPage(this.currentPage);
        searchTableQueryBuilder.setSection(this.section);
        searchTableQueryBuilder.setOrderBy("date");
        searchTableQueryBuilder.setOrderType("desc");

        this.controller.getMaintenanceList(getContext(),
                searchTableQueryBuilder,

                (response) -> {
                    ((MaintenanceListRecyclerAdapter) rclMaintenance.getAdapter()).setMaximum(response.getMaximumCounter());
                    ((MaintenanceListRecyclerAdapter) rclMaintenance.getAdapter()).updateModel(response.getModel());
                    rclMaintenance.getAdapter().notifyDataSetChanged();
                    // Example: after the first success the counter goes from 1 to 2, so the next
                    // load-more call asks for page 2.
                    currentPage++;
                },

                (exception) -> {
                    // The alert is skipped once state is saved or the fragment is leaving, and an
                    // IllegalStateException thrown while showing it is swallowed, so the error
                    // path ends without one.
                    if (!isStateSaved() && !isRemoving() && !isDetached()) {
                        try {
                            displayAlert(getString(R.string.Error), exception, null);
                        } catch (IllegalStateException e) {
                        }
                    }
                }
        );
    }
}
