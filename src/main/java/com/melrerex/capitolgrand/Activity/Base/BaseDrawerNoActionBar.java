/*
 * Wraps each subclass layout in a shared drawer shell and routes drawer menu taps to the actions
 * of BaseDrawerActivity.
 */
package com.melrerex.capitolgrand.Activity.Base;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melrerex.activebm.R;

public class BaseDrawerNoActionBar extends BaseDrawerActivity implements NavigationView.OnNavigationItemSelectedListener{

    protected DrawerLayout drawer;

    @Override
    public void setContentView(int layoutResID) {
        // The shell must be set first. The subclass layout is then inflated into the shell's
        // contentContainer, so subclasses call setContentView as usual and get the drawer around
        // their content.
        super.setContentView(R.layout.a_base_drawer_no_action_bar);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.contentContainer));

        drawer = findViewById(R.id.drawerLayout);
        // Set up the navigation drawer.
        NavigationView navigationView = findViewById(R.id.navView);
        navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list leaves menu icons in their own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setItemTextAppearance(R.style.PayLauncherDefaultTheme);

        advanceSetupDrawerMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        switch(item.getItemId()){
            case R.id.left_menu_feedback:
                drawer.closeDrawers();
                sendFeedback();
                break;
            case R.id.left_menu_home:
                // Home and profile skip closing the drawer because both finish this screen.
                navigateToHome();
                break;
            case R.id.left_menu_logout:
                drawer.closeDrawers();
                doLogout();
                break;
            case R.id.left_menu_profile:
                navigateToProfile();
                break;
            case R.id.left_menu_support:
                drawer.closeDrawers();
                openSupportLink();
                break;
            default:
                break;
        }
        // Returning false leaves no menu item shown as selected.
        return false;
    }
}
