/*
 * One page of the notification centre. createInstance stores in the arguments which list the page
 * shows. onCreateView puts a copy of that list, taken from the static lists held by Notification,
 * in a NotificationListRecyclerAdapter.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseFragment;
import com.melrerex.capitolgrand.Activity.NotificationCenter.Adapter.NotificationListRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Mapper.NotificationCenter.Notification;

import java.util.ArrayList;

/**
 * One tab of the notification centre: the maintenance list or the building's list as loaded last.
 */
public class NotificationListFragment extends BaseFragment {

    /**
     * The choice lives in the arguments Bundle, so it survives the fragment being recreated by the
     * pager.
     */
    private static final String MAINTENANCE_KEY = "NotificationListFragment.MAINTENANCE_KEY";

    public static NotificationListFragment createInstance(boolean maintenance) {
        // Use this rather than the bare constructor: without arguments, getArguments() returns
        // null and onCreateView fails when it reads them.
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MAINTENANCE_KEY, maintenance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, hence the cast.
        RecyclerView rcl = (RecyclerView) inflater.inflate(R.layout.a_maintenance_list_f_maintenance_list, container, false);
        rcl.setLayoutManager(new LinearLayoutManager(getContext()));
        // A copy, as the next load refills the shared lists.
        rcl.setAdapter(new NotificationListRecyclerAdapter(new ArrayList<>(getArguments().getBoolean(MAINTENANCE_KEY)
                ? Notification.getListNotificationM() : Notification.getListNotificationB())));
        return rcl;
    }
}
