/*
 * Shows a notice's subject, date and content, then loads its attachments through
 * NoticeBoardListController. Each file is added as a tappable row in a LinearLayout. A tap opens
 * DocumentsAndFormsDisplayActivity with the file's URL and name. Load failures become an alert
 * while the screen is visible.
 */
package com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;
import com.melrerex.capitolgrand.Activity.DocumentsAndForms.DocumentsAndFormsDisplayActivity;
import com.melrerex.capitolgrand.Activity.NoticeBoard.NoticeBoardList.NoticeBoardListController;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeBoard;
import com.melrerex.capitolgrand.Data.Model.NoticeBoard.NoticeFileAttachment;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

/**
 * One notice, passed as "NOTICE_KEY", with the files attached to it; a file opens in the document
 * viewer.
 */
public class NoticeBoardDetailActivity extends BaseToolbarActivity {
    /**
     * One controller per activity, created with the field and used only for the attachment
     * request.
     */
    private NoticeBoardListController controller = new NoticeBoardListController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_notice_board_detail);
        updateToolbarTitle(getString(R.string.notice_board_title));

        // The notice must come under "NOTICE_KEY"; it is read without a null check.
        NoticeBoard notice = getIntent().getParcelableExtra("NOTICE_KEY");
        ((TextView) findViewById(R.id.txtNoticeSubject)).setText(notice.getSubject());
        ((TextView) findViewById(R.id.txtNoticeDate)).setText(notice.getNoticeDateString());
        ((TextView) findViewById(R.id.txtNoticeContent)).setText(notice.getContent());

        LinearLayout files = findViewById(R.id.lnlyNoticeAttachment);
        // The notice id goes as a string, and the current building's id scopes the request.
        controller.getNoticeAttachment(this, Building.get().getId(), String.valueOf(notice.getId()), attachments -> {
            for (NoticeFileAttachment attachment : attachments) {
                // The row is inflated with the container as parent but not attached, so it gets
                // the container's layout params. The addView call below is what places it, so
                // attaching here as well would add it twice.
                View row = getLayoutInflater().inflate(R.layout.a_file_maintenance_attachment, files, false);
                ((TextView) row.findViewById(R.id.txtFileName)).setText(attachment.getName());
                // The listener captures this loop's attachment, so each row opens its own file.
                row.setOnClickListener(v -> {
                    Intent intent = new Intent(this, DocumentsAndFormsDisplayActivity.class);
                    intent.putExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_URL_KEY, attachment.getUrl());
                    intent.putExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_NAME_KEY, attachment.getName());
                    startActivity(intent);
                });
                files.addView(row);
            }
        }, error -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }
}
