/*
 * Wraps each subclass layout in a navigation-drawer shell with a toolbar, and sends drawer and
 * action-bar menu taps to inherited navigation actions. Subclasses call setContentView with their
 * own layout as usual. The override puts the shell in first and inflates their layout inside it.
 * It then wires the toolbar, the drawer toggle and the navigation view. Taps from both the drawer
 * and the options menu end in the same inherited helpers, such as navigateToProfile.
 */
package com.melrerex.capitolgrand.Activity.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;

public class BaseDrawerWithActionBarActivity extends BaseDrawerActivity implements NavigationView.OnNavigationItemSelectedListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutId) {
        // The shell must be set before the lookups below, because contentContainer, toolbarMain,
        // drawerLayout and navView all come from a_base_drawer.
        super.setContentView(R.layout.a_base_drawer);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(layoutId, (ViewGroup) findViewById(R.id.contentContainer));

        // set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);

        // set up drawer
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState then matches
        // the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // set up navigator
        NavigationView navigationView = findViewById(R.id.navView);
        navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        // set up action bar
        if (getSupportActionBar() != null) {
            // The default action bar title is hidden, so only the toolbar's own layout views show.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // advance set up
        advanceSetupDrawerMenu();

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final DrawerLayout drawer = findViewById(R.id.drawerLayout);
        // Logout, support and feedback close the drawer before acting. Home and profile navigate
        // without closing it here.
        switch (item.getItemId()) {
            case R.id.left_menu_logout:
                drawer.closeDrawers();
                doLogout();
                break;
            case R.id.left_menu_home:
                navigateToHome();
                break;
            case R.id.left_menu_profile:
                navigateToProfile();
                break;
            case R.id.left_menu_support:
                drawer.closeDrawers();
                openSupportLink();
                break;
            case R.id.left_menu_feedback:
                drawer.closeDrawers();
                sendFeedback();
                break;
        }
        // Returning false keeps the tapped item from being shown as the selected item in the
        // drawer.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.name_icon_menu, menu);
        Resident resident = Resident.get();
        MenuItem item = menu.findItem(R.id.name_icon_menu_profile);
        // The profile entry's title is replaced with the current Resident's full display name.
        item.setTitle(resident.getFullDisplayName());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.name_icon_menu_profile) {
            navigateToProfile();
        }
        // Returns false for every item, so no tap is reported as consumed here.
        return false;
    }
}
