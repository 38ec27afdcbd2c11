/*
 * Gives fragments shared helpers for alert dialogs, the host activity's loading screen and
 * dismissing the soft keyboard. Most helpers check for an attached activity first and do nothing
 * when the fragment is detached. Alerts go through the activity's support fragment manager under
 * one shared tag. Loading-screen calls are forwarded to the host only when it is a BaseActivity.
 * setupTapOutsideToDismiss walks a view tree once and hooks each non-EditText view to
 * dismissKeyboard.
 */
package com.melrerex.capitolgrand.Activity.Base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Component.AlertFragment.AlertFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    private static String ALERT_DIALOG_TAG = "ALERT_DIALOG_TAG";
    private static String LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG";

    public void displayAlert(String title, String content, AlertFragment.AlertFragmentDatasource datasource) {
        if(getActivity() == null) {
            return;
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        AlertFragment alertFragment = AlertFragment.getInstanced(title, content, datasource);
        alertFragment.show(fragmentManager, ALERT_DIALOG_TAG);
    }

    /**
     * With no datasource, the alert gets two buttons. OK just dismisses it. Send dismisses it and
     * reports to Crashlytics. The dialog shows the exception's localized message, while the report
     * wraps only its getMessage text in a new Exception.
     */
    public void displayAlert(String title, Exception error, AlertFragment.AlertFragmentDatasource datasource) {
        if(getActivity() == null) {
            return;
        }

        if(datasource != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            AlertFragment alertFragment = AlertFragment.getInstanced(title, error.getLocalizedMessage(), datasource);
            alertFragment.show(fragmentManager, ALERT_DIALOG_TAG);
        } else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            AlertFragment alertFragment = AlertFragment.getInstanced(title, error.getLocalizedMessage(), dialog -> {
                List<Button> actions = new ArrayList<>();
                Button okButton = new Button(getContext());
                okButton.setText(R.string.OK);
                okButton.setOnClickListener(v -> dialog.dismiss());
                actions.add(okButton);

                Button sendButton = new Button(getContext());
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                sendButton.setText(R.string.Send);
                sendButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    crashlytics.recordException(new Exception(error.getMessage()));
                });
                actions.add(sendButton);
                return actions;
            });
            alertFragment.show(fragmentManager, ALERT_DIALOG_TAG);
        }
    }

    public void displayLoadingScreen() {
        // A null activity already fails the instanceof test. Hosts that are not a BaseActivity get
        // no loading screen at all.
        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).displayLoadingScreen();
        }
    }

    public void dismissLoadingScreen() {
        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingScreen();
        }
    }

    public void dismissKeyboard() {
        if (getActivity() == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        if (inputMethodManager != null && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Call this after the layout is inflated, because views added later are not hooked.
     * setOnTouchListener replaces any touch listener a view already had. EditTexts are skipped so
     * that tapping into a field does not hide the keyboard it opens.
     */
    public void setupTapOutsideToDismiss(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                dismissKeyboard();
                // Returning false leaves the touch unconsumed, so clicks and scrolling still reach
                // the view's normal handling.
                return false;
            });
        }

        // A ViewGroup gets the listener itself and then recurses into each child. This way, a tap
        // on a container's background also dismisses the keyboard.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View innerView = group.getChildAt(i);
                setupTapOutsideToDismiss(innerView);
            }
        }
    }
}
