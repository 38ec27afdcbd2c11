package com.melrerex.capitolgrand.Activity.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrerex.activebm.R;

public class BaseSecondTitleActivity extends BaseDrawerWithActionBarActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutId) {
        // The super call nests this layout inside the drawer shell's container. The caller's
        // layout then goes one level deeper, into secondTitleContainer.
        super.setContentView(R.layout.a_base_second_tittle_bar);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup view = findViewById(R.id.secondTitleContainer);
        inflater.inflate(layoutId, view);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }
}
