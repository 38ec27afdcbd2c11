/*
 * Gives the booking steps one stateless entry to the amenity service. Each method forwards its
 * arguments unchanged and adapts the controller's SuccessCallback and FailureCallback into the
 * mapper's callbacks through method references. NewAmenityStep1 uses it for categories and
 * NewAmenityStep2 for attachments. Since no fields are kept, the calls can come in any order and
 * from any step.
 */
package com.melrerex.capitolgrand.Activity.Amenity.NewAmenity;

import android.content.Context;

import com.melrerex.capitolgrand.Activity.Base.BaseController;
import com.melrerex.capitolgrand.Data.Mapper.Amenity.AmenityMapper;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityBookingTokenList;
import com.melrerex.capitolgrand.Data.Model.Amenity.AmenityCategory;
import com.melrerex.capitolgrand.Data.Model.Amenity.AttachmentAmenity;
import com.melrerex.capitolgrand.Data.Model.Amenity.NewAmenityRequest;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper: each call hands the callbacks to a new AmenityMapper.
 */
public class NewAmenityController implements BaseController {

    /**
     * Each category carries the fee, payment flags, multi-slot setting and terms that
     * NewAmenityStep1 copies into a new request.
     */
    public void getCategoryList(Context context, int buildingId, SuccessCallback<ArrayList<AmenityCategory>> successCallback, FailureCallback failureCallback) {
        new AmenityMapper().getCategoryList(context, buildingId, successCallback::onSuccess, failureCallback::onFailure);
    }

    /**
     * calendarId is the chosen amenity's id; NewAmenityStep2 passes the request's calendar id, so
     * the documents listed belong to that amenity.
     */
    public void getAttachmentList(Context context, int buildingId, int calendarId, SuccessCallback<ArrayList<AttachmentAmenity>> successCallback, FailureCallback failureCallback) {
        new AmenityMapper().getAttachmentList(context, buildingId, calendarId, successCallback::onSuccess, failureCallback::onFailure);
    }

    /**
     * Returns the bookable times for one amenity on one day as strings; the day goes in as text
     * here, while insert takes a Date.
     */
    public void getValidTime(Context context, int buildingId, int calendarId, String date, SuccessCallback<List<String>> successCallback, FailureCallback failureCallback) {
        new AmenityMapper().getValidTime(context, buildingId, calendarId, date, successCallback::onSuccess, failureCallback::onFailure);
    }

    /**
     * Sends the booking together with the resident and the day as a Date; the reply is an
     * AmenityBookingTokenList.
     */
    public void insert(Context context, int buildingId, Resident resident, Date date, NewAmenityRequest request, SuccessCallback<AmenityBookingTokenList> successCallback, FailureCallback failureCallback) {
        new AmenityMapper().insert(context, buildingId, resident, date, request, successCallback::onSuccess, failureCallback::onFailure);
    }

    /**
     * The payment key from provider "stripe" (a client secret) or "paypal" (a pay key).
     */
    public void getCSKeyStripe(Context context, String buildingId, String provider, SuccessCallback<String> successCallback, FailureCallback failureCallback) {
        // buildingId is a String here where the other calls take an int. provider is passed
        // through unchanged, so one method serves either provider.
        new AmenityMapper().getCSKey(context, buildingId, provider, successCallback::onSuccess, failureCallback::onFailure);
    }
}
