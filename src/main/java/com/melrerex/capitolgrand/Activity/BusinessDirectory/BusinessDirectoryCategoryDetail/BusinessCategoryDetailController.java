/*
 * Stateless bridge between the detail screen and BusinessDirectoryMapper. Each search builds a new
 * mapper and passes the building id, type code and query through. It forwards the list to the
 * success callback and the error to the failure callback unchanged.
 */
package com.melrerex.capitolgrand.Activity.BusinessDirectory.BusinessDirectoryCategoryDetail;

import android.content.Context;

import com.melrerex.capitolgrand.Activity.Base.BaseController;
import com.melrerex.capitolgrand.Data.Mapper.BusinessDirectory.BusinessDirectoryMapper;
import com.melrerex.capitolgrand.Data.Model.BusinessDirectory.BusinessDirectory;

import java.util.List;

public class BusinessCategoryDetailController implements BaseController {
    public void searchBusiness(Context context, int buildingId, String type, String query, SuccessCallback<List<BusinessDirectory>> success, FailureCallback failure) {
        BusinessDirectoryMapper directoryMapper = new BusinessDirectoryMapper();
        directoryMapper.get(context, buildingId, type, query, directories -> success.onSuccess(directories), error -> failure.onFailure(error));
    }
}
