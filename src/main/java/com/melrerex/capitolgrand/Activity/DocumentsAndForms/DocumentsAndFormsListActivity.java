/*
 * Loads the building's documents once, in onCreate, through DocumentsAndFormsMapper, and lists
 * their names in a plain ListView. A tap opens DocumentsAndFormsDisplayActivity with that
 * document's URL and name. Unlike the bookings list, it does not reload when the resident returns.
 * Errors alert only while the screen is visible.
 */
package com.melrerex.capitolgrand.Activity.DocumentsAndForms;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseSecondTitleActivity;
import com.melrerex.capitolgrand.Data.Mapper.DocumentsAndForms.DocumentsAndFormsMapper;
import com.melrerex.capitolgrand.Data.Model.DocumentsAndForms.DocumentsAndForms;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;

import java.util.ArrayList;
import java.util.List;

/**
 * The building's documents and forms; one opens in the viewer.
 */
public class DocumentsAndFormsListActivity extends BaseSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_documents_and_forms_list);
        ((TextView) findViewById(R.id.txtSecondTitle)).setText(R.string.dashboard_box_item_document_title);

        new DocumentsAndFormsMapper().getList(this, Building.get().getId(), this::showDocuments, error -> {
            if (isVisible) {
                displayAlert(getString(R.string.Error), error, null);
            }
        });
    }

    /**
     * Rows are built in the same order as documents, so a row's position indexes straight into
     * documents in the click handler.
     */
    private void showDocuments(ArrayList<DocumentsAndForms> documents) {
        List<String> rows = new ArrayList<>();
        for (DocumentsAndForms document : documents) {
            rows.add(document.getName());
        }
        ListView list = findViewById(R.id.lstDocument);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The click lambda captures this documents list, so it always matches the rows set by the
        // same call.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, DocumentsAndFormsDisplayActivity.class)
                .putExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_URL_KEY, documents.get(position).getUrl())
                .putExtra(DocumentsAndFormsDisplayActivity.ATTACHMENT_NAME_KEY, documents.get(position).getName())));
    }
}
