/*
 * Keeps the picked photos in an adapter that both displays and stores them; tapping a thumbnail
 * removes it. Results arrive in onActivityResult: camera photos come from the reply's extras, and
 * gallery photos are decoded from the content URI and scaled down. On Next, the adapter's photos
 * are copied into the request from the previous step, which goes on to NewMaintenanceStep5.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Maintenance.Base.BaseNewMaintenanceActivity;
import com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance.Adapter.MaintenancePhotoListRecyclerAdapter;
import com.melrerex.capitolgrand.Data.Functional.PhotoModel;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fourth step. The resident adds photos from the gallery or the camera and taps one to remove it.
 */
public class NewMaintenanceStep4 extends BaseNewMaintenanceActivity {
    public static final String MAINTENANCE_REQUEST_KEY = "NewMaintenanceStep4.MAINTENANCE_REQUEST_KEY";
    /**
     * Request codes that tell the gallery and camera replies apart in onActivityResult.
     */
    private static final int GALLERY_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    /**
     * Gallery photos are scaled down to this many pixels a side at most.
     */
    private static final int MAX_PHOTO_SIDE = 1024;

    private MaintenanceRequest maintenanceRequest;
    /**
     * The only holder of the picked photos until Next copies them into the request.
     */
    private final MaintenancePhotoListRecyclerAdapter adapter = new MaintenancePhotoListRecyclerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_new_maintenance_step4);
        maintenanceRequest = getIntent().getParcelableExtra(MAINTENANCE_REQUEST_KEY);
        setTitle(getString(R.string.maintenance_new_maintenance_step4_title));
        setSubTitle(getString(R.string.maintenance_new_maintenance_step4_subtitle));

        RecyclerView rcl = findViewById(R.id.rclPhoto);
        rcl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The thumbnail height limit is the RecyclerView's height from its layout params, the
        // value given in the layout rather than a measured one.
        adapter.setMaxHeight(rcl.getLayoutParams().height);
        // A tap removes the photo at the tapped position.
        adapter.setListener((pos, model) -> adapter.removePhoto(pos));
        rcl.setAdapter(adapter);

        findViewById(R.id.btnGallery).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST));
        findViewById(R.id.btnCamera).setOnClickListener(view ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST));

        findViewById(R.id.btnNext).setOnClickListener(view -> {
            // The photos are read at tap time, so any removed before Next are not sent.
            maintenanceRequest.setPhotoList(adapter.getSource());
            Intent i = new Intent(this, NewMaintenanceStep5.class);
            i.putExtra(NewMaintenanceStep5.MAINTENANCE_REQUEST_KEY, maintenanceRequest);
            startActivity(i);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply with no intent, adds nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // Only gallery photos are scaled; the camera's bitmap is used at the size it arrives.
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            // The camera app hands back a small photo under "data".
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            // try-with-resources closes the stream even if decoding fails. An IOException, or data
            // that decodeStream cannot read as an image, leaves bitmap null, and nothing is added.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
            if (bitmap != null) {
                // The scale fits the longer side within MAX_PHOTO_SIDE and never enlarges. A
                // 4000x3000 photo gives min(1, 1024/4000) = 0.256 and becomes 1024x768; an 800x600
                // photo keeps a scale of 1.
                float scale = Math.min(1f, MAX_PHOTO_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
        }
        if (bitmap != null) {
            adapter.addPhoto(new PhotoModel(bitmap));
        }
    }
}
