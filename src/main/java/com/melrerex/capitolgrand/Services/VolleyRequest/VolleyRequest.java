/*
 * Sends GET and POST requests as string requests through one lazily created queue, with the
 * caller's headers and an optional UTF-8 JSON body. Network errors are replaced before the error
 * listener sees them. The new message is the server's own message, a no-connection text, an
 * unauthorized text or a generic invalid-response text, and the original error is kept as the
 * cause.
 */
package com.melrerex.capitolgrand.Services.VolleyRequest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Error.UnauthorizeException;
import com.melrerex.capitolgrand.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One Volley queue for the app. Answers and errors arrive on the main thread; an error's message is
 * what the user is told.
 */
public class VolleyRequest {

    /**
     * Set once, under the class lock, by shared; contexts passed on later calls are not used.
     */
    private static VolleyRequest shared;
    private final RequestQueue queue;

    private VolleyRequest(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyRequest shared(Context context) {
        if (shared == null) {
            shared = new VolleyRequest(context);
        }
        return shared;
    }

    public void get(String url, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, url, headers, null, listener, errorListener);
    }

    public void post(String url, Map<String, String> headers, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, url, headers, body, listener, errorListener);
    }

    private void send(int method, String url, Map<String, String> headers, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        queue.add(new StringRequest(method, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // GET passes a null body, so nothing is sent; a POST body is encoded as UTF-8 to
                // match the declared content type.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                return new VolleyError(reason(error), error);
            }
        });
    }

    /**
     * The server's "message" when its answer has one, otherwise a text from the app's strings.
     */
    private static String reason(VolleyError error) {
        Context context = MainApplication.getContext();
        // No response at all, as when the network is unreachable, gives the no-connection text.
        if (error.networkResponse == null) {
            return context.getString(R.string.error_no_connection);
        }
        try {
            // A body that is not a JSON object falls to the catch, and a missing message key gives
            // an empty string; both cases fall through to the status check.
            String message = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).optString("message");
            if (!message.isEmpty()) {
                return message;
            }
        } catch (JSONException ignored) {
        }
        // For example, a 401 whose body has no message gives the unauthorized text, while a 500
        // with a plain-text body gives the invalid-response text.
        return error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ? new UnauthorizeException().getLocalizeMessage(context) : new InvalidResponse().getLocalizeMessage(context);
    }
}
