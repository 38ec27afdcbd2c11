/*
 * Fetches one page of maintenance requests for a query by creating a new MaintenanceRequestMapper
 * on each call. The mapper's response goes unchanged to the success callback and its error to the
 * failure callback. Neither callback is wrapped or checked here, so the caller's callbacks decide
 * what each outcome does.
 */
package com.melrerex.capitolgrand.Activity.Maintenance.MaintenanceList.Fragment;

import android.content.Context;

import com.melrerex.capitolgrand.Activity.Base.BaseController;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;
import com.melrerex.capitolgrand.Data.Mapper.MaintenanceRequest.MaintenanceRequestMapper;
import com.melrerex.capitolgrand.Data.Model.MaintenanceRequest.MaintenanceRequest;
import com.melrerex.capitolgrand.Data.Response.ScrollToLoadMoreListResponse;

public class MaintenanceListFragmentController implements BaseController {
    public void getMaintenanceList(Context ctx,
                                   SearchTableQueryBuilder queryBuilder,
                                   BaseController.SuccessCallback<ScrollToLoadMoreListResponse<MaintenanceRequest>> successCallback,
                                   BaseController.FailureCallback failureCallback) {
        MaintenanceRequestMapper maintenanceRequestMapper = new MaintenanceRequestMapper();

        maintenanceRequestMapper.get(ctx, queryBuilder,
                (response) -> {
                    successCallback.onSuccess(response);
                },

                (error) -> {
                    failureCallback.onFailure(error);
                }
        );
    }
}
