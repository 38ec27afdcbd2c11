/*
 * Base for the app's screens, giving each one a Realm handle for its lifetime, a visibility flag
 * and shared UI helpers. Realm is opened in onCreate and closed in onDestroy, so subclasses may
 * use realm only between those callbacks. The helpers show alerts either as platform AlertDialogs
 * or as AlertFragments, show and dismiss a loading dialog, hide the soft keyboard when views
 * outside text fields are touched, and paint a three-color gradient. doLogout ends the session: it
 * asks the server to unregister the device, wipes local preferences and user records, and restarts
 * at the login screen in a fresh task.
 */
package com.melrerex.capitolgrand.Activity.Base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardController;
import com.melrerex.capitolgrand.Activity.Login.LoginActivity;
import com.melrerex.capitolgrand.Component.AlertFragment.AlertFragment;
import com.melrerex.capitolgrand.Component.LoadingFragment.LoadingFragment;
import com.melrerex.capitolgrand.Data.Functional.AlertButton;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;
import com.melrerex.capitolgrand.Data.Model.UserInfo.User;
import com.melrerex.capitolgrand.Error.LocalizeException;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    private static String ALERT_DIALOG_TAG = "ALERT_DIALOG_TAG";
    private static String LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG";
    /**
     * True between onResume and onPause, so subclasses can tell whether the screen is in the
     * foreground.
     */
    protected boolean isVisible;
    protected Realm realm;

    private View loadingView;
    /**
     * The last dialog shown by displayLoadingScreen. Each call replaces it, so
     * dismissLoadingScreen closes only the most recent one.
     */
    private LoadingFragment loadingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isVisible = false;
    }

    /**
     * Builds a platform dialog. With no positive button, a plain OK button is added whose null
     * listener just closes the dialog, and a negative button appears only when one is given.
     */
    public void displayAlert(String title, String message, final AlertButton buttonPositive, final AlertButton buttonNegative) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        if(buttonPositive != null) {
            builder.setPositiveButton(buttonPositive.getName(), (dialog, which) -> buttonPositive.getAction().onClick());
        } else {
            builder.setPositiveButton(R.string.OK, null);
        }

        if(buttonNegative != null) {
            builder.setNegativeButton(buttonNegative.getName(), (dialog, which) -> buttonNegative.getAction().onClick());
        }
        builder.show();
    }

    public void doLogout() {
        // Getting the messaging token is asynchronous, so the server logout runs later, after the
        // local data below has already been cleared; its result and errors are ignored.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                new DashboardController().LogoutDevice(getApplicationContext(), token, done -> { }, error -> { }));
        PreferenceManager.clearPreference(this);

        Resident.delete();
        Building.delete();
        User.delete();

        // NEW_TASK combined with CLEAR_TASK removes every screen in the task, so pressing back
        // from the login screen cannot return to a signed-in screen.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void displayLoadingScreen() {
        loadingFragment = LoadingFragment.newInstance(null);
        loadingFragment.show(getSupportFragmentManager(), LOADING_DIALOG_TAG);
    }

    public void dismissLoadingScreen() {
        // An IllegalStateException from dismissing is ignored, so a dismiss that the fragment
        // manager refuses does not crash the screen.
        try {
            loadingFragment.dismiss();
        } catch (IllegalStateException ignored) {

        }
    }

    public void displayAlert(String title, String message, AlertFragment.AlertFragmentDatasource buttonBar) {
        FragmentManager fm = getSupportFragmentManager();
        AlertFragment alertFragment = AlertFragment.getInstanced(title, message, buttonBar);
        alertFragment.show(fm, ALERT_DIALOG_TAG);
    }

    public void displayAlert(String title, Exception e, AlertFragment.AlertFragmentDatasource buttonBar) {

        if(buttonBar != null) {
            // A LocalizeException supplies its message resolved against this context; any other
            // exception shows its raw getMessage text.
            AlertFragment alertFragment = AlertFragment.getInstanced(title, e instanceof LocalizeException ? ((LocalizeException) e).getLocalizeMessage(this) : e.getMessage(), buttonBar);
            alertFragment.show(getSupportFragmentManager(), ALERT_DIALOG_TAG);
        } else {
            // Without a button bar, two buttons are built. OK just closes the alert; Send reports
            // a new exception carrying only the original message to Crashlytics and then closes
            // the alert.
            AlertFragment alertFragment = AlertFragment.getInstanced(title, e instanceof LocalizeException ? ((LocalizeException) e).getLocalizeMessage(this) : e.getMessage(), fragment -> {
                List<Button> buttons = new ArrayList<>();
                {
                    Button button = new Button(this);
                    button.setText(R.string.OK);
                    button.setOnClickListener(v -> {
                        fragment.dismiss();
                    });
                    buttons.add(button);
                }
                {


                    Button button = new Button(this);
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    button.setText(R.string.Send);
                    button.setOnClickListener(v -> {
                        crashlytics.recordException(new Exception(e.getMessage()));

                        fragment.dismiss();
                    });
                    buttons.add(button);
                }
                return buttons;
            });
            // If show throws, the exception is ignored and the alert is simply not displayed.
            try {
                alertFragment.show(getSupportFragmentManager(), ALERT_DIALOG_TAG);
            } catch (IllegalStateException ignored) {

            }

        }

    }


    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTapOutsideToDismiss(View view) {
        // Text fields are skipped so touching one still focuses it. Every other view hides the
        // keyboard and returns false, leaving the touch to its normal handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                dismissKeyboard();
                return false;
            });
        }
        // The recursion walks the whole subtree, so one call on a root view covers every
        // descendant present at that time.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTapOutsideToDismiss(innerView);
            }
        }
    }
    public void addGradient(View view) {
        int[] colors = {
                getResources().getColor(R.color.nav_start_gradient),
                getResources().getColor(R.color.nav_middle_gradient),
                getResources().getColor(R.color.nav_end_gradient)
        };
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }
}
