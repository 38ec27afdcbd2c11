/*
 * Holds a maintenance request, either built up by the create screens or parsed from the server,
 * and passes it between screens as a Parcelable. parseJson fills the server fields, turns the date
 * text into a Date through DateUtils and wraps each file's url in an AttachmentFile. writeToParcel
 * and the parcel constructor mirror each other field for field. Photos travel as a count followed
 * by one JPEG byte array each, and are decoded back into PhotoModel bitmaps on arrival.
 */
package com.melrerex.capitolgrand.Data.Model.MaintenanceRequest;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.melrerex.capitolgrand.Data.Functional.PhotoModel;
import com.melrerex.capitolgrand.Data.Model.Attachment.AttachmentFile;
import com.melrerex.capitolgrand.Utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A maintenance request: a new one, filled in step by step (it travels between the steps with its
 * photos), or one the server holds, with its status and its files.
 */
public class MaintenanceRequest implements Parcelable {

    private int id;
    private String service;
    private int serviceId;
    private String detail;
    private String statusText;
    /**
     * Must be set before the request is parceled, because writeToParcel calls getTime on it.
     */
    private Date tempDate;
    private List<AttachmentFile> files = new ArrayList<>();
    private List<PhotoModel> photoList = new ArrayList<>();

    public MaintenanceRequest() {
    }

    protected MaintenanceRequest(Parcel in) {
        id = in.readInt();
        service = in.readString();
        serviceId = in.readInt();
        detail = in.readString();
        statusText = in.readString();
        tempDate = new Date(in.readLong());
        // The photo count written before the images drives this loop, so a count of 0 reads no
        // images.
        for (int count = in.readInt(); count > 0; count--) {
            byte[] jpeg = in.createByteArray();
            // The photo comes back decoded from its JPEG bytes, not as the bitmap that was
            // written.
            photoList.add(new PhotoModel(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));
        }
    }

    public static final Creator<MaintenanceRequest> CREATOR = new Creator<MaintenanceRequest>() {
        @Override
        public MaintenanceRequest createFromParcel(Parcel in) {
            return new MaintenanceRequest(in);
        }

        @Override
        public MaintenanceRequest[] newArray(int size) {
            return new MaintenanceRequest[size];
        }
    };

    /**
     * Photos travel as JPEG, which keeps them small enough for an intent; files do not travel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(service);
        dest.writeInt(serviceId);
        dest.writeString(detail);
        dest.writeString(statusText);
        // Needs tempDate to be set; there is no marker for a null date here.
        dest.writeLong(tempDate.getTime());
        // The count goes first so that the reader knows how many byte arrays follow.
        dest.writeInt(photoList.size());
        for (PhotoModel photo : photoList) {
            dest.writeByteArray(photo.getJpeg());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static MaintenanceRequest parseJson(JSONObject json) throws JSONException {
        MaintenanceRequest request = new MaintenanceRequest();
        request.id = json.optInt("id");
        request.service = json.optString("service");
        request.serviceId = json.optInt("serviceId");
        request.detail = json.optString("detail");
        request.statusText = json.optString("statusText");
        // A date that DateUtils cannot parse is rethrown as a JSONException, so callers handle one
        // exception type; an absent "date" key also throws, from getString.
        try {
            request.tempDate = DateUtils.parseServerDate(json.getString("date"));
        } catch (ParseException e) {
            throw new JSONException("Not a date: " + json.getString("date"));
        }
        JSONArray files = json.optJSONArray("files");
        // When "files" is absent, optJSONArray returns null and the loop adds nothing.
        for (int i = 0; files != null && i < files.length(); i++) {
            // Each element must be a JSON object, or getJSONObject throws and the whole parse
            // fails.
            request.files.add(new AttachmentFile(files.getJSONObject(i).optString("url")));
        }
        return request;
    }

    public int getId() {
        return id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatusText() {
        return statusText;
    }

    public Date getTempDate() {
        return tempDate;
    }

    public void setTempDate(Date tempDate) {
        this.tempDate = tempDate;
    }

    /**
     * "17 Dec 2026".
     */
    public String getDateString() {
        return DateUtils.getDateString(tempDate);
    }

    public List<AttachmentFile> getFiles() {
        // The live list; it stays empty for a request that came from a parcel.
        return files;
    }

    public List<PhotoModel> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoModel> photoList) {
        // Stores the caller's list itself, so later changes to it show here.
        this.photoList = photoList;
    }
}
