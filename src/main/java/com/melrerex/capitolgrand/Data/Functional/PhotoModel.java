package com.melrerex.capitolgrand.Data.Functional;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A photo the resident adds to a new request.
 */
public class PhotoModel {

    private final Bitmap data;

    public PhotoModel(Bitmap data) {
        this.data = data;
    }

    public Bitmap getData() {
        return data;
    }

    /**
     * The photo as JPEG, as it is sent and as it travels between the steps.
     */
    public byte[] getJpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        data.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
