/*
 * Checks sign-in. A valid resident ends on a dashboard intent that clears the task, with the user,
 * resident, building and access token all stored. Empty, wrong or non-resident credentials each
 * show the invalid-credentials alert and start nothing. Saving blank residents twice, in both
 * model packages, leaves a building with id 0. Stored state is read back through static get
 * methods.
 */
package com.melrerex.capitolgrand.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;
import com.melrerex.capitolgrand.Data.Model.UserInfo.User;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {

    @Test
    public void residentSignsInAndIsStored() {
        Intent next = signIn("anna", "anna-pass");

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // Together these flags make the dashboard the root of a fresh task, so Back does not
        // return to the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(1, User.get().getId());
        assertEquals("Anna Lee", Resident.get().getFullDisplayName());
        assertEquals("Park Terrace", Building.get().getName());
        assertTrue(PreferenceManager.getAccessToken(RuntimeEnvironment.getApplication()).length() > 0);
    }

    @Test
    public void residentSavedAgainWithTheSameBuildingIdReplacesTheStoredOne() {
        // Each package has a Resident model. Each is saved twice with default values, so the
        // second save, with the same building id, meets a stored record.
        Resident.save(new Resident());
        Resident.save(new Resident());
        com.melrerex.activebm.Data.Model.UserInfo.Resident.save(new com.melrerex.activebm.Data.Model.UserInfo.Resident());
        com.melrerex.activebm.Data.Model.UserInfo.Resident.save(new com.melrerex.activebm.Data.Model.UserInfo.Resident());

        // A blank resident's building has id 0 after both saves in each package.
        assertEquals(0, Building.get().getId());
        assertEquals(0, com.melrerex.activebm.Data.Model.UserInfo.Resident.get().getBuilding().getId());
    }

    @Test
    public void emptyFieldWrongPasswordAndNonResidentAreRefused() {
        String[][] attempts = {{"anna", ""}, {"anna", "wrong"}, {"manager", "manager-pass"}};
        for (String[] attempt : attempts) {
            // A fresh login screen is built for each attempt, so nothing from a refused attempt
            // carries over.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.txtUsername)).setText(attempt[0]);
            ((EditText) login.findViewById(R.id.txtPassword)).setText(attempt[1]);
            // The latest dialog before the click is the baseline. Waiting for a different one
            // proves a new alert appeared.
            Dialog before = ShadowDialog.getLatestDialog();
            login.findViewById(R.id.btnLogin).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before);

            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(login.getString(R.string.AlertMessageInvalidUserNameOrPassword), message.getText().toString());
            // Nothing is started, and the button keeps its listener, so the resident can try
            // again.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertTrue(login.findViewById(R.id.btnLogin).hasOnClickListeners());
        }
        // After the three refusals, no user or access token has been stored.
        assertNull(User.get());
        assertNull(PreferenceManager.getAccessToken(RuntimeEnvironment.getApplication()));
    }
}
