/*
 * Reads the name and URL extras that DocumentsAndFormsListActivity sets on a row tap. The name
 * goes straight to the toolbar title and the URL to the WebView; nothing else is kept.
 */
package com.melrerex.capitolgrand.Activity.DocumentsAndForms;

import android.os.Bundle;
import android.webkit.WebView;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Activity.Base.BaseToolbarActivity;

/**
 * Shows a document: its name in the toolbar, its URL in a web view.
 */
public class DocumentsAndFormsDisplayActivity extends BaseToolbarActivity {

    /**
     * Callers set both keys; the URL is passed to loadUrl as is.
     */
    public static final String ATTACHMENT_URL_KEY = "DocumentsAndFormsDisplayActivity.ATTACHMENT_URL_KEY";
    public static final String ATTACHMENT_NAME_KEY = "DocumentsAndFormsDisplayActivity.ATTACHMENT_NAME_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_documents_and_forms_display);
        updateToolbarTitle(getIntent().getStringExtra(ATTACHMENT_NAME_KEY));
        ((WebView) findViewById(R.id.webDocument)).loadUrl(getIntent().getStringExtra(ATTACHMENT_URL_KEY));
    }
}
