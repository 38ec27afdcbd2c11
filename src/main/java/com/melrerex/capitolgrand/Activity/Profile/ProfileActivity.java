/*
 * Loads the resident's profile through ProfileMapper. On success, showProfile writes its fields
 * into the screen's text views and loads the photo with Glide; a failure becomes an alert while
 * the screen is visible.
 */
package com.melrerex.capitolgrand.Activity.Profile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerex.activebm.Data.Model.Profile.Profile;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Data.Mapper.Profile.ProfileMapper;

/**
 * The signed-in resident's profile, as the backend holds it.
 */
public class ProfileActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_profile);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.profile_title);

        // Unlike the building screens, no building id is passed to this request.
        new ProfileMapper().get(this, this::showProfile, error -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    private void showProfile(Profile profile) {
        ((TextView) findViewById(R.id.txtProfileName)).setText(profile.getFullName());
        ((TextView) findViewById(R.id.txtProfileStatus)).setText(profile.getCurrentResidentStatusString(this));
        ((TextView) findViewById(R.id.txtProfileApartment)).setText(profile.getApartment());
        ((TextView) findViewById(R.id.txtProfileEmail)).setText(profile.getEmail());
        ((TextView) findViewById(R.id.txtProfileMobile)).setText(profile.getMobile());
        ((TextView) findViewById(R.id.txtProfilePhone)).setText(profile.getPhone());
        // Glide fetches the photo asynchronously and ties the load to this activity's lifecycle,
        // so the load is dropped if the activity is destroyed.
        Glide.with(this).load(profile.getPhoto()).into((ImageView) findViewById(R.id.imgProfilePhoto));
    }
}
