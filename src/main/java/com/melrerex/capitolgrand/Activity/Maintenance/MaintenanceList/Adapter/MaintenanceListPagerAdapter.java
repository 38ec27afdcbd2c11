/*
 * Supplies a view pager with three list pages, one for each fixed section key: pending, anything
 * else and completed, in that order. Each page is a new MaintenanceListFragment given its section
 * key. Each tab title is a string resource chosen by that same key.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Fragment.MaintenanceListFragment;

import java.util.Arrays;
import java.util.List;

public class MaintenanceListPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<String> sections;

    public MaintenanceListPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        // The order here sets both the tab order and the section each page receives. For example,
        // position 1 maps to "anything else", and that tab shows the in-progress title.
        this.sections = Arrays.asList("pending", "anything else", "completed");

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return MaintenanceListFragment.createInstance(sections.get(position));
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String currentSection = sections.get(position);

        if (currentSection.equals("pending")) {
            return this.context.getString(R.string.maintenance_list_top_tab_bar_pending);
        } else if (currentSection.equals("anything else")) {
            return this.context.getString(R.string.maintenance_list_top_tab_bar_in_progress);
        } else if (currentSection.equals("completed")) {
            return this.context.getString(R.string.maintenance_list_top_tab_bar_completed);
        }

        return super.getPageTitle(position);
    }
}
