/*
 * onCreate records the building id, then starts independent requests with no order between them.
 * These fetch the feature settings that gate the tile grid, the weather line, the newest
 * announcement shown as a popup, and the store version checked by showNewVersionNotice, and
 * register the push token. Only the grid waits on a result; weather, announcement, version and
 * token failures are ignored without a message. Tile taps come back through didSelectItemId, which
 * maps each item id to the screen that handles it.
 */
package com.melrerex.capitolgrand.Activity.Dashboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Amenity.AmenityList.AmenityListActivity;
import com.melrerex.capitolgrand.Activity.Base.BaseDrawerNoActionBar;
import com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategory.BusinessDirectoryCategoryActivity;
import com.melrerex.capitolgrand.Activity.Dashboard.Adapter.DashboardFunctionalAdapter;
import com.melrerex.capitolgrand.Activity.Dashboard.Popup.AnouncementPopup;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsListActivity;
import com.melrerex.capitolgrand.Activity.MyKeys.MyKeysList.MyKeysListActivity;
import com.melrerex.capitolgrand.Activity.MyParcel.MyParcelsList.MyParcelsListActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.MaintenanceListActivity;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList.NoticeBoardListActivity;
import com.melrerex.capitolgrand.Activity.Staff.StaffList.StaffListActivity;
import com.melrerex.capitolgrand.Data.Functional.AlertButton;
import com.melrerex.capitolgrand.Data.Mapper.Setting.SettingMapper;
import com.melrerex.capitolgrand.Data.Menu.DashboardFunctionalList;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Model.UserInfo.BuildingInfoCollector;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Setting;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Version;
import com.melrerex.capitolgrand.Utils.DateUtils;

import java.util.Date;

/**
 * Home screen: the tiles of the features the building has switched on, the weather, the latest
 * announcement and a once-a-day notice of a newer version in the store.
 */
public class DashboardActivity extends BaseDrawerNoActionBar implements DashboardFunctionalAdapter.OnItemClickListener {

    /**
     * Posted to when a push message arrives, so open screens can refresh.
     */
    public static final MutableLiveData<String> listen = new MutableLiveData<>();

