/*
 * Exercises the notification centre: the toolbar's unread badge after a push, the two tabs of
 * notifications with their unread dots, the detail screen with its share menu and its link to a
 * maintenance request, and marking all as read when the call succeeds and when it fails. Results
 * are checked both on screen and in the server's notifications table. The tests reuse openBoard
 * and started from NoticeBoardTest, so every started screen is fetched from the shared queue
 * before it is opened. tab switches the pager and then finds the fragment showing rows.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter;

import static com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardTest.openBoard;
import static com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceDetail.MantenanceDetailActivity;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList.NoticeBoardListActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Services.PreferenceManager;
import com.melrerex.capitolgrand.Services.PushNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationCenterTest extends AppTest {

    /** The rows of a tab, once loaded and laid out. */
    private static RecyclerView tab(NotificationActivity centre, int index) {
        ViewPager pager = centre.findViewById(R.id.pagerNotification);
        // The pager gets its adapter only after the centre loads, and setCurrentItem has no effect
        // before that.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        RecyclerView[] rcl = {null};
        waitFor(() -> {
            for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
                // A FragmentPagerAdapter keeps neighbouring pages alive, so the user-visible hint
                // picks the selected page. Its root view is cast to RecyclerView, which throws if
                // a page's root is anything else.
                if (fragment.getUserVisibleHint() && fragment.getView() != null && ((RecyclerView) fragment.getView()).getChildCount() > 0) {
                    rcl[0] = (RecyclerView) fragment.getView();
                }
            }
            return rcl[0] != null;
        });
        return rcl[0];
    }

    private static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    private static NotificationActivity openCentre() {
        signIn("anna", "anna-pass");
        NotificationActivity centre = open(NotificationActivity.class, new Intent());
        // An invisible progress bar means the first load has finished.
        waitFor(() -> visibility(centre.getWindow().getDecorView(), R.id.progressBar) == View.INVISIBLE);
        return centre;
    }

    @Test
    public void pushShowsTheBadgeAndTheBellOpensTheCentreWhichClearsIt() {
        PushNotificationService.showAlert = false;
        ActivityController<NoticeBoardListActivity> board = openBoard("anna", "anna-pass");
        View toolbar = board.get().findViewById(R.id.toolbarMain);
        // Before any push arrives, the badge is hidden.
        assertEquals(View.INVISIBLE, visibility(toolbar, R.id.alertNotiUnread));

        // The service is built directly and handed a message whose data holds only a body.
        Robolectric.setupService(PushNotificationService.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("body", "Lift B")));
        // The badge on the already-open toolbar turns visible without reopening the list.
        waitFor(() -> visibility(toolbar, R.id.alertNotiUnread) == View.VISIBLE);

        toolbar.findViewById(R.id.cardViewUnread).performClick();
        NotificationActivity centre = open(NotificationActivity.class, started(NotificationActivity.class));
        // Pausing and resuming makes the list's toolbar show the badge again. After the centre has
        // opened, the badge is hidden.
        board.pause().resume();
        assertEquals(View.INVISIBLE, visibility(toolbar, R.id.alertNotiUnread));

        TabLayout tabs = centre.findViewById(R.id.tabNotification);
        RecyclerView building = tab(centre, 0);
        assertEquals("Building", tabs.getTabAt(0).getText().toString());
        assertEquals("Maintenance", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, visibility(centre.getWindow().getDecorView(), R.id.imvBuildingUnread));
        assertEquals(View.VISIBLE, visibility(centre.getWindow().getDecorView(), R.id.imvMaintenanceUnread));
        // The building tab holds three notifications. The first is unread and the third is read.
        assertEquals(3, building.getAdapter().getItemCount());
        assertEquals("Lift B is serviced on Friday.", ((TextView) building.getChildAt(0).findViewById(R.id.txtNotificationText)).getText().toString());
        assertEquals(View.VISIBLE, visibility(building.getChildAt(0), R.id.imvNotificationUnread));
        assertEquals(View.INVISIBLE, visibility(building.getChildAt(2), R.id.imvNotificationUnread));
    }

    @Test
    public void openingOneMarksItReadSharesItsTextAndAMaintenanceOneOpensItsRequest() {
        NotificationActivity centre = openCentre();
        tab(centre, 0).getChildAt(0).performClick();
        NotificationDetailActivity detail = open(NotificationDetailActivity.class, started(NotificationDetailActivity.class));
        // The detail shows the full text, which is longer than the text the list row shows.
        assertEquals("Lift B is serviced on Friday between 9 and 12.", ((TextView) detail.findViewById(R.id.tvText)).getText().toString());
        // A building notification hides the maintenance request button.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnGotoMR).getVisibility());
        Map<String, Object> stored = server.table("notifications").get(0);
        // The server sets viewTime on the first stored notification once the detail has opened it.
        waitFor(() -> stored.get("viewTime") != null);

        shadowOf(detail).clickMenuItem(R.id.notification_menu_share);
        // Sharing starts a chooser, and the real send intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the short one from the list, not the full detail text.
        assertEquals("Lift B is serviced on Friday.", share.getStringExtra(Intent.EXTRA_TEXT));

        // Back starts a fresh centre, which is fetched and opened like any other started screen.
        detail.findViewById(R.id.btnBack).performClick();
        NotificationActivity again = open(NotificationActivity.class, started(NotificationActivity.class));
        assertEquals(View.INVISIBLE, visibility(tab(again, 0).getChildAt(0), R.id.imvNotificationUnread));
        // The tab dot stays visible after the first row is read, so another building notification
        // must still be unread.
        assertEquals(View.VISIBLE, visibility(again.getWindow().getDecorView(), R.id.imvBuildingUnread));

        // The first maintenance notification offers the request button.
        tab(again, 1).getChildAt(0).performClick();
        NotificationDetailActivity maintenance = open(NotificationDetailActivity.class, started(NotificationDetailActivity.class));
        maintenance.findViewById(R.id.btnGotoMR).performClick();
        // The request id travels under "id_key". The default of 0 makes a missing extra fail the
        // assertion.
        assertEquals(11, started(MantenanceDetailActivity.class).getIntExtra("id_key", 0));
    }

    @Test
    public void markAllReadClearsBothDotsForThisResidentOnly() {
        NotificationActivity centre = openCentre();
        shadowOf(centre).clickMenuItem(R.id.notification_menu_mark_all_read);
        waitFor(() -> visibility(centre.getWindow().getDecorView(), R.id.imvBuildingUnread) == View.INVISIBLE
                && visibility(centre.getWindow().getDecorView(), R.id.imvMaintenanceUnread) == View.INVISIBLE);
        List<Map<String, Object>> rows = server.table("notifications");
        // The first five stored rows all get a viewTime.
        for (Map<String, Object> row : rows.subList(0, 5)) {
            assertFalse(row.get("viewTime") == null);
        }
        // The sixth stored row stays unread, so the marking reached only the first five.
        assertNull(rows.get(5).get("viewTime"));
    }

    @Test
    public void markAllReadThatFailsLeavesTheDots() {
        NotificationActivity centre = openCentre();
        // The token is swapped after the centre has loaded, so only the mark-all call is rejected.
        PreferenceManager.setAccessToken(centre, "expired");
        shadowOf(centre).clickMenuItem(R.id.notification_menu_mark_all_read);
        // The wait ends once no loading dialog is attached.
        waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag("LOADING_DIALOG_TAG") == null);
        assertEquals(View.VISIBLE, visibility(centre.getWindow().getDecorView(), R.id.imvMaintenanceUnread));
        // After the failed call, the first stored row still has no viewTime.
        assertNull(server.table("notifications").get(0).get("viewTime"));
    }
}
