package com.melrerex.capitolgrand.Data.Response;

import java.util.List;

/**
 * One page of a list, with the number of rows the whole list has.
 */
public class ScrollToLoadMoreListResponse<T> {

    private final int maximumCounter;
    private final List<T> model;

    public ScrollToLoadMoreListResponse(int maximumCounter, List<T> model) {
        this.maximumCounter = maximumCounter;
        this.model = model;
    }

    public int getMaximumCounter() {
        return maximumCounter;
    }

    public List<T> getModel() {
        return model;
    }
}
