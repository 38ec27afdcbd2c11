/*
 * Callback types for asynchronous work: one delivers a result, the other an exception.
 */
package com.melrerex.capitolgrand.Activity.Base;

public interface BaseController {

    interface SuccessCallback<T> {
        void onSuccess(T object);
    }

    interface FailureCallback {
        void onFailure(Exception e);
    }
}
