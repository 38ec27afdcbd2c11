/*
 * A dialog with a spinner and a message. newInstance stores the message in the arguments and makes
 * the dialog non-cancellable; onCreateView reads the message back.
 */
package com.melrerex.capitolgrand.Component.LoadingFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melrerex.activebm.R;

/**
 * A spinner, with a message under it when one is given, shown while work is running.
 */
public class LoadingFragment extends DialogFragment {

    private static final String MESSAGE_KEY = "LoadingFragment.MESSAGE_KEY";

    public static LoadingFragment newInstance(String message) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, message);
        fragment.setArguments(bundle);
        // Back or an outside tap does not close it, so whoever shows it must dismiss it when the
        // work ends.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_loading, container, false);
        ((TextView) view.findViewById(R.id.txtLoadingMessage)).setText(requireArguments().getString(MESSAGE_KEY));
        return view;
    }
}
