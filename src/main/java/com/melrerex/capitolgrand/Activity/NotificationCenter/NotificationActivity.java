/*
 * Notification centre screen with building and maintenance tabs. getNotiList fetches the list for
 * the current building. On success it rebuilds the ViewPager tabs and the unread dots, which read
 * unread counts from Notification's static getters. getNotiList runs from onCreate, from onStart,
 * whenever DashboardActivity.listen fires, and after a successful mark-all-read. Opening the
 * screen clears PushNotificationService.showAlert, which NoticeBoardListActivity reads on resume
 * to hide its unread alert.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.NotificationCenter.Adapter.NotificationListPaperAdapter;
import com.melrerex.capitolgrand.Data.Mapper.NotificationCenter.Notification;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Services.PushNotificationService;

public class NotificationActivity extends BaseActivity {
    /**
     * The controller keeps no state; it creates a new mapper for each call.
     */
    NotificationController controller = new NotificationController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        // setup second toolbar
        setupToolbar();
        getNotiList();

        // Clearing the flag means other screens stop showing the unread alert once this screen has
        // been opened.
        PushNotificationService.showAlert = false;
        DashboardActivity.listen.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("check_call", "when NotificationAc receive new noti");
                // Fetches the list again each time a new push is signalled while this screen's
                // lifecycle is active.
                NotificationActivity.this.getNotiList();
            }
        });
    }

    private void getNotiList() {

        Building building = Building.get();
        // The id is read from an unmanaged copy made with copyFromRealm, rather than from the
        // Realm-managed building.
        Building unmanagedBuilding = realm.copyFromRealm(building);
        controller.getNotiList(this, String.valueOf(unmanagedBuilding.getId()), response -> {
            // show page
            setupViewPage();
            setupCheckReadNoti();
            // hide progress
            findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        }, error -> {
            // The progress bar is hidden on the error path as well, before the alert is shown.
            Log.e("check_logout_error", error.toString());
            findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from another screen such as the detail view, so read
        // states there are fetched again.
        getNotiList();
    }

    public void setupToolbar() {
        // button back
        findViewById(R.id.btnBack).setOnClickListener(c -> {
            // Back opens the dashboard explicitly and then finishes this screen.
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        });

        //and second toolbar
        Toolbar toolbar = findViewById(R.id.toolbarNotification);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void setupViewPage() {
        ViewPager viewPager = findViewById(R.id.pagerNotification);
        viewPager.setAdapter(new NotificationListPaperAdapter(this, getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabNotification);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setupCheckReadNoti() {
        // Unread counts are kept as strings; any value other than "0" shows the dot. For example,
        // "3" makes it visible and "0" hides it.
        if (!Notification.getUreadB().equals("0")) {
            findViewById(R.id.imvBuildingUnread).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imvBuildingUnread).setVisibility(View.INVISIBLE);
        }
        if (!Notification.getUreadM().equals("0")) {
            findViewById(R.id.imvMaintenanceUnread).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imvMaintenanceUnread).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notification_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.notification_menu_mark_all_read) {
            // The loading screen stays up until one of the two callbacks dismisses it.
            displayLoadingScreen();
            controller.checkReadAll(NotificationActivity.this, response -> {
                        Log.e("check_read_all", "ok");
                        // Both counts are zeroed locally before the list is fetched again, so the
                        // dots clear even before new data arrives.
                        Notification.setUreadM("0");
                        Notification.setUreadB("0");
                        getNotiList();
                        dismissLoadingScreen();
                    }, e -> {
                        dismissLoadingScreen();
                        if (isVisible) {
                            displayAlert(getString(R.string.Error), e, null);
                        }
                    }
            );
        }
        // Every menu item, including mark-all-read, also goes on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
