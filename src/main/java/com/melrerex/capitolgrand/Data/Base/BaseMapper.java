package com.melrerex.capitolgrand.Data.Base;

import android.content.Context;

import com.melrerex.capitolgrand.Activity.Base.BaseController;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the mappers that talk to the backend. Work runs off the main thread; it is handed the
 * caller's context, or null once that context is gone.
 */
public abstract class BaseMapper implements BaseController {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public interface BackgroundCallback {
        void execute(Context backgroundContext);
    }

    protected void executeBackground(Context context, BackgroundCallback callback) {
        WeakReference<Context> reference = new WeakReference<>(context);
        BACKGROUND.execute(() -> callback.execute(reference.get()));
    }
}
