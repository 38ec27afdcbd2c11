/*
 * Checks the side drawer's items from the dashboard and profile screens: profile and home
 * navigation, the support link, the feedback mail chooser, and logout wiping the stored session
 * and the server's device record. The tap helper drains any earlier starts before tapping, so the
 * intent it returns comes from that tap alone.
 */
package com.melrerex.capitolgrand.Activity.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.Login.LoginActivity;
import com.melrerex.capitolgrand.Activity.Profile.ProfileActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;
import com.melrerex.capitolgrand.Data.Model.UserInfo.User;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DrawerTest extends AppTest {

    /** Taps a drawer item and returns the last screen that it started. */
    private static Intent tap(BaseDrawerActivity screen, int item) {
        // The loop body is empty because each call already removes an intent from the queue.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        NavigationView navigation = screen.findViewById(R.id.navView);
        // Fires the menu item's action directly, without opening the drawer.
        navigation.getMenu().performIdentifierAction(item, 0);
        Intent last = null;
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void profileShowsTheResidentFromTheServerAndHomeReturns() {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));
        // The profile opens through a task stack, which Robolectric does not record: the drawer
        // screen finishing shows that it went.
        tap(dashboard, R.id.left_menu_profile);
        assertTrue(dashboard.isFinishing());

        // The profile is opened by hand because its start was not recorded; the resident's name
        // then arrives from the server, hence the wait.
        ProfileActivity profile = open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        waitFor(() -> "Anna Lee".equals(((TextView) profile.findViewById(R.id.txtProfileName)).getText().toString()));
        assertEquals("Owner", ((TextView) profile.findViewById(R.id.txtProfileStatus)).getText().toString());
        assertEquals("anna@example.com", ((TextView) profile.findViewById(R.id.txtProfileEmail)).getText().toString());

        Intent home = tap(profile, R.id.left_menu_home);
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(profile.isFinishing());

        // Signing in again with a second account and reopening the profile shows that the status
        // follows that account's data, here a tenant.
        signIn("ben", "ben-pass");
        ProfileActivity tenant = open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        waitFor(() -> "Tenant".equals(((TextView) tenant.findViewById(R.id.txtProfileStatus)).getText().toString()));
    }

    @Test
    public void supportAndFeedbackOpenTheirApps() {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));

        Intent support = tap(dashboard, R.id.left_menu_support);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://support.example", support.getDataString());

        // Feedback is wrapped in a chooser, and the mail intent sits inside it under EXTRA_INTENT.
        Intent chooser = tap(dashboard, R.id.left_menu_feedback);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void logoutClearsStorageAndDeviceAndOpensLogin() {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));
        // Signing in registers one device on the server; waiting for it gives the later emptiness
        // check something to remove.
        waitFor(() -> server.table("devices").size() == 1);

        Intent login = tap(dashboard, R.id.left_menu_logout);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // These flags clear the back stack, so going back from the login screen cannot return to a
        // signed-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(PreferenceManager.getAccessToken(RuntimeEnvironment.getApplication()));
        assertNull(Resident.get());
        assertNull(Building.get());
        assertNull(User.get());
        // Removing the device takes a network call, so the test waits for it instead of checking
        // at once.
        waitFor(() -> server.table("devices").isEmpty());
    }
}
