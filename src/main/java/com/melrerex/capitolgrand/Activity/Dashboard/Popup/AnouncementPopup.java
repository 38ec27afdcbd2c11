/*
 * Shows a single announcement whose title and detail come from intent extras, in a card that
 * onResume sizes to 80% of the screen width. A tap on the content or the view button animates the
 * card to full screen and restyles it for a white background. When that animation ends, the
 * gestures move to the scroll view, which reacts only to a right swipe. Either right-swipe handler
 * slides the card off to the right and then finishes the activity. Swipes are recognised by the
 * nested OnSwipeTouchListener, which subclasses override for the gestures they need.
 */
package com.melrerex.capitolgrand.Activity.Dashboard.Popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Services.Logger;

public class AnouncementPopup extends AppCompatActivity {

    /**
     * Intent extra keys; callers set the title and detail strings under the first two before
     * starting this activity.
     */
    public static final String ANOUNCEMENT_TITLE = "AnouncementPopup.ANOUNCEMENT_TITLE";
    public static final String ANOUNCEMENT_DETAIL = "AnouncementPopup.ANOUNCEMENT_DETAIL";
    public static final String ANOUNCEMENT_DATE = "AnouncementPopup.ANOUNCEMENT_DATE";

    /**
     * Starting X translation for the swipe-away slide, so the card moves from its resting spot.
     */
    private final float INITIAL_VALUE = .0f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_p_anouncement);

        //get data from intent
        ((TextView) findViewById(R.id.txtAnouncementTitle)).setText(getIntent().getStringExtra(ANOUNCEMENT_TITLE));
        ((TextView) findViewById(R.id.txtContent)).setText(getIntent().getStringExtra(ANOUNCEMENT_DETAIL));

        //apply clip to background
        findViewById(R.id.background).setClipToOutline(true);

        //close btn
        findViewById(R.id.btnTapClose).setOnClickListener(v -> finish());

        //view the content in full screen
        findViewById(R.id.btnTapToView).setOnClickListener(v -> toggleFullscreen());

        initSetupGestureDetector();

    }

    /**
     * Grows the card's width and height together from their current layout-param values to the
     * full screen pixel size over 500 ms, accelerating.
     */
    public void toggleFullscreen() {

        float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        float screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        View backgroundView = findViewById(R.id.background);
        // These are pixel sizes only when the params hold explicit values; onResume makes this so
        // for width, but a special value such as wrap_content (-2) in height would be animated
        // from that number.
        float initWidth = backgroundView.getLayoutParams().width;
        float initHeight = backgroundView.getLayoutParams().height;

        ValueAnimator resideW = ValueAnimator.ofFloat(initWidth, screenWidth);
        resideW.setInterpolator(new AccelerateInterpolator());
        resideW.setDuration(500);
        resideW.addUpdateListener(animation -> {

            float v = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            params.width = (int) v;
            backgroundView.setLayoutParams(params);
            // The background is switched to white on every width frame, not just once.
            backgroundView.setBackground(getDrawable(R.color.white));
        });

        ValueAnimator resideH = ValueAnimator.ofFloat(initHeight, screenHeight);
        resideH.setInterpolator(new AccelerateInterpolator());
        resideH.setDuration(500);
        resideH.addUpdateListener(animation -> {

            float v = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            params.height = (int) v;
            backgroundView.setLayoutParams(params);
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(resideH, resideW);

        set.addListener(new Animator.AnimatorListener() {
            // Text turns black and the close button changes to a white background, matching the
            // card's new white background; the view button is hidden so it cannot restart the
            // expansion.
            @Override
            public void onAnimationStart(Animator animator) {
                ((TextView) findViewById(R.id.txtAnouncementTitle)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.txtContent)).setTextColor(getResources().getColor(R.color.black));
                findViewById(R.id.btnTapToView).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnTapClose)).setImageResource(R.drawable.ic_anouncement_close);
                ((ImageButton) findViewById(R.id.btnTapClose)).setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only after the expansion ends do right swipes on the scroll view start to
                // dismiss the card.
                resetGestureDetector();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        set.start();
    }

    /**
     * Installs the first gesture handler on the content layout: a right swipe dismisses the card
     * and a single tap expands it.
     */
    public void initSetupGestureDetector() {
        View v = findViewById(R.id.lnlyAnouncementContent);
        v.setOnTouchListener(new OnSwipeTouchListener(AnouncementPopup.this) {
            @Override
            public void onSwipeRight() {
                float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

                AnimatorSet set = new AnimatorSet();
                // Translation runs from 0 to one screen width in 500 ms; for a 1080-pixel screen
                // the card ends fully off screen to the right before finish() is called.
                ValueAnimator resideW = ValueAnimator.ofFloat(INITIAL_VALUE, screenWidth);
                resideW.setInterpolator(new AccelerateInterpolator());
                resideW.setDuration(500);
                resideW.addUpdateListener(animation -> {

                    float translationX = (float) animation.getAnimatedValue();
                    // Each animation frame logs its translation value.
                    Logger.shared().i(translationX);
                    findViewById(R.id.background).setTranslationX(translationX);
                });

                //apply animations
                set.play(resideW);

                //handle animation complete
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                set.start();

            }

            @Override
            public void onTap() {
                toggleFullscreen();
            }
        });
    }

    /**
     * Gives the scroll view a handler that dismisses on a right swipe only; it has no onTap
     * override, so taps there do nothing.
     */
    public void resetGestureDetector() {

        View v = findViewById(R.id.scroll);
        v.setOnTouchListener(new OnSwipeTouchListener(AnouncementPopup.this) {
            @Override
            public void onSwipeRight() {
                float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

                AnimatorSet set = new AnimatorSet();
                ValueAnimator resideW = ValueAnimator.ofFloat(INITIAL_VALUE, screenWidth);
                resideW.setInterpolator(new AccelerateInterpolator());
                resideW.setDuration(500);
                resideW.addUpdateListener(animation -> {

                    float translationX = (float) animation.getAnimatedValue();
                    Logger.shared().i(translationX);
                    findViewById(R.id.background).setTranslationX(translationX);
                });

                //apply animations
                set.play(resideW);

                //handle animation complete
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                set.start();

            }
        });

    }

    @Override
    protected void onResume() {

        View backgroundView = findViewById(R.id.background);

        // Runs on every resume, before super.onResume(); a 1080-pixel-wide screen gives a card 864
        // pixels wide.
        double w = Resources.getSystem().getDisplayMetrics().widthPixels * 0.8;

        ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
        params.width = (int) w;
        backgroundView.setLayoutParams(params);

        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Feeds touch events into a GestureDetectorCompat and turns flings and single taps into the
     * empty hook methods below, which subclasses override.
     */
    class OnSwipeTouchListener implements View.OnTouchListener {

        /**
         * Minimum fling distance along the main axis, in pixels.
         */
        private final float DISTANCE_THRESHOLD = 100;

        /**
         * Minimum fling speed along the same axis, in pixels per second as GestureDetector reports
         * it.
         */
        private final float VELOCITY_THRESHOLD = 100;

        private GestureDetectorCompat detectorCompat;


        class SwipeDetector extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

                float deltaX = 0;
                float deltaY = 0;

                // If event1 is null the deltas stay 0, so both thresholds fail and the fling is
                // ignored.
                try {
                    deltaX = event1.getX() - event2.getX();
                    deltaY = event1.getY() - event2.getY();
                } catch (java.lang.NullPointerException ignored) {
                }

                boolean result = false;

                Logger.shared().i(deltaX);
                Logger.shared().i(deltaY);

                // The axis with the larger movement decides the direction; deltas are start minus
                // end, so a finger moving from x=100 to x=400 gives deltaX -300 and calls
                // onSwipeRight.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {

                    if (Math.abs(deltaX) > DISTANCE_THRESHOLD && Math.abs(velocityX) > VELOCITY_THRESHOLD) {

                        if (deltaX > 0) {
                            onSwipeLeft();
                        } else {
                            onSwipeRight();
                        }
                        result = true;
                    }
                } else if (Math.abs(deltaY) > DISTANCE_THRESHOLD && Math.abs(velocityY) > VELOCITY_THRESHOLD) {

                    if (deltaY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }

                    // Vertical swipes still call their hooks but report the event as not consumed.
                    result = false;
                }

                return result;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }

            /**
             * Returning true on down is needed so the detector keeps getting the later events that
             * make up a fling or a tap.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        }

        public OnSwipeTouchListener(Context context) {
            detectorCompat = new GestureDetectorCompat(context, new SwipeDetector());
        }

        /**
         * The detector's return value decides whether the view treats the touch as consumed.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return detectorCompat.onTouchEvent(motionEvent);
        }


        public void onSwipeRight() {

        }

        public void onSwipeLeft() {}

        public void onSwipeUp() {}

        public void onSwipeDown() {
        }

        public void onTap() {
        }
    }


}
