/*
 * Wraps each subclass layout in a toolbar shell whose back button finishes the activity.
 * Subclasses set the title text through updateToolbarTitle once setContentView has run.
 */
package com.melrerex.capitolgrand.Activity.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrerex.activebm.R;

public class BaseToolbarActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutId) {
        // The shell goes in first so that contentContainer, toolbarMain and btnBack can be found.
        super.setContentView(R.layout.a_base_toolbar);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(layoutId, (ViewGroup) findViewById(R.id.contentContainer));

        Toolbar toolbar = findViewById(R.id.toolbarMain);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void updateToolbarTitle(String content) {
        // Relies on txtToolbarTitle from the shell, so it works only after setContentView.
        TextView tittle = findViewById(R.id.txtToolbarTitle);
        tittle.setText(content);
    }
}
