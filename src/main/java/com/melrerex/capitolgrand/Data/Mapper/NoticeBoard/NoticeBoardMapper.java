/*
 * Reads one building's notices page by page, and the files attached to a notice. get appends the
 * query string from SearchTableQueryBuilder to the building's notice path and returns the page's
 * rows with the server's total. getAttachment reads a reply that is an array.
 */
package com.melrerex.capitolgrand.Data.Mapper.NoticeBoard;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeBoard;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeFileAttachment;
import com.melrerex.capitolgrand.Data.Response.ScrollToLoadMoreListResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The building's notices, a page at a time, and the files attached to one of them.
 */
public class NoticeBoardMapper extends BaseMapper {

    public void get(Context context, int buildingId, SearchTableQueryBuilder queryBuilder, SuccessCallback<ScrollToLoadMoreListResponse<NoticeBoard>> success, FailureCallback failure) {
        // For building 12, page 3 with no section or order gives ".../notice/12?page=3"; the
        // builder always adds page, which is 1 if never set.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("notice/@buildingId"), String.valueOf(buildingId)).build() + queryBuilder.build();
        send(context, url, null, json -> {
            // "total" must be a number and "data" an array, otherwise getInt or getJSONArray
            // throws and no page is built.
            JSONObject page = object(json);
            return new ScrollToLoadMoreListResponse<>(page.getInt("total"), list(page.getJSONArray("data"), NoticeBoard::parseJson));
        }, success, failure);
    }

    public void getAttachment(Context context, int buildingId, String noticeId, SuccessCallback<ArrayList<NoticeFileAttachment>> success, FailureCallback failure) {
        // The notice id is a string and fills the second placeholder as given.
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.community("notice/@buildingId/@noticeId/attachment"), String.valueOf(buildingId), noticeId).build();
        send(context, url, null, json -> list(array(json), NoticeFileAttachment::parseJson), success, failure);
    }
}
