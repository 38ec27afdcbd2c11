/*
 * Covers maintenance requests: the three status tabs with paging, the detail screen, the step 2 to
 * step 5 wizard that builds and submits a new request, the category list with its descriptions and
 * attachments, and the alerts shown when calls are refused. Screens are reached by clicking, then
 * opening the intent each click records through a next helper that also asserts the target class.
 * The alertMessage helper reads and dismisses the alert fragment, so later alerts on the same
 * screen can be detected. The server's maintenance_requests table holds 16 rows before any submit:
 * a refused submit leaves it at 16, and a successful one raises it to 17.
 */
package com.melrerex.capitolgrand.Activity.Maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.Popup.AnouncementPopup;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceFinish;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceStep2;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceStep3;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceStep4;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.NewMaintenanceStep5;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceDetail.MantenanceDetailActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.MaintenanceListActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Services.PreferenceManager;
import com.melrerex.capitolgrand.Utils.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MaintenanceTest extends AppTest {

    /** A 1x1 PNG, as the gallery hands it over. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mPQT5sAAAHtASZkPz3dAAAAAElFTkSuQmCC";

    /** Signs in as anna and taps the dashboard's maintenance tile. */
    private static MaintenanceListActivity openList() {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));
        RecyclerView tiles = dashboard.findViewById(R.id.rclDashboard);
        // The dashboard starts the announcement popup too, so both the tiles and that intent are
        // awaited. The popup intent is taken off the queue first so the tile's intent comes next.
        waitFor(() -> tiles.getChildCount() > 0 && shadowOf(dashboard).peekNextStartedActivity() != null);
        next(dashboard, AnouncementPopup.class);
        // Tile 0 is maintenance, following the dashboard's grid order.
        tiles.getChildAt(0).performClick();
        return open(MaintenanceListActivity.class, next(dashboard, MaintenanceListActivity.class));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Each call removes one intent from the activity's queue, so calls must follow the order
        // in which screens were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list of the tab on show, once its rows are laid out. */
    private static RecyclerView shownList(MaintenanceListActivity list, int rows) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            // All tab fragments can be attached at once; the user-visible hint picks the one the
            // pager shows.
            if (fragment.getUserVisibleHint()) {
                RecyclerView rcl = fragment.getView().findViewById(R.id.rclMaintenance);
                // Waits until the adapter holds the expected count and a row is laid out, so
                // holders can be looked up by position.
                waitFor(() -> rcl.getAdapter().getItemCount() == rows && rcl.getChildCount() > 0);
                return rcl;
            }
        }
        throw new AssertionError("no tab on show");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rcl, int position) {
        // Only positions currently laid out have a holder, so callers scroll or wait first.
        return rcl.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String alertMessage(FragmentActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG");
        String message = text(alert.getView(), R.id.txtAlertMessage);
        // Dismissing the alert and waiting until its tag is gone makes a later call find the next
        // alert, not this one.
        alert.dismiss();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") == null);
        return message;
    }

    private static NewMaintenanceStep2 openStep2() {
        MaintenanceListActivity list = openList();
        list.findViewById(R.id.btnNewMaintenance).performClick();
        return open(NewMaintenanceStep2.class, next(list, NewMaintenanceStep2.class));
    }

    private static View category(RecyclerView categories, String name) {
        // All three categories must be laid out before they are searched by title.
        waitFor(() -> categories.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            if (text(row(categories, i), R.id.txtTitle).equals(name)) {
                return row(categories, i);
            }
        }
        throw new AssertionError("no category " + name);
    }

    @Test
    public void tabsListTheResidentsRequestsBySectionNewestFirstAndPage() {
        MaintenanceListActivity list = openList();
        TabLayout tabs = list.findViewById(R.id.tabMaintenance);
        assertEquals("Pending", tabs.getTabAt(0).getText().toString());
        assertEquals("In progress", tabs.getTabAt(1).getText().toString());
        assertEquals("Completed", tabs.getTabAt(2).getText().toString());

        // The pending tab shows 10 rows at first. Scrolling to the last row loads one more page,
        // raising the count to 11.
        RecyclerView pending = shownList(list, 10);
        assertEquals("Plumbing", text(row(pending, 0), R.id.lblTitle));
        assertEquals("08 Dec 2026", text(row(pending, 0), R.id.lblDate));
        assertEquals("Pending", text(row(pending, 0), R.id.lblSubTitle));
        assertEquals("Electrical", text(row(pending, 1), R.id.lblTitle));
        pending.scrollToPosition(9);
        waitFor(() -> pending.getAdapter().getItemCount() == 11);

        ViewPager pager = list.findViewById(R.id.pagerMaintenance);
        // Switching the page changes which fragment is user-visible, and shownList follows it.
        pager.setCurrentItem(1);
        RecyclerView inProgress = shownList(list, 2);
        assertEquals("Air conditioning", text(row(inProgress, 0), R.id.lblTitle));
        assertEquals("In progress", text(row(inProgress, 0), R.id.lblSubTitle));

        pager.setCurrentItem(2);
        RecyclerView completed = shownList(list, 2);
        assertEquals("20 Oct 2026", text(row(completed, 0), R.id.lblDate));
        row(completed, 0).findViewById(R.id.cardView).performClick();
        // Clicking the completed row passes the request id, 15, under id_key.
        assertEquals(15, next(list, MantenanceDetailActivity.class).getIntExtra("id_key", 0));
    }

    @Test
    public void newRequestIsReviewedSubmittedAndListedAsPending() {
        NewMaintenanceStep2 step2 = openStep2();
        RecyclerView categories = step2.findViewById(R.id.rclMaintenanceCategory);
        category(categories, "Plumbing").findViewById(R.id.background).performClick();
        step2.findViewById(R.id.btnNext).performClick();

        NewMaintenanceStep3 step3 = open(NewMaintenanceStep3.class, next(step2, NewMaintenanceStep3.class));
        ((EditText) step3.findViewById(R.id.txtContent)).setText("  Kitchen sink leaks under the cabinet ");
        step3.findViewById(R.id.btnNext).performClick();

        NewMaintenanceStep4 step4 = open(NewMaintenanceStep4.class, next(step3, NewMaintenanceStep4.class));
        Uri picked = Uri.parse("content://media/external/images/1");
        // The gallery result below points at this URI, so the resolver must serve the image bytes
        // for it.
        shadowOf(step4.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        step4.findViewById(R.id.btnGallery).performClick();
        Intent gallery = shadowOf(step4).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivering the picked URI adds the first photo; the camera result adds a 40x30 bitmap as
        // the second.
        shadowOf(step4).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        step4.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(step4).getNextStartedActivityForResult().intent;
        shadowOf(step4).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        RecyclerView photos = step4.findViewById(R.id.rclPhoto);
        waitFor(() -> photos.getChildCount() == 2);
        // Clicking the first photo removes it, leaving one.
        row(photos, 0).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        step4.findViewById(R.id.btnNext).performClick();

        NewMaintenanceStep5 step5 = open(NewMaintenanceStep5.class, next(step4, NewMaintenanceStep5.class));
        RecyclerView review = step5.findViewById(R.id.rclReview);
        waitFor(() -> review.getChildCount() > 0);
        // The review row carries today's date as DateUtils formats it.
        assertEquals(DateUtils.getDateString(new Date()), text(row(review, 0), R.id.txtDate));
        assertEquals("Plumbing", text(row(review, 0), R.id.txtType));
        assertEquals("Kitchen sink leaks under the cabinet", text(row(review, 0), R.id.txtDescription));
        review.scrollToPosition(1);
        waitFor(() -> review.findViewHolderForAdapterPosition(1) != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(review, 1)).getDrawable()).getBitmap();
        // The shown height is three quarters of the width. For the camera's 40x30 bitmap this
        // gives 40 * 3 / 4 = 30, while a 1x1 image would give 0, so the remaining photo is the
        // camera's.
        assertEquals(shown.getWidth() * 3 / 4, shown.getHeight());
        step5.findViewById(R.id.btnNext).performClick();
        List<Map<String, Object>> rows = server.table("maintenance_requests");
        // The gallery and camera intents are still recorded: wait for the screen that submit opens.
        waitFor(() -> rows.size() == 17 && shadowOf(step5).peekNextStartedActivity().getComponent() != null);
        // The newest stored row is the request just submitted.
        Map<String, Object> stored = rows.get(rows.size() - 1);
        assertEquals("pending", stored.get("status"));
        assertEquals("Kitchen sink leaks under the cabinet", stored.get("detail"));
        // Category 1 is the plumbing category picked in step 2, and the single file is the photo
        // kept in step 4.
        assertEquals(1L, stored.get("category"));
        assertEquals(1, ((List<?>) stored.get("files")).size());
        NewMaintenanceFinish finish = open(NewMaintenanceFinish.class, next(step5, NewMaintenanceFinish.class));
        finish.findViewById(R.id.btnbackToList).performClick();
        MaintenanceListActivity list = open(MaintenanceListActivity.class, next(finish, MaintenanceListActivity.class));
        // The new request heads the pending tab with today's date.
        assertEquals(DateUtils.getDateString(new Date()), text(row(shownList(list, 10), 0), R.id.lblDate));
        // The same finish screen also leads back to the dashboard.
        finish.findViewById(R.id.btnBackToDashboard).performClick();
        next(finish, DashboardActivity.class);
    }

    @Test
    public void detailShowsTheRequestWithItsPhotos() {
        MaintenanceListActivity list = openList();
        row(shownList(list, 10), 0).findViewById(R.id.cardView).performClick();
        MantenanceDetailActivity detail = open(MantenanceDetailActivity.class, next(list, MantenanceDetailActivity.class));
        RecyclerView rcl = detail.findViewById(R.id.rclMaintenanceDetail);
        waitFor(() -> rcl.getAdapter() != null && rcl.getAdapter().getItemCount() == 2 && rcl.getChildCount() > 0);
        assertEquals("08 Dec 2026", text(row(rcl, 0), R.id.txtDate));
        assertEquals("Plumbing", text(row(rcl, 0), R.id.txtType));
        assertEquals("Water stain on the ceiling", text(row(rcl, 0), R.id.txtDescription));
    }

    @Test
    public void nextWithoutCategoryAlertsAndCategoriesComeSortedWithTheirAttachments() {
        NewMaintenanceStep2 step2 = openStep2();
        RecyclerView categories = step2.findViewById(R.id.rclMaintenanceCategory);
        // Next with no category selected shows the alert.
        step2.findViewById(R.id.btnNext).performClick();
        assertEquals("Please choose a category.", alertMessage(step2));
        View cooling = category(categories, "Air conditioning");
        // Finding the row does not select it, so Next alerts again and nothing is started.
        step2.findViewById(R.id.btnNext).performClick();
        assertEquals("Please choose a category.", alertMessage(step2));
        assertNull(shadowOf(step2).getNextStartedActivity());

        // Categories come sorted by title, placing plumbing third.
        assertEquals("Air conditioning", text(row(categories, 0), R.id.txtTitle));
        assertEquals("Electrical", text(row(categories, 1), R.id.txtTitle));
        // A category without a description has its toggle hidden.
        assertEquals(View.GONE, cooling.findViewById(R.id.btnShowDes).getVisibility());

        View plumbing = category(categories, "Plumbing");
        // The toggle shows the description, swaps the arrow, and lists the category's attachments.
        plumbing.findViewById(R.id.btnShowDes).performClick();
        assertEquals("Leaks, blocked drains, taps and toilets.", text(plumbing, R.id.txtComment).trim());
        assertEquals(View.VISIBLE, plumbing.findViewById(R.id.icArrowUp).getVisibility());
        RecyclerView files = plumbing.findViewById(R.id.listFile);
        waitFor(() -> files.getChildCount() == 2);
        assertEquals("Plumbing call-out fees.pdf", text(files.getChildAt(1), R.id.txtFileName));
        files.getChildAt(0).performClick();
        // The first attachment's URL is started as an intent from the step screen.
        assertEquals("https://example.com/building/water-shut-off.pdf", shadowOf(step2).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that nothing resolves fails, so the second
        // file reaches the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        files.getChildAt(1).performClick();
        assertEquals(step2.getString(R.string.maintenance_attachment_no_app), ShadowToast.getTextOfLatestToast());
        // Toggling again collapses the description and restores the down arrow.
        plumbing.findViewById(R.id.btnShowDes).performClick();
        assertEquals(View.GONE, plumbing.findViewById(R.id.txtComment).getVisibility());
        assertEquals(View.VISIBLE, plumbing.findViewById(R.id.icArrow).getVisibility());

        // The holder of a selected row, recycled for another row, keeps neither its mark nor its files.
        plumbing.findViewById(R.id.background).performClick();
        RecyclerView.ViewHolder holder = categories.getChildViewHolder(plumbing);
        ((RecyclerView.Adapter) categories.getAdapter()).onBindViewHolder(holder, 0);
        assertEquals(View.INVISIBLE, plumbing.findViewById(R.id.icCheck).getVisibility());
        assertNull(files.getAdapter());
        ((RecyclerView.Adapter) categories.getAdapter()).onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, plumbing.findViewById(R.id.icCheck).getVisibility());
    }

    @Test
    public void refusedCallsShowTheErrorAlert() {
        MaintenanceListActivity list = openList();
        // Opening the detail for request 16 is refused: the alert shows and no adapter is set.
        Intent foreign = new Intent(list, MantenanceDetailActivity.class).putExtra("id_key", 16);
        MantenanceDetailActivity detail = open(MantenanceDetailActivity.class, foreign);
        alertMessage(detail);
        assertNull(((RecyclerView) detail.findViewById(R.id.rclMaintenanceDetail)).getAdapter());

        // With the token replaced, both the submit and the list load below fail.
        PreferenceManager.setAccessToken(list, "expired");
        MaintenanceRequest request = new MaintenanceRequest();
        request.setTempDate(new Date());
        request.setServiceId(1);
        request.setDetail("Door sticks");
        // Step 5 is opened directly with a built request, skipping the earlier steps.
        NewMaintenanceStep5 step5 = open(NewMaintenanceStep5.class, new Intent().putExtra(NewMaintenanceStep5.MAINTENANCE_REQUEST_KEY, request));
        step5.findViewById(R.id.btnNext).performClick();
        alertMessage(step5);
        assertNull(shadowOf(step5).getNextStartedActivity());
        // The refused submit leaves the table at its 16 starting rows.
        assertEquals(16, server.table("maintenance_requests").size());
        MaintenanceListActivity refused = open(MaintenanceListActivity.class, new Intent());
        waitFor(() -> refused.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
    }
}
