/*
 * Shows the business directory's category menu. Four buttons each open
 * BusinessCategoryDetailActivity with a different type code as the BUSINESS_KEY extra. The screen
 * also keeps an unread-notification badge in step with PushNotificationService.showAlert, both
 * when DashboardActivity.listen changes and on each resume.
 */
package com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategoryDetail.BusinessCategoryDetailActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Services.PushNotificationService;

public class BusinessDirectoryCategoryActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_business_directory_category);
        setupSecondTitleBar();
        setupAction();

        PushNotificationService.setupCardViewUnread(this,this);
        // With this activity as the owner, updates arrive only while it is started, and the
        // observer is removed when it is destroyed. The callback only ever shows the badge;
        // onResume is where it gets hidden.
        DashboardActivity.listen.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {

                if(PushNotificationService.showAlert){
                    findViewById(R.id.alertNotiUnread).setVisibility(View.VISIBLE);

                }
            }
        });
    }

    public void setupSecondTitleBar() {
        String result = getString(R.string.business_directory_title);
        updateToolbarTitle(result);
    }

    /**
     * The Shop, Food and Trade buttons pass the codes "2", "0" and "1", and Other passes "all".
     * The detail screen uses the code for both its title and its search.
     */
    public void setupAction() {
        findViewById(R.id.btnShop).setOnClickListener(v -> makeNavigateToBusinessList("2"));
        findViewById(R.id.btnFood).setOnClickListener(v -> makeNavigateToBusinessList("0"));
        findViewById(R.id.btnTrade).setOnClickListener(v -> makeNavigateToBusinessList("1"));
        findViewById(R.id.btnOther).setOnClickListener(v -> makeNavigateToBusinessList("all"));
    }

    public void makeNavigateToBusinessList(String type) {
        Intent intent = new Intent(this, BusinessCategoryDetailActivity.class);
        intent.putExtra(BusinessCategoryDetailActivity.BUSINESS_KEY, type);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the flag again on resume covers changes made while another screen was in front.
        if(PushNotificationService.showAlert){
            findViewById(R.id.alertNotiUnread).setVisibility(View.VISIBLE);

        }else {
            findViewById(R.id.alertNotiUnread).setVisibility(View.INVISIBLE);

        }
    }
}
