/*
 * Shows one notification that must be chosen beforehand through the static setNotiSelected;
 * without that it shows an empty Notification. onCreate fills in the date, the HTML text, and an
 * optional button that opens the related maintenance request. Depending on the notification's view
 * time, it may then mark the notification read on the server. On success, setItemRead stamps the
 * view time in the static building or maintenance list. The share menu sends the short text as
 * plain text.
 */
package com.melrerex.capitolgrand.Activity.NotificationCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceDetail.MantenanceDetailActivity;
import com.melrerex.capitolgrand.Data.Mapper.NotificationCenter.Notification;
import com.melrerex.capitolgrand.Utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDetailActivity extends AppCompatActivity  {
    /**
     * The field is static, so its value survives across instances of this activity and is shared
     * with whoever set it.
     */
    private static Notification notiSelected = new Notification();
    /**
     * Used only for the mark-read request in onCreate.
     */
    NotificationController controller = new NotificationController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupToolbar();
        setupContent();

        if (notiSelected.getViewTime() == "null") {
            controller.checkReadNoti(this, String.valueOf(notiSelected.getId()), param -> {
                        // Only success updates the local lists; a failure is ignored and nothing
                        // is shown.
                        setItemRead(notiSelected.getId());
                    }
                    , e -> {
                    });
        }
    }

    public void setupToolbar() {
        // button back
        findViewById(R.id.btnBack).setOnClickListener(c -> {
            startActivity(new Intent(this, NotificationActivity.class));
            finish();
        });

        //and second toolbar
        Toolbar toolbar = findViewById(R.id.toolbarNotification);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void setupContent() {
        // date added
        ((TextView) findViewById(R.id.tvDate)).setText(DateUtils.getDaysFDateNToday(notiSelected.getAdded()));

        // text notification
        ((TextView) findViewById(R.id.tvText)).setText(Html.fromHtml(notiSelected.getTextFull().equals("")? notiSelected.getText():notiSelected.getTextFull()));
        ((TextView) findViewById(R.id.tvText)).setMovementMethod(LinkMovementMethod.getInstance());

        // show or hide the button that opens the maintenance request
        if (notiSelected.getIdItem() == "--") {
            ((Button) findViewById(R.id.btnGotoMR)).setVisibility(View.INVISIBLE);
        } else {
            ((Button) findViewById(R.id.btnGotoMR)).setOnClickListener(new View.OnClickListener() {
                // The button opens the maintenance request that this notification refers to.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NotificationDetailActivity.this, MantenanceDetailActivity.class);
                    // getIdItem is parsed with Integer.valueOf, so a non-numeric value throws
                    // NumberFormatException when the button is clicked.
                    intent.putExtra("id_key", Integer.valueOf(notiSelected.getIdItem()));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notification_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.notification_menu_share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Shares getText, the short text, even when the screen shows getTextFull.
            intent.putExtra(Intent.EXTRA_TEXT, notiSelected.getText());
            intent.setType("text/plain");
            // The chooser is created with a null title.
            startActivity(Intent.createChooser(intent, null));
        }
        return super.onOptionsItemSelected(item);
    }

    public static Notification getNotiSelected() {
        return notiSelected;
    }

    /**
     * Must be called before this activity is started, because onCreate reads the field right away.
     */
    public static void setNotiSelected(Notification notiSelected) {
        NotificationDetailActivity.notiSelected = notiSelected;
    }


    private static void setItemRead(int id) {
        Date now = new Date();
        // The pattern gives a timestamp with a zone offset such as +07:00, produced by the XXX
        // pattern letters.
        SimpleDateFormat dF = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ssXXX");
        String currentTime = dF.format(now);

        if(notiSelected.getIdItem() == "--") {
            // Updates every entry in the building list whose id matches.
            for (int i = 0; i < Notification.getListNotificationB().size(); i++) {
                if (Notification.getListNotificationB().get(i).getId() == id) {
                    Notification.getListNotificationB().get(i).setViewTime(currentTime);
                }
            }
        } else {
            // Otherwise the maintenance list is searched, and every entry whose id matches is
            // updated in the same way.
            for (int i = 0; i < Notification.getListNotificationM().size(); i++) {
                if (Notification.getListNotificationM().get(i).getId() == id) {
                    Notification.getListNotificationM().get(i).setViewTime(currentTime);
                }
            }
        }

    }
}
