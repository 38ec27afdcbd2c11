package com.melrerex.capitolgrand.Data.Model.Attachment;

/**
 * A file the server holds for a request, such as one of its photos.
 */
public class AttachmentFile {

    private final String url;

    public AttachmentFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
