/*
 * Thin pass-through from the notice board screens to NoticeBoardMapper. Each call creates a new
 * mapper and adapts the BaseController callbacks through method references.
 */
package com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList;

import android.content.Context;

import com.melrerex.capitolgrand.Activity.Base.BaseController;
import com.melrerex.capitolgrand.Data.Functional.SearchTableQueryBuilder;
import com.melrerex.capitolgrand.Data.Mapper.NoticeBoard.NoticeBoardMapper;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeBoard;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeFileAttachment;
import com.melrerex.capitolgrand.Data.Response.ScrollToLoadMoreListResponse;

import java.util.ArrayList;

public class NoticeBoardListController implements BaseController {

    /**
     * Passes the building id and the page query on unchanged; results arrive only through
     * onSuccess or onError.
     */
    public void getNoticeList(Context context, int buildingId, SearchTableQueryBuilder searchTableQueryBuilder, SuccessCallback<ScrollToLoadMoreListResponse<NoticeBoard>> onSuccess, FailureCallback onError) {
        NoticeBoardMapper mapper = new NoticeBoardMapper();
        mapper.get(context, buildingId, searchTableQueryBuilder, onSuccess::onSuccess, onError::onFailure);
    }

    /**
     * Fetches the file attachments of one notice, identified by its id string.
     */
    public void getNoticeAttachment(Context context, int buildingId, String noticeBoarId, SuccessCallback<ArrayList<NoticeFileAttachment>> onSuccess, FailureCallback onError) {
        NoticeBoardMapper mapper = new NoticeBoardMapper();
        mapper.getAttachment(context, buildingId, noticeBoarId, onSuccess::onSuccess, onError::onFailure);
    }
}
