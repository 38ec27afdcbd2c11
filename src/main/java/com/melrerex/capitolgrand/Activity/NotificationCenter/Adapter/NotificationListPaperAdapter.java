/*
 * Supplies the two pages of the notification centre. getItem and getPageTitle agree that position
 * 0 is the building list and position 1 the maintenance list.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.NotificationCenter.Fragment.NotificationListFragment;

/**
 * Two tabs: the building's notifications, then those about maintenance requests.
 */
public class NotificationListPaperAdapter extends FragmentStatePagerAdapter {

    /**
     * Held only to resolve the tab titles from string resources.
     */
    private Context context;

    public NotificationListPaperAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 gives the building list; getCount keeps positions to 0 and 1.
        return NotificationListFragment.createInstance(position == 1);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 1 ? R.string.notification_tab_maintenance : R.string.notification_tab_building);
    }
}
