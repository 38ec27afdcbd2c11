package com.melrerex.capitolgrand.Activity.Base;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melrerex.activebm.R;

public class BaseDrawerNoActionBar extends BaseDrawerActivity implements NavigationView.OnNavigationItemSelectedListener{

    protected DrawerLayout drawer;

    /**
     * Every subclass layout is wrapped in the drawer shell. The shell is set first, then the
     * screen's layout is inflated into its content container.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.a_base_drawer_no_action_bar);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.containerTvContentDes));

        drawer = findViewById(R.id.drawerBuildingInfoGroup);
        // Set up the navigation drawer.
        NavigationView navigationView = findViewById(R.id.nameFolder);
        navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint keeps the menu icons' own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setItemTextAppearance(R.style.PayLauncherDefaultTheme);

        // Must run after the shell is set so the drawer and header views exist.
        advanceSetupDrawerMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawerBuildingInfoGroup);
        switch(item.getItemId()){
            case R.id.lblTitle:
                drawer.closeDrawers();
                sendFeedback();
                break;
            case androidx.legacy.v4.R.id.left:
                navigateToHome();
                break;
            case R.id.leftGuideline:
                drawer.closeDrawers();
                doLogout();
                break;
            case R.id.leftToRight:
                navigateToProfile();
                break;
            case R.id.left_menu_feedback:
                drawer.closeDrawers();
                openSupportLink();
                break;
            default:
                break;
        }
        // Returning false leaves the tapped item unmarked as selected.
        return false;
    }
}
