/*
 * Exercises the keys, parcels and documents screens end to end. A resident signs in and taps a
 * dashboard tile by position; the test then follows each started intent to open the list, detail
 * or viewer screen and compares what it shows with the server's data. Helpers read list views
 * through their adapters and read recycler views by binding each position. The next helper scans
 * the application-wide queue of started activities, because screens are launched from different
 * activities. Further tests check that a second resident sees only their own records and that a
 * failing list shows the alert instead of rows.
 */
package com.melrerex.capitolgrand.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsDisplayActivity;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsListActivity;
import com.melrerex.capitolgrand.Activity.MyKeys.MyKeysDetail.MyKeysDetailActivity;
import com.melrerex.capitolgrand.Activity.MyKeys.MyKeysList.MyKeysListActivity;
import com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsDetail.MyParcelsDetailActivity;
import com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsList.MyParcelsListActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Mapper.DocumentsAndForms.DocumentsAndFormsMapper;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeysParcelsDocumentsTest extends AppTest {

    /** Opens the latest screen of that type started app-wide, passing over others. */
    private static <T extends Activity> T next(Class<T> type) {
        // A one-element array lets the polled lambda keep a match across calls.
        Intent[] found = {null};
        waitFor(() -> {
            // Drains the application's queue of started intents until one targets the wanted
            // class. Non-matching intents, such as the dashboard's announcement popup, are
            // consumed and dropped, and each poll resumes where the last one stopped because
            // taking an intent removes it.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        // Robolectric records started activities but does not launch them, so the matched intent
        // is used to build the screen here.
        return open(type, found[0]);
    }

    /** Signs in as Anna and taps the dashboard tile at that position. */
    private static <T extends Activity> T tile(int position, Class<T> screen) {
        RecyclerView tiles = open(DashboardActivity.class, signIn("anna", "anna-pass")).findViewById(R.id.rclDashboard);
        // Tiles are laid out asynchronously, so the child must exist before it is clicked.
        // Positions follow the grid order checked in DashboardActivityTest: 2 is documents, 3 is
        // keys and 4 is parcels.
        waitFor(() -> tiles.getChildCount() > position);
        tiles.getChildAt(position).performClick();
        return next(screen);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is its adapter item's toString value. For keys this is the name and the
            // type joined by a newline.
            rows.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return rows;
    }

    private static void tapRow(Activity screen, int id, int row) {
        ListView list = screen.findViewById(id);
        // performItemClick needs a row view, so one is built from the adapter, and the row index
        // is also passed as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The row views of a recycler view, bound in order. */
    private static List<View> bound(Activity screen, int id) {
        RecyclerView rcl = screen.findViewById(id);
        waitFor(() -> rcl.getAdapter() != null);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rcl.getAdapter().getItemCount(); i++) {
            // As in the dashboard's tiles helper, every position is bound into a fresh holder, so
            // rows off screen are included.
            RecyclerView.ViewHolder holder = rcl.getAdapter().createViewHolder(rcl, 0);
            rcl.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    @Test
    public void keyOpensWithItsTypeLocationAndHistoryNewestFirst() {
        MyKeysListActivity list = tile(3, MyKeysListActivity.class);
        // tapRow below opens index 0 of this list, so the detail must show the garage remote.
        assertEquals(Arrays.asList("Garage remote 12\nRemote", "Apartment 1203 spare\nKey"), rows(list, R.id.lstKeys));
        tapRow(list, R.id.lstKeys, 0);
        MyKeysDetailActivity key = next(MyKeysDetailActivity.class);
        View screen = key.getWindow().getDecorView();
        assertEquals("My Key", text(screen, R.id.txtToolbarTitle));
        assertEquals("Garage remote 12", text(screen, R.id.txtKeyName));
        assertEquals("Remote", text(screen, R.id.txtKeyType));
        assertEquals("Front desk, cabinet A", text(screen, R.id.txtKeyLocation));

        // Still out: no sign-in yet, and a null reason shows empty.
        List<View> history = bound(key, R.id.rclKeysHistory);
        assertEquals(2, history.size());
        // Each list gives the expected text per column, in the order of the ids array below:
        // sign-out date and time, sign-in date and time, contact, company and reason.
        List<String> out = Arrays.asList("12 Dec 2026", "09:00", "", "", "Sara Kim", "BrightClean", "");
        List<String> back = Arrays.asList("03 Nov 2026", "08:10", "03 Nov 2026", "17:45", "Tom Reid", "Reid Plumbing", "Hot water service");
        int[] ids = {R.id.txtSignOutDate, R.id.txtSignOutTime, R.id.txtSignInDate, R.id.txtSignInTime, R.id.txtContact, R.id.txtCompany, R.id.txtReason};
        // Row 0 is the record still out and row 1 the returned one, which is the newest-first
        // order the test name states.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(out.get(i), text(history.get(0), ids[i]));
            assertEquals(back.get(i), text(history.get(1), ids[i]));
        }
    }

    @Test
    public void parcelsAreNewestFirstWithTheirStateAndOpenTheirDetail() {
        MyParcelsListActivity list = tile(4, MyParcelsListActivity.class);
        List<View> rows = bound(list, R.id.rclParcelsList);
        assertEquals(3, rows.size());
        // The three parcels are listed newest first; only the top one is still waiting, and it has
        // its own icon.
        String[] received = {"14 Dec 2026", "02 Dec 2026", "20 Nov 2026"};
        String[] state = {"Waiting at the front desk", "Collected", "Collected"};
        int[] icon = {R.drawable.ic_parcel_waiting, R.drawable.ic_parcel_collected, R.drawable.ic_parcel_collected};
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(received[i], text(rows.get(i), R.id.txtReceived));
            assertEquals(state[i], text(rows.get(i), R.id.txtStatus));
            // getCreatedFromResId tells which drawable resource the image was loaded from.
            assertEquals(icon[i], shadowOf(((ImageView) rows.get(i).findViewById(R.id.imgParcel)).getDrawable()).getCreatedFromResId());
        }

        // The click target is the row's background view, not the row itself.
        rows.get(0).findViewById(R.id.background).performClick();
        MyParcelsDetailActivity waiting = next(MyParcelsDetailActivity.class);
        assertEquals("Envelope, DHL", text(waiting.getWindow().getDecorView(), R.id.txtParcelDescription));
        assertEquals("Waiting at the front desk", text(waiting.getWindow().getDecorView(), R.id.txtParcelStatus));
        // The collected section stays hidden while a parcel waits; the collected parcel below
        // shows it along with the collector and the date.
        assertEquals(View.GONE, waiting.findViewById(R.id.lnlyParcelCollected).getVisibility());

        rows.get(1).findViewById(R.id.background).performClick();
        View collected = next(MyParcelsDetailActivity.class).getWindow().getDecorView();
        assertEquals("02 Dec 2026", text(collected, R.id.txtParcelReceived));
        assertEquals("Anna Lee", text(collected, R.id.txtParcelCollector));
        assertEquals("02 Dec 2026", text(collected, R.id.txtParcelCollectDate));
        assertEquals(View.VISIBLE, collected.findViewById(R.id.lnlyParcelCollected).getVisibility());
    }

    @Test
    public void documentOfTheBuildingOpensInTheViewer() {
        DocumentsAndFormsListActivity list = tile(2, DocumentsAndFormsListActivity.class);
        assertEquals(Arrays.asList("Building by-laws", "Move-in form"), rows(list, R.id.lstDocument));
        tapRow(list, R.id.lstDocument, 1);
        DocumentsAndFormsDisplayActivity viewer = next(DocumentsAndFormsDisplayActivity.class);
        assertEquals("Move-in form", text(viewer.getWindow().getDecorView(), R.id.txtToolbarTitle));
        // The web view's shadow records the last URL loaded, which here is the chosen document's
        // file URL.
        assertEquals("http://localhost:8765/files/move-in-form.pdf", shadowOf((WebView) viewer.findViewById(R.id.webDocument)).getLastLoadedUrl());
    }

    @Test
    public void eachResidentSeesOnlyTheirOwnKeysAndParcelsAndTheirBuildingsDocuments() {
        // Signing in stores the session, so screens opened with an empty intent load the second
        // resident's data.
        signIn("ben", "ben-pass");
        assertEquals(Arrays.asList("Storage cage 4\nKey"), rows(open(MyKeysListActivity.class, new Intent()), R.id.lstKeys));
        List<View> parcels = bound(open(MyParcelsListActivity.class, new Intent()), R.id.rclParcelsList);
        assertEquals(1, parcels.size());
        assertEquals("15 Dec 2026", text(parcels.get(0), R.id.txtReceived));

        Exception[] refused = {null};
        // Asking the mapper directly for documents with id 1 while signed in as the second
        // resident must reach the error callback. The success callback is empty, and only the
        // error is waited on.
        new DocumentsAndFormsMapper().getList(RuntimeEnvironment.getApplication(), 1, documents -> {
        }, error -> refused[0] = error);
        waitFor(() -> refused[0] != null);
    }

    @Test
    public void listThatFailsShowsTheErrorAndNoRows() {
        Intent intent = signIn("anna", "anna-pass");
        // Replacing the token after sign-in makes the parcel list request fail.
        PreferenceManager.setAccessToken(RuntimeEnvironment.getApplication(), "expired");
        MyParcelsListActivity list = open(MyParcelsListActivity.class, intent);
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG") != null);
        // A null adapter means no rows were bound after the failure.
        assertNull(((RecyclerView) list.findViewById(R.id.rclParcelsList)).getAdapter());
    }
}
