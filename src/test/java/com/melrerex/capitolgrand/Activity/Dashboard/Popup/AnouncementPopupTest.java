/*
 * Drives the announcement popup directly under Robolectric, opening it with a title and detail
 * passed as intent extras. It checks that both texts are shown, that tapping the view button hides
 * that button and widens the card to the full display width, and that the close button or a right
 * swipe finishes the popup. Gestures are synthesized as down, move and up events, and the main
 * looper is then advanced so posted animations and callbacks run.
 */
package com.melrerex.capitolgrand.Activity.Dashboard.Popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melrerex.activebm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnouncementPopupTest {

    private AnouncementPopup open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnouncementPopup.class);
        intent.putExtra(AnouncementPopup.ANOUNCEMENT_TITLE, "Lift service");
        intent.putExtra(AnouncementPopup.ANOUNCEMENT_DETAIL, "Lift B is serviced on Friday.");
        // setup() runs create, start and resume, so the layout is inflated and bound before any
        // view is read.
        return Robolectric.buildActivity(AnouncementPopup.class, intent).setup().get();
    }

    /** A right swipe across the view, that far from its top. */
    private static void swipeRight(View view, float y) {
        // All three events share one down time, so the view sees them as one gesture. The move and
        // up events follow 20 ms and 40 ms later, covering 290 px across but only 5 px down, which
        // makes the gesture a horizontal swipe.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 150, y + 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 300, y + 5, 0));
        // Idling 600 ms lets delayed work posted by the gesture or an animation run before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void showsTheAnnouncementAndTapExpandsIt() {
        AnouncementPopup popup = open();
        assertEquals("Lift service", ((TextView) popup.findViewById(R.id.txtAnouncementTitle)).getText().toString());
        assertEquals("Lift B is serviced on Friday.", ((TextView) popup.findViewById(R.id.txtContent)).getText().toString());

        popup.findViewById(R.id.btnTapToView).performClick();
        // The expand step may be animated, so the looper is advanced before its result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(View.GONE, popup.findViewById(R.id.btnTapToView).getVisibility());
        // When expanded, the card's width equals the system display width in pixels.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, popup.findViewById(R.id.background).getLayoutParams().width);
        // Swiping near the top of the expanded content shows that a swipe still dismisses after
        // expansion.
        swipeRight(popup.findViewById(R.id.scroll), 50);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void closeAndSwipeRightDismiss() {
        AnouncementPopup closed = open();
        closed.findViewById(R.id.btnTapClose).performClick();
        assertTrue(closed.isFinishing());

        AnouncementPopup swiped = open();
        assertFalse(swiped.isFinishing());
        // Below the text, on the card's empty middle.
        View scroll = swiped.findViewById(R.id.scroll);
        // This guards the premise: the text ends more than 10 px above the scroll view's bottom,
        // so the swipe below lands on empty card.
        assertTrue(swiped.findViewById(R.id.txtContent).getBottom() < scroll.getHeight() - 10);
        swipeRight(scroll, scroll.getHeight() - 10);
        assertTrue(swiped.isFinishing());
    }
}