    /**
     * Used for weather, announcement, store version and device registration; the feature settings
     * go through SettingMapper directly.
     */
    private final DashboardController controller = new DashboardController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dashboard);

        // This building's id keys every request below, and its name fills the header.
        Building building = Building.get();
        // Set before any request starts, so the id is in place while they run.
        BuildingInfoCollector.setBuildingId(building.getId());
        ((TextView) findViewById(R.id.txtDashboardBuilding)).setText(building.getName());
        findViewById(R.id.btnMenu).setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));

        RecyclerView rcl = findViewById(R.id.rclDashboard);
        rcl.setLayoutManager(new GridLayoutManager(this, 3));
        // The tiles read the feature flags as they are built, so the grid waits for them.
        new SettingMapper().getSetting(this, building.getId(), flags -> {
            // Cleared first so that only this response's flags remain when the new adapter reads
            // them.
            Setting.clearFeatureList();
            Setting.setFeatureList(flags);
            // The adapter is built only now, after the flags are stored; this activity serves as
            // both its context and its click listener.
            rcl.setAdapter(new DashboardFunctionalAdapter(this, this));
        }, error -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });

        // The text combines the temperature and status into the dashboard_weather string. On
        // error, the text keeps what the layout gave it.
        controller.getWeatherInfo(this, building, weather ->
                ((TextView) findViewById(R.id.txtWeather)).setText(getString(R.string.dashboard_weather, weather.temp, weather.status)), error -> {
        });

        // A null result means there is nothing to show, so no popup opens. Otherwise the popup
        // receives the title, content and added date as extras.
        controller.getAnouncement(this, 1, building.getId(), anouncement -> {
            if (anouncement != null) {
                Intent intent = new Intent(this, AnouncementPopup.class);
                intent.putExtra(AnouncementPopup.ANOUNCEMENT_TITLE, anouncement.getTitle());
                intent.putExtra(AnouncementPopup.ANOUNCEMENT_DETAIL, anouncement.getContent());
                intent.putExtra(AnouncementPopup.ANOUNCEMENT_DATE, anouncement.getAdded());
                startActivity(intent);
            }
        }, error -> {
        });

        // runOnUiThread moves the notice onto the main thread, since it shows an alert. A failed
        // lookup skips the notice entirely.
        controller.getVersionFromStore(this, storeVersion -> runOnUiThread(() -> showNewVersionNotice(storeVersion)), error -> {
        });

        // Once Firebase returns the token, it is sent through the controller's activeDevice.
        // Failures at either step are ignored.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                controller.activeDevice(this, token, done -> {
                }, error -> {
                }));
    }

    /**
     * Tells of a store version other than this one, at most once a day.
     */
    public void showNewVersionNotice(String storeVersion) {
        // The installed versionName is compared as text with the store's. If the package lookup
        // fails, the method returns without a notice.
        String currentVersion;
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // The store lookup gives "--" when it failed and null when the page held no version.
        if (storeVersion == null || storeVersion.equals("--") || storeVersion.equals(currentVersion) || isDestroyed()) {
            // The store reply comes after onCreate, so a screen destroyed in the meantime gets no
            // alert.
            return;
        }
        // The version comparison is plain string equality, so any difference counts. For example,
        // store 2.1 against installed 2.1.0 shows the notice.
        Version shown = Version.get();
        // Days are compared as DateUtils strings, so two times on the same date count as the same
        // day.
        String today = DateUtils.getDateString(new Date());
        // With no saved Version, the check passes and the notice shows.
        if (shown != null && DateUtils.getDateString(shown.getDayShow()).equals(today)) {
            return;
        }
        // The day is saved before the alert, so it counts as shown today whichever button the
        // resident taps, or if they tap none.
        Version version = new Version();
        version.setDayShow(new Date());
        Version.save(version);
        // Update opens the app's store page through an ACTION_VIEW intent. Later does nothing, so
        // the notice can return on another day.
        displayAlert(getString(R.string.dashboard_new_version_title), getString(R.string.dashboard_new_version_message, storeVersion),
                new AlertButton(getString(R.string.dashboard_new_version_update), () -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.melrerex.capitolgrand")))),
                new AlertButton(getString(R.string.dashboard_new_version_later), () -> {
                }));
    }

    @Override
    public void didSelectItemId(int id) {
        // Any id without a case falls to default and opens nothing.
        switch (id) {
            case DashboardFunctionalList.ItemId.MaintenanceRequest:
                startActivity(new Intent(this, MaintenanceListActivity.class));
                break;
            case DashboardFunctionalList.ItemId.AmenityBooking:
                startActivity(new Intent(this, AmenityListActivity.class));
                break;
            case DashboardFunctionalList.ItemId.DocumentForm:
                startActivity(new Intent(this, DocumentsAndFormsListActivity.class));
                break;
            case DashboardFunctionalList.ItemId.MyKey:
                startActivity(new Intent(this, MyKeysListActivity.class));
                break;
            case DashboardFunctionalList.ItemId.MyParcel:
                startActivity(new Intent(this, MyParcelsListActivity.class));
                break;
            case DashboardFunctionalList.ItemId.NoticeBoard:
                startActivity(new Intent(this, NoticeBoardListActivity.class));
                break;
            case DashboardFunctionalList.ItemId.BusinessDirectory:
                startActivity(new Intent(this, BusinessDirectoryCategoryActivity.class));
                break;
            // Room service, restaurant booking and retails have no screen of their own: like staff
            // member, they open the building's staff.
            case DashboardFunctionalList.ItemId.StaffMenber:
            case DashboardFunctionalList.ItemId.RoomService:
            case DashboardFunctionalList.ItemId.RestaurantBooking:
            case DashboardFunctionalList.ItemId.Retails:
                startActivity(new Intent(this, StaffListActivity.class));
                break;
            default:
                break;
        }
    }
}
