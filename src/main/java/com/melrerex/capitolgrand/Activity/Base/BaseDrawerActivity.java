/*
 * Adds the navigation drawer's actions and header to the base screen: going home or to the
 * profile, opening the support page, sending feedback by email, and filling the header with the
 * resident's and building's details. advanceSetupDrawerMenu waits until the drawer has laid out
 * once, then calls applyUserInfo, which reads from the realm handle opened by BaseActivity.
 */
package com.melrerex.capitolgrand.Activity.Base;

import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.Profile.ProfileActivity;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;

public abstract class BaseDrawerActivity extends BaseActivity {

   public void navigateToHome() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // CLEAR_TOP brings an existing dashboard forward and removes the screens above it;
        // finishing this screen keeps it off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void navigateToProfile() {
        Intent mainIntent = new Intent(this, DashboardActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent profileIntent = new Intent(this, ProfileActivity.class);

        // The stack is built as dashboard then profile, so pressing back from the profile lands on
        // the dashboard rather than this screen, which is finished.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addNextIntent(mainIntent);
        taskStackBuilder.addNextIntent(profileIntent);
        taskStackBuilder.startActivities();

        finish();
    }


    public void openSupportLink() {
        Intent supportIntent = new Intent(Intent.ACTION_VIEW);
        supportIntent.setData(Uri.parse("http://support.example"));
        supportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(supportIntent);
    }

    public void sendFeedback() {
        Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
        sendEmailIntent.setData(Uri.parse("mailto:"));
        sendEmailIntent.setType("text/plain");
        // The address goes in EXTRA_EMAIL as a one-element array, the form that extra takes.
        sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        sendEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the send, the error alert is shown instead of the app crashing.
        try {
            startActivity(Intent.createChooser(sendEmailIntent, getString(R.string.send_feedback_email_chooser_title)));
        } catch (ActivityNotFoundException ex) {
            displayAlert(getString(R.string.Error), getString(R.string.send_feedback_email_failure_message), null);
        }
    }

    public void applyUserInfo() {
        Resident resident = realm.where(Resident.class).findFirst();
        Building building = Building.get();
        // Missing records are replaced by empty instances so the header setters below still run.
        if(resident == null) {
            resident = new Resident();
        }
        if(building == null) {
            building = new Building();
        }

        ((TextView)findViewById(R.id.txtDrawerUserName)).setText(resident.getFullDisplayName());
        ((TextView)findViewById(R.id.txtDrawerApartment)).setText(resident.getApartment());
        ((TextView)findViewById(R.id.txtDrawerBuildingName)).setText(building.getName());
        ((TextView)findViewById(R.id.txtDrawerAddress)).setText(building.getAddressOnly());
        ((TextView)findViewById(R.id.txtDrawerState)).setText(building.getAddressStateAndPostCode());
        ImageView avatar= this.findViewById(R.id.imgDrawerAvatar);
        Glide.with(this).load(resident.getPhoto()).into(avatar);
    }

    public void advanceSetupDrawerMenu() {
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout, so the header is filled
                        // once per call.
                        drawerLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        applyUserInfo();
                    }
                });
    }
}
