package com.melrerex.capitolgrand.Data.Functional;

import android.net.Uri;

/**
 * The query of one page of a list: its number, and the section and order where they are set.
 */
public class SearchTableQueryBuilder {

    private int currentPage = 1;
    private String section;
    private String orderBy;
    private String orderType;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Page 2 of "pending" by date, newest first, gives "?page=2&section=pending&orderBy=date&orderType=desc";
     * what is not set is left out.
     */
    public String build() {
        Uri.Builder builder = new Uri.Builder().appendQueryParameter("page", String.valueOf(currentPage));
        if (section != null) {
            builder.appendQueryParameter("section", section);
        }
        if (orderBy != null) {
            builder.appendQueryParameter("orderBy", orderBy);
        }
        if (orderType != null) {
            builder.appendQueryParameter("orderType", orderType);
        }
        return builder.build().toString();
    }
}
