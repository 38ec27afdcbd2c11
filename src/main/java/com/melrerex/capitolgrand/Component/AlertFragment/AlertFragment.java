/*
 * A dialog whose title and message go through the arguments Bundle, while its buttons come from a
 * datasource asked each time the view is built. onCreateView lays the buttons out side by side
 * with equal widths. Without a datasource it falls back to a single OK button that dismisses the
 * dialog.
 */
package com.melrerex.capitolgrand.Component.AlertFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melrerex.activebm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert with a title, a message and the buttons its datasource gives. Without a datasource it has
 * one OK button that closes it.
 */
public class AlertFragment extends DialogFragment {

    private static final String TITLE_KEY = "AlertFragment.TITLE_KEY";
    private static final String MESSAGE_KEY = "AlertFragment.MESSAGE_KEY";

    /**
     * Kept only in a field, not in the arguments, so after the system recreates the fragment it is
     * null and the OK fallback appears.
     */
    private AlertFragmentDatasource datasource;

    public interface AlertFragmentDatasource {
        List<Button> buttons(AlertFragment fragment);
    }

    /**
     * Build alerts here: onCreateView reads the title and message with requireArguments, which
     * throws when no arguments were set.
     */
    public static AlertFragment getInstanced(String title, String message, AlertFragmentDatasource datasource) {
        AlertFragment fragment = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(MESSAGE_KEY, message);
        fragment.setArguments(bundle);
        fragment.datasource = datasource;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_alert, container, false);
        ((TextView) view.findViewById(R.id.txtAlertTitle)).setText(requireArguments().getString(TITLE_KEY));
        ((TextView) view.findViewById(R.id.txtAlertMessage)).setText(requireArguments().getString(MESSAGE_KEY));

        List<Button> buttons;
        if (datasource != null) {
            // The datasource gets the fragment so its buttons can dismiss it themselves; the
            // buttons it returns are added as given.
            buttons = datasource.buttons(this);
        } else {
            buttons = new ArrayList<>();
            Button ok = new Button(getContext());
            ok.setText(R.string.OK);
            ok.setOnClickListener(v -> dismiss());
            buttons.add(ok);
        }
        LinearLayout buttonBar = view.findViewById(R.id.lnlyAlertButtons);
        for (Button button : buttons) {
            // Width 0 with weight 1 gives each button an equal share of the bar; for example,
            // three buttons take a third each.
            buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }
}
