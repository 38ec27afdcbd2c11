/*
 * Drives the amenity booking flow end to end under Robolectric. A test resident signs in and walks
 * from the dashboard tile through the amenity list, the choice of amenity, its terms, the date,
 * the time slots and the review, and the test then checks what the test server stored and which
 * screens started. The helpers at the top chain these steps, so each test starts where it needs
 * to. Screens are found by consuming the started-activity queue, so every lookup also drops the
 * intents it passes over, and later lookups only see what remains.
 */
package com.melrerex.capitolgrand.Activity.Amenity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.AmenityList.AmenityListActivity;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityFinish;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep1;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep2;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep3;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep4;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep5;
import com.melrerex.capitolgrand.Activity.Amenity.NewAmenity.NewAmenityStep6;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.Popup.AnouncementPopup;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsDisplayActivity;
import com.melrerex.capitolgrand.Activity.Stripe.StripeActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.stripe.android.Stripe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class AmenityBookingTest extends AppTest {

    /**
     * TemporalAdjusters.next always gives the Saturday after today, never today itself, so the
     * date is in the future; the tests expect slots to be offered on that day.
     */
    private static final LocalDate SATURDAY = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));

    /** The latest screen started that fits, passing over any started after it. */
    private static Intent started(Predicate<Intent> fits) {
        // A one-element array is used because the lambda cannot reassign a local. Each pass pops
        // intents until one fits, and the ones that don't fit are gone for good.
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = fits.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent started(Class<?> type) {
        // Matches on the target component's class name; an implicit intent with no component never
        // fits.
        return started(intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()));
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Pairs the lookup with open, so the returned screen is built from the very intent the app
        // started.
        return open(type, started(type));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String alert(AppCompatActivity activity) {
        waitFor(() -> {
            // The alert is a fragment under this tag, and its view exists only once it has been
            // shown, so the wait is on the view rather than on the fragment alone.
            Fragment alert = activity.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG");
            return alert != null && alert.getView() != null;
        });
        return ((TextView) activity.getSupportFragmentManager().findFragmentByTag("ALERT_DIALOG_TAG").requireView().findViewById(R.id.txtAlertMessage)).getText().toString();
    }

    /** Signs in as Anna and goes from the dashboard's amenity tile to the terms of the amenity in that row. */
    private static NewAmenityStep2 terms(int row) {
        DashboardActivity dashboard = open(DashboardActivity.class, signIn("anna", "anna-pass"));
        RecyclerView tiles = dashboard.findViewById(R.id.rclDashboard);
        // The dashboard starts an announcement popup first; consuming it here keeps it from being
        // taken for a later screen.
        started(AnouncementPopup.class);
        // The amenity tile is the second tile, so at least two tiles must be laid out before it is
        // tapped.
        waitFor(() -> tiles.getChildCount() > 1);
        tiles.getChildAt(1).performClick();
        next(AmenityListActivity.class).findViewById(R.id.btnNewBooking).performClick();
        NewAmenityStep1 step1 = next(NewAmenityStep1.class);
        RecyclerView amenities = step1.findViewById(R.id.rclAmenityCategory);
        // The server offers two amenities; the tests use row 0 as the free one and row 1 as the
        // one with a fee.
        waitFor(() -> amenities.getChildCount() == 2);
        amenities.getChildAt(row).performClick();
        step1.findViewById(R.id.btnNext).performClick();
        return next(NewAmenityStep2.class);
    }

    /** On from the terms to the slots offered on that day, once that many have arrived. */
    private static NewAmenityStep4 slots(NewAmenityStep2 terms, LocalDate day, int offered) {
        terms.findViewById(R.id.btnNext).performClick();
        NewAmenityStep3 date = next(NewAmenityStep3.class);
        ((DatePicker) date.findViewById(R.id.datePickerAmenity)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.findViewById(R.id.btnNext).performClick();
        NewAmenityStep4 step4 = next(NewAmenityStep4.class);
        RecyclerView times = step4.findViewById(R.id.rclTimeList);
        // Waits for the adapter and then for exactly the expected number of rows; with 0 offered,
        // the wait ends as soon as an empty adapter is set.
        waitFor(() -> times.getAdapter() != null && times.getChildCount() == offered);
        return step4;
    }

    private static NewAmenityStep5 review(NewAmenityStep4 step4, int... taps) {
        RecyclerView times = step4.findViewById(R.id.rclTimeList);
        for (int tap : taps) {
            times.getChildAt(tap).performClick();
        }
        step4.findViewById(R.id.btnNext).performClick();
        return next(NewAmenityStep5.class);
    }

    private static int background(View slot) {
        // Reads which drawable resource the title container's background was built from, which
        // tells a selected slot from a normal one.
        return shadowOf(slot.findViewById(R.id.lnlyTitleContainer).getBackground()).getCreatedFromResId();
    }

    @Test
    public void freeAmenityIsBookedAndItsSlotsAreNoLongerOffered() {
        NewAmenityStep2 terms = terms(0);
        RecyclerView files = terms.findViewById(R.id.rclAttachment);
        // The terms screen lists one attachment; tapping it opens the document viewer with its
        // title and its file.
        waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        DocumentsAndFormsDisplayActivity viewer = next(DocumentsAndFormsDisplayActivity.class);
        assertEquals("Court rules", text(viewer, R.id.txtToolbarTitle));
        assertEquals("http://localhost:8765/files/court-rules.pdf", shadowOf((WebView) viewer.findViewById(R.id.webDocument)).getLastLoadedUrl());

        NewAmenityStep4 step4 = slots(terms, SATURDAY, 5);
        // Row 3 is tapped twice yet is still chosen once: the review lists two slots, not three.
        NewAmenityStep5 review = review(step4, 1, 3, 3);
        RecyclerView times = step4.findViewById(R.id.rclTimeList);
        assertEquals(R.drawable.amenity_time_selected, background(times.getChildAt(1)));
        assertEquals(R.drawable.amenity_time_selected, background(times.getChildAt(3)));
        // A highlighted row's holder, recycled for an unselected row, loses the highlight.
        ((RecyclerView.Adapter) times.getAdapter()).onBindViewHolder(times.getChildViewHolder(times.getChildAt(3)), 0);
        assertEquals(R.drawable.amenity_time_normal, background(times.getChildAt(3)));
        // Uses the same pattern as the app's date display, so the review date and the booking list
        // row can be compared as text.
        String day = SATURDAY.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
        assertEquals("Tennis court", text(review, R.id.txtCalendarName));
        assertEquals(day, text(review, R.id.txtDate));
        assertEquals("08:00 - 09:00, 17:00 - 18:00", text(review, R.id.txtTimeList));
        ((EditText) review.findViewById(R.id.txtBookingComment)).setText(" Doubles ");
        review.findViewById(R.id.btnNext).performClick();

        // Started as a stack, newest first: the finish screen above the list above the dashboard.
        NewAmenityFinish finish = next(NewAmenityFinish.class);
        AmenityListActivity list = next(AmenityListActivity.class);
        started(DashboardActivity.class);
        assertEquals(finish.getString(R.string.new_amenity_finish_paid), text(finish, R.id.txtFinishMessage));
        assertTrue(review.isFinishing());
        // Index 1 is the new row, so the bookings table already holds one row before this test
        // runs.
        Map<String, Object> booking = server.table("bookings").get(1);
        assertEquals(1L, booking.get("resident"));
        assertEquals(Arrays.asList("08:00 - 09:00", "17:00 - 18:00"), booking.get("times"));
        assertEquals("Doubles", booking.get("comment"));

        ListView bookings = list.findViewById(R.id.lstBooking);
        waitFor(() -> bookings.getAdapter() != null);
        assertEquals(2, bookings.getAdapter().getCount());
        // Each list item is text: the amenity name, then the date and the chosen slots on the next
        // line.
        assertEquals("Tennis court\n" + day + ", 08:00 - 09:00, 17:00 - 18:00", bookings.getAdapter().getItem(0));

        // Reopening the time screen with its first intent fetches the day's slots again; the two
        // just booked are gone, which leaves three of the five.
        RecyclerView again = open(NewAmenityStep4.class, step4.getIntent()).findViewById(R.id.rclTimeList);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(3, again.getAdapter().getItemCount());
    }

    @Test
    public void feeAmenityTakesOneSlotAndIsPaidByPayPalStripeOrCash() {
        // The fee amenity offers two slots; tapping both still leaves a single slot on the review.
        NewAmenityStep5 review = review(slots(terms(1), SATURDAY, 2), 0, 1);
        assertEquals("18:00 - 23:00", text(review, R.id.txtTimeList));
        review.findViewById(R.id.btnNext).performClick();
        NewAmenityStep6 pay = next(NewAmenityStep6.class);
        assertEquals("$50.00", text(pay, R.id.txtBookingFee));
        // Moving on to payment has already stored an unpaid booking at index 1, with a payment key
        // that the payment buttons use.
        Map<String, Object> booking = server.table("bookings").get(1);
        assertEquals(0, booking.get("paid"));

        pay.findViewById(R.id.btnPayByPaypal).performClick();
        Intent browser = started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("https://www.paypal.com/webscr?cmd=_ap-payment&paykey=" + booking.get("payment_key"), browser.getDataString());

        pay.findViewById(R.id.btnPayByStripe).performClick();
        StripeActivity stripe = next(StripeActivity.class);
        // The same stored key reaches the Stripe screen as its CSKEY extra.
        assertTrue(String.valueOf(booking.get("payment_key")).startsWith("pi_2_secret_"));
        assertEquals(booking.get("payment_key"), stripe.getIntent().getStringExtra("CSKEY"));
        stripe.findViewById(R.id.btnStripePay).performClick();
        // Until setPaid(true) is called, paying fails: an alert shows and the screen stays open.
        assertEquals(stripe.getString(R.string.stripe_unpaid), alert(stripe));
        assertFalse(stripe.isFinishing());
        Stripe.setPaid(true);
        // The finally block resets the flag so later tests start unpaid, even when an assertion
        // here fails.
        try {
            stripe.findViewById(R.id.btnStripePay).performClick();
            // The finish screen for this route is started with payment mode 1; the default of -1
            // catches a missing extra.
            assertEquals(1, started(NewAmenityFinish.class).getIntExtra(NewAmenityFinish.PAYMENT_MODE_KEY, -1));
            started(AmenityListActivity.class);
        } finally {
            Stripe.setPaid(false);
        }

        // Cash needs no payment screen: the finish shows the cash message and the payment screen
        // closes.
        pay.findViewById(R.id.btnPayByCash).performClick();
        NewAmenityFinish finish = next(NewAmenityFinish.class);
        started(AmenityListActivity.class);
        assertEquals(finish.getString(R.string.new_amenity_finish_cash), text(finish, R.id.txtFinishMessage));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void nextWithoutSlotAlertsAndClosedDayOffersNone() {
        // The Monday after that Saturday is a day this amenity offers no slots, so the list waits
        // for zero rows.
        NewAmenityStep4 step4 = slots(terms(1), SATURDAY.with(TemporalAdjusters.next(DayOfWeek.MONDAY)), 0);
        step4.findViewById(R.id.btnNext).performClick();
        assertEquals(step4.getString(R.string.new_amenity_step4_warning), alert(step4));
        assertNull(shadowOf(step4).getNextStartedActivity());
    }

    @Test
    public void slotTakenMeanwhileIsRefusedOnSubmit() {
        NewAmenityStep5 review = review(slots(terms(0), SATURDAY, 5), 0);
        // Another resident's booking of the first slot on the same day goes straight into the
        // server table, after the review already showed that slot as free.
        Map<String, Object> other = new HashMap<>();
        other.put("id", 2L);
        other.put("building", 1L);
        other.put("amenity", 1L);
        other.put("resident", 2L);
        other.put("date", SATURDAY.toString());
        other.put("times", Arrays.asList("07:00 - 08:00"));
        server.table("bookings").add(other);

        review.findViewById(R.id.btnNext).performClick();
        // The server's message reaches the alert through the error path, and the screen stays open
        // with no new booking stored.
        assertEquals("That time is no longer free", alert(review));
        assertFalse(review.isFinishing());
        assertNull(shadowOf(review).getNextStartedActivity());
        assertEquals(2, server.table("bookings").size());
    }

    @Test
    public void paymentShowsOnlyTheMethodsTheAmenityTakes() {
        signIn("anna", "anna-pass");
        // The request is built by hand with a fee of 20 and a Stripe account id, and no other way
        // to pay is set.
        NewAmenityRequest request = new NewAmenityRequest();
        request.setFee(20);
        request.setStripeEnable("acct_parkterrace");
        // Opens straight onto the payment screen, skipping the booking steps.
        NewAmenityStep6 pay = open(NewAmenityStep6.class, new Intent().putExtra(NewAmenityStep6.AMENITY_REQUEST_KEY, request));
        assertEquals(View.GONE, pay.findViewById(R.id.btnPayByCash).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.btnPayByPaypal).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btnPayByStripe).getVisibility());

        // Anna owes nothing, so the server gives no key and the payment does not start.
        pay.findViewById(R.id.btnPayByStripe).performClick();
        waitFor(() -> "Can't connect to Stripe".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
