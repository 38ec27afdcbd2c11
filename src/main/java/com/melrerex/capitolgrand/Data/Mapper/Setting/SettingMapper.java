/*
 * Fetches a building's feature switches from the server and hands them to the caller as a list of
 * eight booleans in a fixed order. getSetting runs through BaseMapper's background path, builds
 * the feature URL for the building with "?app=true" appended, sends a GET through the shared
 * VolleyRequest and reads the body as one JSON object. Callers read the result by position, not by
 * name, so the order in which values are added is the contract. A parse error or a body that is
 * not an object goes to the failure callback, and a missing background context becomes an
 * InternalError.
 */
package com.melrerex.capitolgrand.Data.Mapper.Setting;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SettingMapper extends BaseMapper {
    /**
     * Both callbacks are called directly, so neither may be null; exactly one of them runs for
     * each response.
     */
    public void getSetting(Context context, int buildingId, SuccessCallback<ArrayList<Boolean>> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            try {
                if (null != backgroundContext) {
                    // The building id is passed as text for the path's @buildingID segment, and
                    // the query flag is appended after build(), so it is not part of the path
                    // substitution.
                    String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.setting("auth/feature/@buildingID"), Integer.toString(buildingId)).build() + "?app=true";
                    Map<String, String> headers = new VolleyHeaderBuilder().buildDefaultJson();

                    VolleyRequest.shared(backgroundContext).get(url, headers, response -> {
                        try {
                            // nextValue returns the first top-level JSON value; an array, string
                            // or number lands in the else branch as InvalidResponse.
                            Object obj = new JSONTokener(response).nextValue();

                            if (obj instanceof JSONObject) {
                                ArrayList<Boolean> list = new ArrayList<>();

                                boolean settingMaintenueBoxBool = false;
                                boolean settingAmenityBoxBool = false;
                                boolean settingLibraryBox = false;
                                boolean settingMyKeyBox = false;
                                boolean settingParcelBox = false;
                                boolean settingNoticeBox = false;
                                boolean settingAroundMeBox = false;
                                boolean settingStaffMenber = false;


                                // optBoolean gives false when a key is absent or its value is not
                                // a boolean or "true"/"false" string, so a missing feature reads
                                // as disabled instead of failing the whole call.
                                settingMaintenueBoxBool = ((JSONObject) obj).optBoolean("maintenance");
                                settingAmenityBoxBool = ((JSONObject) obj).optBoolean("booking");
                                settingLibraryBox = ((JSONObject) obj).optBoolean("library");
                                settingMyKeyBox = ((JSONObject) obj).optBoolean("key");
                                settingParcelBox = ((JSONObject) obj).optBoolean("parcel");
                                settingNoticeBox = ((JSONObject) obj).optBoolean("notice");
                                settingAroundMeBox = ((JSONObject) obj).optBoolean("around");
                                settingStaffMenber = ((JSONObject) obj).optBoolean("staff");


                                // Index contract: 0 maintenance, 1 booking, 2 library, 3 key, 4
                                // parcel, 5 notice, 6 around, 7 staff; DashboardFunctionalList
                                // reads these positions by number.
                                list.add(settingMaintenueBoxBool);
                                list.add(settingAmenityBoxBool);
                                list.add(settingLibraryBox);
                                list.add(settingMyKeyBox);
                                list.add(settingParcelBox);
                                list.add(settingNoticeBox);
                                list.add(settingAroundMeBox);
                                list.add(settingStaffMenber);

                                success.onSuccess(list);
                            } else {
                                throw new InvalidResponse();
                            }
                        } catch (JSONException | InvalidResponse e) {
                            // On either error success is never called.
                            failure.onFailure(e);
                        }
                    }, failure::onFailure);
                } else {
                    throw new com.melrerex.capitolgrand.Error.InternalError();
                }
            } catch (com.melrerex.capitolgrand.Error.InternalError e) {
                // The InternalError thrown above is caught here and a fresh instance is passed on.
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
            }
        });
    }
}
