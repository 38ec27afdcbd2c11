/*
 * Checks the dashboard screen under Robolectric. It covers which tiles the grid shows for each
 * signed-in resident, the drawer's name and building labels, the announcement popup it starts, the
 * device token it registers, the alert shown when loading settings fails, and how often a new app
 * version is announced. Each test signs in through the inherited signIn helper, opens the screen
 * with the intent that call returns, and waits on asynchronous results before asserting. The tiles
 * helper reads the grid by binding every adapter position into a fresh view holder.
 */
package com.melrerex.capitolgrand.Activity.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.Popup.AnouncementPopup;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Version;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardActivityTest extends AppTest {

    /** The titles of the tiles the grid shows, in order. */
    static List<String> tiles(DashboardActivity dashboard) {
        RecyclerView rcl = dashboard.findViewById(R.id.rclDashboard);
        // The adapter is set asynchronously, and the failing-settings test below shows it stays
        // null when loading fails, so reading it earlier would throw.
        waitFor(() -> rcl.getAdapter() != null);
        RecyclerView.Adapter adapter = rcl.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding each position into a new holder, instead of reading laid-out children,
            // reaches every tile even when it is off screen. View type 0 is passed for every
            // position.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rcl, 0);
            adapter.bindViewHolder(holder, i);
            String title = ((TextView) holder.itemView.findViewById(R.id.tvFunctionalTitle)).getText().toString();
            // Positions whose title binds empty are skipped, so the result lists only tiles that
            // show a title.
            if (!title.isEmpty()) {
                titles.add(title);
            }
        }
        return titles;
    }

    @Test
    public void tilesFollowTheBuildingsFlags() {
        DashboardActivity anna = open(DashboardActivity.class, signIn("anna", "anna-pass"));
        // The two residents belong to buildings with different flags, so the same screen yields
        // eleven tiles for one and three for the other, in grid order.
        assertEquals(Arrays.asList("Maintenance", "Amenity Booking", "Documents & Forms", "My Keys", "My Parcels", "Notice Board",
                "Business Directory", "Staff Member", "Room Service", "Restaurant Booking", "Retails"), tiles(anna));
        // The drawer name fills in asynchronously, so it is waited on before the building label is
        // read directly.
        waitFor(() -> "Anna Lee".equals(((TextView) anna.findViewById(R.id.txtDrawerUserName)).getText().toString()));
        assertEquals("Park Terrace", ((TextView) anna.findViewById(R.id.txtDrawerBuildingName)).getText().toString());

        DashboardActivity ben = open(DashboardActivity.class, signIn("ben", "ben-pass"));
        assertEquals(Arrays.asList("Maintenance", "My Keys", "My Parcels"), tiles(ben));
    }

    @Test
    public void latestAnnouncementOpensAndDeviceIsRegistered() {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));

        // The popup is started asynchronously. Peeking leaves the intent queued, so the next line
        // can take it.
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent popup = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AnouncementPopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("Lift service", popup.getStringExtra(AnouncementPopup.ANOUNCEMENT_TITLE));
        assertEquals("Lift B is serviced on Friday between 9 and 12.", popup.getStringExtra(AnouncementPopup.ANOUNCEMENT_DETAIL));

        String[] token = new String[1];
        // The token is read from the same messaging instance the screen uses. The one-element
        // array lets the listener lambda store the value.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(value -> token[0] = value);
        // Exactly one row proves the token was registered once. Resident 1 matches the user id
        // that LoginActivityTest checks after the same sign-in.
        waitFor(() -> server.table("devices").size() == 1);
        assertEquals(token[0], server.table("devices").get(0).get("token"));
        assertEquals(1L, server.table("devices").get(0).get("resident"));
    }

    @Test
    public void settingsThatFailShowTheErrorAndNoGrid() {
        Intent intent = signIn("anna", "anna-pass");
        // Replacing the stored access token after sign-in makes the settings request fail while
        // the rest of the session stays in place.
        PreferenceManager.setAccessToken(RuntimeEnvironment.getApplication(), "expired");
        DashboardActivity dashboard = open(DashboardActivity.class, intent);

        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        // A null adapter shows that no grid was built after the failure.
        assertNull(((RecyclerView) dashboard.findViewById(R.id.rclDashboard)).getAdapter());
    }

    @Test
    public void newVersionIsToldOnceADay() {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));
        // The latest dialog before the calls, possibly null, is the baseline; assertSame proves
        // that no new dialog was created.
        Dialog before = ShadowDialog.getLatestDialog();

        // Version 1.0 leaves the latest dialog unchanged, so no notice is shown for it.
        dashboard.showNewVersionNotice("1.0");
        assertSame(before, ShadowDialog.getLatestDialog());

        dashboard.showNewVersionNotice("2.0");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Version 2.0 is in the store.", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Showing the notice leaves a Version record stored.
        assertNotNull(Version.get());

        // A second request for the same version on the same day shows no new dialog.
        dashboard.showNewVersionNotice("2.0");
        assertSame(notice, ShadowDialog.getLatestDialog());
    }
}
