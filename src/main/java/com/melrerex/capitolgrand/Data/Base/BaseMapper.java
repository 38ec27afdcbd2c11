package com.melrerex.capitolgrand.Data.Base;

import android.content.Context;

import com.android.volley.Response;
import com.melrerex.capitolgrand.Activity.Base.BaseController;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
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

    /**
     * Reads a backend answer; it throws when the answer is not what was asked for.
     */
    protected interface Parser<T, J> {
        T parse(J json) throws JSONException, ParseException, InvalidResponse;
    }

    protected void executeBackground(Context context, BackgroundCallback callback) {
        WeakReference<Context> reference = new WeakReference<>(context);
        BACKGROUND.execute(() -> callback.execute(reference.get()));
    }

    /**
     * GETs the URL, or POSTs the body when there is one, with the stored token. The answer is
     * parsed on the main thread, where Volley hands it over.
     */
    protected <T> void send(Context context, String url, String body, Parser<T, Object> parser, SuccessCallback<T> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            Response.Listener<String> listener = response -> {
                try {
                    success.onSuccess(parser.parse(new JSONTokener(response).nextValue()));
                } catch (JSONException | ParseException | InvalidResponse e) {
                    failure.onFailure(e);
                }
            };
            if (body == null) {
                VolleyRequest.shared(backgroundContext).get(url, new VolleyHeaderBuilder().buildDefaultJson(), listener, failure::onFailure);
            } else {
                VolleyRequest.shared(backgroundContext).post(url, new VolleyHeaderBuilder().buildDefaultJson(), body, listener, failure::onFailure);
            }
        });
    }

    protected static JSONObject object(Object json) throws InvalidResponse {
        if (!(json instanceof JSONObject)) {
            throw new InvalidResponse();
        }
        return (JSONObject) json;
    }

    protected static JSONArray array(Object json) throws InvalidResponse {
        if (!(json instanceof JSONArray)) {
            throw new InvalidResponse();
        }
        return (JSONArray) json;
    }

    /**
     * Each object of the array, as the parser reads it.
     */
    protected static <T> ArrayList<T> list(JSONArray array, Parser<T, JSONObject> parser) throws JSONException, ParseException, InvalidResponse {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parser.parse(array.getJSONObject(i)));
        }
        return list;
    }
}
