/*
 * Gives the new-maintenance screens their server operations. Each method creates a fresh
 * MaintenanceRequestMapper and forwards its arguments, adapting the BaseController SuccessCallback
 * and FailureCallback to the mapper's callbacks by method reference. No state is held between
 * calls, so the methods can be used in any order. Categories are fetched by building id, and
 * attachments by building id plus category id. Submission takes the building id, the resident and
 * the filled-in request.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.CreateNewMaintenance;

import android.content.Context;

import com.melrerex.capitolgrand.Activity.Base.BaseController;
import com.melrerex.capitolgrand.Data.Mapper.MaintenanceRequest.MaintenanceRequestMapper;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceFileAttachment;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequestCategoryList;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Resident;

import java.util.ArrayList;

public class NewMaintenanceController implements BaseController {

    /**
     * The mapper's result reaches the caller only through successCallback or failureCallback.
     */
    public void getCategoryList(Context context, int buildingId,
                                SuccessCallback<MaintenanceRequestCategoryList> successCallback,
                                FailureCallback failureCallback) {
        MaintenanceRequestMapper maintenanceRequestMapper = new MaintenanceRequestMapper();
        maintenanceRequestMapper.getMaintenanceCategory(context, buildingId, successCallback::onSuccess, failureCallback::onFailure);
    }

    /**
     * Success carries no value (Void); it only signals that the mapper reported the submission as
     * done.
     */
    public void submitMaintenance(Context context, int buildingId, Resident resident, MaintenanceRequest maintenanceRequest,
                                  SuccessCallback<Void> successCallback,
                                  FailureCallback failureCallback) {
        MaintenanceRequestMapper mapper = new MaintenanceRequestMapper();
        mapper.submit(context, buildingId, resident, maintenanceRequest, successCallback::onSuccess, failureCallback::onFailure);
    }

    /**
     * Unlike buildingId, categoryId is a String and is passed to the mapper unchanged.
     */
    public void getMaintenanceAttachment(Context context, int buildingId, String categoryId,
                                         SuccessCallback<ArrayList<MaintenanceFileAttachment>> successCallback,
                                         FailureCallback failureCallback) {
        MaintenanceRequestMapper mapper = new MaintenanceRequestMapper();
        mapper.getMaintenanceAttachment(context,
                buildingId,
                categoryId,
                successCallback::onSuccess,
                failureCallback::onFailure);
    }
}
