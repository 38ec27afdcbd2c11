/*
 * Lists the businesses of one directory category for the current building, with search, calling
 * and map lookup. The category code arrives as the BUSINESS_KEY extra and is kept in type. Each
 * search sends it through BusinessCategoryDetailController along with the building id and an
 * optional query, and each result list replaces the recycler's adapter. A phone call may need a
 * runtime permission round trip, with the number held in savedNumber until the answer comes back.
 * Like the category screen, it keeps the unread badge in step with
 * PushNotificationService.showAlert.
 */
package com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategoryDetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseActivity;
import com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategoryDetail.Adapter.BusinesssListRecyclerAdapter;
import com.melrerex.capitolgrand.Activity.Dashboard.DashboardActivity;
import com.melrerex.capitolgrand.Data.Model.BusinessDirectory.BusinessDirectory;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Services.PushNotificationService;

import java.util.List;

public class BusinessCategoryDetailActivity extends BaseActivity {

    private BusinessCategoryDetailController controller = new BusinessCategoryDetailController();
    public static final String BUSINESS_KEY = "BUSINESS_KEY";
    private String type;
    private RecyclerView rclBusiness;

    /**
     * Request code that onRequestPermissionsResult matches to pick out the call-phone answer.
     */
    private static final int CALL_PHONE_PERMISSION = 200;
    /**
     * Holds the number waiting for the CALL_PHONE grant. It is stored before whitespace is
     * stripped, and callNumber strips it again on the retry.
     */
    private String savedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_business_category_detail);
        // Read before the title and any search, since both depend on the type code.
        type = getIntent().getStringExtra(BUSINESS_KEY);


        // Setup toolbar
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(BusinessDirectory.getTitleForType(this, type));

        setupRecyclerView();
        setupSearchView();
        findViewById(R.id.btnBack).setOnClickListener(v -> {
            finish();
        });


        PushNotificationService.setupCardViewUnread(this,this);
        DashboardActivity.listen.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {

                if(PushNotificationService.showAlert){
                    findViewById(R.id.alertNotiUnread).setVisibility(View.VISIBLE);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume with a null query, so the list is fetched on first open and
        // again each time the screen returns, unfiltered.
        getBusinessResult(null);


        if(PushNotificationService.showAlert){
            findViewById(R.id.alertNotiUnread).setVisibility(View.VISIBLE);

        }else {
            findViewById(R.id.alertNotiUnread).setVisibility(View.INVISIBLE);

    }
    }

    public void getBusinessResult(String query) {
        Building building = Building.get();
        controller.searchBusiness(this, building.getId(), type, query, directories -> {
            // More than one result uses the plural count format, while zero or one result uses the
            // single format. Both are filled with the list size.
            if(directories.size() > 1) {
                TextView txtResultCount = findViewById(R.id.txtResultCount);
                txtResultCount.setText(String.format(getString(R.string.business_directory_result), directories.size()));
            } else {
                TextView txtResultCount = findViewById(R.id.txtResultCount);
                txtResultCount.setText(String.format(getString(R.string.business_directory_result_one), directories.size()));
            }
            updateRecyclerSource(directories);
        }, error -> {
            // Errors raise an alert only while isVisible is set, so a failure that arrives after
            // the screen is left produces no alert.
            if(isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    public void updateRecyclerSource(List<BusinessDirectory> directories) {
        // A fresh adapter is built for each result list rather than the old one being updated.
        BusinesssListRecyclerAdapter adapter = new BusinesssListRecyclerAdapter(directories);
        adapter.setListener(new BusinesssListRecyclerAdapter.BusinessRecyclerAdapterListener() {
            @Override
            public void callPhone(String number) {
                callNumber(number);
            }

            @Override
            public void openMap(String address) {
                // The qualified call reaches the activity's openMap; a bare openMap here would
                // call the listener's own method.
                BusinessCategoryDetailActivity.this.openMap(address);
            }
        });
        rclBusiness.setAdapter(adapter);
    }

    public void setupRecyclerView() {
        rclBusiness = findViewById(R.id.rclBusiness);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rclBusiness.setLayoutManager(layoutManager);
    }

    public void setupSearchView() {
        EditText searchPlate = findViewById(R.id.txtSearch);
        // Only the keyboard's search action starts a search. Other editor actions return false, so
        // default handling goes on.
        searchPlate.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // The query is trimmed, so "  cafe " is sent as "cafe".
                String query = v.getText().toString().trim();
                getBusinessResult(query);
                return true;
            }

            return false;
        });
    }

    public void callNumber(String number) {
        if(number == null) {
            return;
        }

        // Remove all white space in number
        String newNumber = number.replaceAll("\\s+", "");
        // For example, "12 34 56" becomes the URI tel:123456.
        String uri = "tel:" + newNumber;

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));

        // ACTION_CALL dials right away and needs CALL_PHONE. Without that permission, the number
        // is saved and permission is requested, and the call is retried from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            savedNumber = number;
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION);
        } else {
            startActivity(intent);
        }
    }

    public void openMap(String address) {
        if(address == null) {
            return;
        }

        // The address is URI-encoded into a geo query with 0,0 coordinates, so the maps app
        // searches by the text alone.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // The intent is pinned to one maps package. If that app is not installed, resolveActivity
        // returns null and nothing happens, with no message shown.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == CALL_PHONE_PERMISSION) {
            // An empty grantResults array counts as a refusal and shows the permission alert.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callNumber(savedNumber);
            } else {
                displayAlert(getString(R.string.Error), getString(R.string.AlertPermissionGrantFailure), null);
            }
        }
    }
}
