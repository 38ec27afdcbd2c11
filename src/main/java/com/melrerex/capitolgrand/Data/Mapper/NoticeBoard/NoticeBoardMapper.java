package com.melrerex.capitolgrand.Data.Mapper.NoticeBoard;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeBoard;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeFileAttachment;
import com.melrerex.capitolgrand.Data.Response.ScrollToLoadMoreListResponse;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * The building's notices, a page at a time, and the files attached to one of them.
 */
public class NoticeBoardMapper extends BaseMapper {

    private interface Parser<T> {
        T parse(Object json) throws JSONException, InvalidResponse;
    }

    public void get(Context context, int buildingId, SearchTableQueryBuilder queryBuilder, SuccessCallback<ScrollToLoadMoreListResponse<NoticeBoard>> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("notice/@buildingId"), String.valueOf(buildingId)).build() + queryBuilder.build();
        get(context, url, json -> {
            if (!(json instanceof JSONObject)) {
                throw new InvalidResponse();
            }
            JSONArray data = ((JSONObject) json).getJSONArray("data");
            ArrayList<NoticeBoard> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                list.add(NoticeBoard.parseJson(data.getJSONObject(i)));
            }
            return new ScrollToLoadMoreListResponse<>(((JSONObject) json).getInt("total"), list);
        }, success, failure);
    }

    public void getAttachment(Context context, int buildingId, String noticeId, SuccessCallback<ArrayList<NoticeFileAttachment>> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("notice/@buildingId/@noticeId/attachment"), String.valueOf(buildingId), noticeId).build();
        get(context, url, json -> {
            if (!(json instanceof JSONArray)) {
                throw new InvalidResponse();
            }
            ArrayList<NoticeFileAttachment> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(NoticeFileAttachment.parseJson(((JSONArray) json).getJSONObject(i)));
            }
            return list;
        }, success, failure);
    }

    private <T> void get(Context context, String url, Parser<T> parser, SuccessCallback<T> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            VolleyRequest.shared(backgroundContext).get(url, new VolleyHeaderBuilder().buildDefaultJson(), response -> {
                try {
                    success.onSuccess(parser.parse(new JSONTokener(response).nextValue()));
                } catch (JSONException | InvalidResponse e) {
                    failure.onFailure(e);
                }
            }, failure::onFailure);
        });
    }
}
