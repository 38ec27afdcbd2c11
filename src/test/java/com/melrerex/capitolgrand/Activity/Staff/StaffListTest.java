/*
 * Checks that each staff tile on the dashboard starts the staff list. It also checks that the list
 * shows each staff member as one text block of name and role, phones and email, and that
 * StaffMapper reports an error for another building's staff. The tiles and tap helpers come from
 * BusinessDirectoryTest, and started comes from NoticeBoardTest.
 */
package com.melrerex.capitolgrand.Activity.Staff;

import static com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryTest.tap;
import static com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryTest.tiles;
import static com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Staff.StaffList.StaffListActivity;
import com.melrerex.capitolgrand.AppTest;
import com.melrerex.capitolgrand.Data.Mapper.Staff.StaffMapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StaffListTest extends AppTest {

    @Test
    public void eachStaffTileOpensTheBuildingsStaffWithTheirDetails() {
        RecyclerView tiles = tiles();
        // Tiles 7 to 10 are each tapped, and each must start StaffListActivity, or started fails
        // by timeout.
        for (int tile = 7; tile <= 10; tile++) {
            tap(tiles, tile);
            started(StaffListActivity.class);
        }
        // The list is opened from an empty intent, so the checks below do not depend on any tile's
        // extras.
        StaffListActivity staff = open(StaffListActivity.class, new Intent());
        assertEquals("Building Staff", ((TextView) staff.findViewById(R.id.txtSecondTitle)).getText().toString());
        ListView list = staff.findViewById(R.id.lstStaff);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        // Each item is one string of three lines joined by newlines: name and role, phone and
        // mobile, then email.
        assertEquals("Sara Kim, Front desk\nPhone 02 9000 1200, mobile 0400 777 888\nsara.kim@example.com", list.getItemAtPosition(0));
        assertEquals("Omar Haddad, Building manager\nPhone 02 9000 1201, mobile 0400 999 000\nomar.haddad@example.com", list.getItemAtPosition(1));
    }

    @Test
    public void anotherBuildingsStaffIsRefused() {
        signIn("ben", "ben-pass");
        Exception[] refused = {null};
        // The success callback is empty. The test passes only if the error callback fires within
        // the ten seconds that waitFor allows.
        new StaffMapper().get(RuntimeEnvironment.getApplication(), 1, staff -> {
        }, error -> refused[0] = error);
        waitFor(() -> refused[0] != null);
    }
}
