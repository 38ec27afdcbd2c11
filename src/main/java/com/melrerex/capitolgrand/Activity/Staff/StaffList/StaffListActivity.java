/*
 * Loads the staff for the current building through StaffMapper. showStaff turns each member into
 * one formatted text row for a plain ListView. Load failures show an alert while the screen is
 * visible.
 */
package com.melrerex.capitolgrand.Activity.Staff.StaffList;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Data.Mapper.Staff.StaffMapper;
import com.melrerex.capitolgrand.Data.Model.Staff.StaffDetail;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

import java.util.ArrayList;
import java.util.List;

/**
 * The building's staff with their position and how to reach them. The staff member, room service,
 * restaurant booking and retails tiles all open it.
 */
public class StaffListActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_staff_list);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.staff_list_title);

        new StaffMapper().get(this, Building.get().getId(), this::showStaff, error -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    /**
     * Rows keep the order StaffMapper gives; there is no sorting and no click handling.
     */
    private void showStaff(List<StaffDetail> staff) {
        List<String> rows = new ArrayList<>();
        for (StaffDetail member : staff) {
            // Five values fill staff_list_row in this order (name, position, phone, mobile,
            // email), so the string resource must expect them in the same positions.
            rows.add(getString(R.string.staff_list_row, member.getName(), member.getPosition(), member.getPhone(), member.getMobile(), member.getEmail()));
        }
        ((ListView) findViewById(R.id.lstStaff)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
