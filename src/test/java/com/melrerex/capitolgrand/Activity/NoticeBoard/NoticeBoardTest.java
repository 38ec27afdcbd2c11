/*
 * Drives the notice board screens through Robolectric against the backend that AppTest starts for
 * each test: signing in, tapping the dashboard tile, paging the list, opening a notice and one of
 * its files, and checking that a foreign notice or a bad token brings an alert. The public statics
 * started and openBoard are imported by other test classes. Each click only records an intent,
 * which started takes from the app-wide queue and which open or Robolectric.buildActivity then
 * turns into a running screen.
 */
package com.melrerex.capitolgrand.Activity.NoticeBoard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsDisplayActivity;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardDetail.NoticeBoardDetailActivity;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList.NoticeBoardListActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeBoard;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class NoticeBoardTest extends AppTest {

    /** The latest screen of that type started anywhere, passing over the others. */
    public static Intent started(Class<?> type) {
        // A one-slot array, because the lambda below can only write to an effectively final
        // variable.
        Intent[] found = {null};
        waitFor(() -> {
            // Each call removes an intent from the queue, so the loop stops at the first match and
            // leaves later intents queued. Non-matching intents ahead of it are dropped and cannot
            // be fetched afterwards.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents with no component, such as a share chooser, count as non-matching
                // instead of throwing.
                found[0] = next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs in and taps the dashboard's notice board tile, the sixth. */
    public static ActivityController<NoticeBoardListActivity> openBoard(String username, String password) {
        // The dashboard is built from the intent that signIn returns.
        RecyclerView tiles = open(DashboardActivity.class, signIn(username, password)).findViewById(R.id.rclDashboard);
        // Waits until at least six tiles are laid out, or getChildAt(5) would return null.
        waitFor(() -> tiles.getChildCount() > 5);
        tiles.getChildAt(5).performClick();
        // setup runs create, start and resume, and returning the controller lets callers pause and
        // resume the list later.
        return Robolectric.buildActivity(NoticeBoardListActivity.class, started(NoticeBoardListActivity.class)).setup();
    }

    private static RecyclerView rows(NoticeBoardListActivity board, int count) {
        RecyclerView rcl = board.findViewById(R.id.rclNoticeList);
        // The count must match exactly, so any other number fails by timeout. The child check also
        // waits for layout, so getChildAt(0) is not null.
        waitFor(() -> rcl.getAdapter().getItemCount() == count && rcl.getChildCount() > 0);
        return rcl;
    }

    private static String text(android.view.View view, int id) {
        // Throws if the id is missing from the view or is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tileListsTheBuildingsNoticesPageByPageAndOneOpensWithItsFiles() {
        ActivityController<NoticeBoardListActivity> board = openBoard("anna", "anna-pass");
        // The first load holds ten rows.
        RecyclerView rcl = rows(board.get(), 10);
        assertEquals("Notice Board", text(board.get().getWindow().getDecorView(), R.id.txtToolbarTitle));
        assertEquals("Holiday hours", text(rcl.getChildAt(0), R.id.txtNoticeName));
        assertEquals("08 Dec 2026", text(rcl.getChildAt(0), R.id.txtNoticeDate));
        // Scrolling to the last loaded row makes the list fetch more, reaching twelve rows, so the
        // next fetch adds two.
        rcl.scrollToPosition(9);
        rows(board.get(), 12);
        // Coming back starts the list again from its first page.
        board.pause().resume();
        // The list is looked up again after the reset, which goes back to ten rows.
        rcl = rows(board.get(), 10);

        // Tapping the first row starts the detail screen for that notice.
        rcl.getChildAt(0).performClick();
        NoticeBoardDetailActivity detail = open(NoticeBoardDetailActivity.class, started(NoticeBoardDetailActivity.class));
        assertEquals("Holiday hours", text(detail.getWindow().getDecorView(), R.id.txtNoticeSubject));
        assertEquals("08 Dec 2026", text(detail.getWindow().getDecorView(), R.id.txtNoticeDate));
        assertEquals("Details of: holiday hours.", text(detail.getWindow().getDecorView(), R.id.txtNoticeContent));
        LinearLayout files = detail.findViewById(R.id.lnlyNoticeAttachment);
        // Waits until both rows of the attachment layout are added, since they arrive after the
        // screen opens. The file checked is at index 1.
        waitFor(() -> files.getChildCount() == 2);
        assertEquals("Desk contacts.pdf", text(files.getChildAt(1), R.id.txtFileName));
        files.getChildAt(1).performClick();
        Intent file = started(DocumentsAndFormsDisplayActivity.class);
        // The tapped file's address reaches the viewer only through this extra.
        assertEquals("https://example.com/building/desk-contacts.pdf", file.getStringExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_URL_KEY));
    }

    @Test
    public void anotherBuildingsNoticeAndAnExpiredSessionAreRefusedWithAnAlert() throws Exception {
        signIn("ben", "ben-pass");
        // The notice is built straight from JSON with id 12, not taken from a list, while the
        // other resident is signed in.
        NoticeBoard annas = NoticeBoard.parseJson(new JSONObject("{\"id\": 12, \"subject\": \"Holiday hours\", \"added\": \"2026-12-08 09:00:00\"}"));
        NoticeBoardDetailActivity detail = open(NoticeBoardDetailActivity.class, new Intent().putExtra("NOTICE_KEY", annas));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        // The refused notice gets no attachment rows.
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.lnlyNoticeAttachment)).getChildCount());

        // Swapping the stored token makes the server reject the list request that follows.
        PreferenceManager.setAccessToken(detail, "expired");
        NoticeBoardListActivity board = open(NoticeBoardListActivity.class, new Intent());
        waitFor(() -> board.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        // The rejected request leaves the adapter empty, with zero rows.
        assertEquals(0, ((RecyclerView) board.findViewById(R.id.rclNoticeList)).getAdapter().getItemCount());
    }
}
