/*
 * Exercises the business directory in a signed-in session. The dashboard tile opens four category
 * buttons, and each lists its businesses with a count line. A list screen opened directly by type
 * supports search, calling and the map. Rows are read by binding a fresh holder for every position
 * rather than by reading the laid-out children, so rows outside the visible area are checked too.
 * The last test replaces the stored token so that the list fails with an alert.
 */
package com.melrerex.capitolgrand.Activity.BusinessDirectory;

import static com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategory.BusinessDirectoryCategoryActivity;
import com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategoryDetail.BusinessCategoryDetailActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessDirectoryTest extends AppTest {

    /** Signs in as Anna and gives the dashboard's tiles. */
    public static RecyclerView tiles() {
        RecyclerView tiles = open(DashboardActivity.class, signIn("anna", "anna-pass")).findViewById(R.id.rclDashboard);
        waitFor(() -> tiles.getAdapter() != null);
        return tiles;
    }

    /** Scrolls to the tile at that position and taps it. */
    public static void tap(RecyclerView tiles, int position) {
        // Scrolling first gets the position laid out; the holder is null until then, so the wait
        // covers the layout pass.
        tiles.scrollToPosition(position);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of the list, bound in order, once it holds that many. */
    private static List<View> rows(BusinessCategoryDetailActivity list, int count) {
        RecyclerView rcl = list.findViewById(R.id.rclBusiness);
        // Checks the adapter's item count, not the laid-out children, so a list longer than the
        // screen still matches.
        waitFor(() -> rcl.getAdapter() != null && rcl.getAdapter().getItemCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each row gets a new holder of view type 0, bound to its own position.
            RecyclerView.ViewHolder holder = rcl.getAdapter().createViewHolder(rcl, 0);
            rcl.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> names(BusinessCategoryDetailActivity list, int count) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list, count)) {
            names.add(text(row, R.id.txtBusinessName));
        }
        return names;
    }

    private static BusinessCategoryDetailActivity openType(String type) {
        // BUSINESS_KEY carries the type as text; "all" and the number strings used below each
        // select one list.
        return open(BusinessCategoryDetailActivity.class, new Intent().putExtra(BusinessCategoryDetailActivity.BUSINESS_KEY, type));
    }

    @Test
    public void eachCategoryListsItsTypeWithTheCountLine() {
        // Position 6 is the business directory tile, and tap scrolls to it first in case it is off
        // screen.
        tap(tiles(), 6);
        BusinessDirectoryCategoryActivity categories = open(BusinessDirectoryCategoryActivity.class, started(BusinessDirectoryCategoryActivity.class));
        assertEquals("Business Directory", text(categories.getWindow().getDecorView(), R.id.txtToolbarTitle));

        int[] buttons = {R.id.btnFood, R.id.btnTrade, R.id.btnShop, R.id.btnOther};
        String[] titles = {"Food & Drink", "Trades", "Shops", "Other"};
        // Singular wording for one result, plural otherwise.
        String[] counts = {"2 businesses found", "2 businesses found", "1 business found", "5 businesses found"};
        List<List<String>> names = Arrays.asList(Arrays.asList("Bella Pizza", "Corner Cafe"), Arrays.asList("Reid Plumbing", "Spark Electrical"),
                Arrays.asList("Market Street Pharmacy"),
                Arrays.asList("Bella Pizza", "Corner Cafe", "Market Street Pharmacy", "Reid Plumbing", "Spark Electrical"));
        for (int i = 0; i < buttons.length; i++) {
            // Each tap's intent is popped and opened as its own list screen, while the category
            // screen stays in place for the next button.
            categories.findViewById(buttons[i]).performClick();
            BusinessCategoryDetailActivity list = open(BusinessCategoryDetailActivity.class, started(BusinessCategoryDetailActivity.class));
            assertEquals(names.get(i), names(list, names.get(i).size()));
            assertEquals(titles[i], text(list.getWindow().getDecorView(), R.id.txtTitle));
            assertEquals(counts[i], text(list.getWindow().getDecorView(), R.id.txtResultCount));
        }
    }

    @Test
    public void searchNarrowsTheListAndAnEmptySearchShowsAllAgain() {
        signIn("anna", "anna-pass");
        BusinessCategoryDetailActivity list = openType("all");
        names(list, 5);
        EditText search = list.findViewById(R.id.txtSearch);
        // Mixed case and outer spaces still match one business, so the search is trimmed and
        // ignores case.
        search.setText("  PIZZA ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Bella Pizza"), names(list, 1));
        assertEquals("1 business found", text(list.getWindow().getDecorView(), R.id.txtResultCount));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        names(list, 5);
    }

    @Test
    public void callAsksForThePermissionAlertsWhenDeniedAndDialsWhenGranted() {
        signIn("anna", "anna-pass");
        BusinessCategoryDetailActivity list = openType("1");
        // Tapping call on the first row asks for the phone permission before anything is dialled.
        rows(list, 2).get(0).findViewById(R.id.btnBusinessCall).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(request.requestedPermissions));
        // Robolectric records the permission request as a started activity with this action;
        // popping it leaves the queue empty for the check after the denial.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(list).getNextStartedActivity().getAction());

        // The result is delivered by hand as if the user had denied it; an alert appears and no
        // call starts.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        assertNull(shadowOf(list).getNextStartedActivity());

        // The grant is also set on the application, so a permission check made by the screen
        // itself passes too.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0411222333", call.getDataString());
    }

    @Test
    public void mapOpensTheAddressInMapsWhenItIsInstalled() {
        signIn("anna", "anna-pass");
        BusinessCategoryDetailActivity list = openType("2");
        View map = rows(list, 1).get(0).findViewById(R.id.btnBusinessMap);
        map.performClick();
        // With no app able to show a geo address, tapping the map starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // Registers a maps activity with a geo intent filter so the address can resolve to it.
        shadowOf(list.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(list.getPackageManager()).addIntentFilterForActivity(maps, geo);
        map.performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.google.android.apps.maps", view.getPackage());
        // The address is URL-encoded into the geo query, with a 0,0 centre.
        assertEquals("geo:0,0?q=20%20Market%20Street%2C%20Sydney%20NSW%202000", view.getDataString());
    }

    @Test
    public void anExpiredSessionShowsAnAlertAndNoRows() {
        signIn("anna", "anna-pass");
        // The replaced token goes out in the next request's Authorization header, so the server
        // refuses it; the list then gets an error alert and never sets an adapter.
        PreferenceManager.setAccessToken(RuntimeEnvironment.getApplication(), "expired");
        BusinessCategoryDetailActivity list = openType("0");
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        assertNull(((RecyclerView) list.findViewById(R.id.rclBusiness)).getAdapter());
    }
}
