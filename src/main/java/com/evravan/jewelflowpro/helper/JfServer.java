/*
 * Sends form POST requests through one Volley queue that is built on first use and kept for the
 * application context. The two short overloads fill in Volley's default timeout and retry count,
 * and the first one also turns caching on. Both then hand over to the full overload, which builds
 * a StringRequest, tells the callback the request has started and then queues it. Each reply goes
 * to onSuccess. Each failure is logged under the method argument before it reaches onError, and
 * the method argument has no other use.
 */
package com.evravan.jewelflowpro.helper;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/** Posts form fields to the server with Volley, through one request queue for the app. */
public class JfServer {
    private static RequestQueue queue;
    private static Object queueOwner;

    public interface onJfSResponse {
        void onRequestStart();

        void onSuccess(String response);

        void onError(VolleyError error);
    }

    public static void request(Activity activity, String url, Map<String, String> params, String tag, String method, onJfSResponse callback) {
        request(activity, url, params, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, true, tag, method, callback);
    }

    public static void request(Activity activity, String url, Map<String, String> params, boolean shouldCache, String tag, String method, onJfSResponse callback) {
        request(activity, url, params, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, shouldCache, tag, method, callback);
    }

    public static void request(Activity activity, String url, final Map<String, String> params, int timeoutMs, int retries, boolean shouldCache, String tag, final String method, final onJfSResponse callback) {
        // The queue is rebuilt only when none exists yet or the application context differs from
        // the one it was built for. Otherwise every request shares the same queue.
        if (queue == null || queueOwner != activity.getApplicationContext()) {
            queueOwner = activity.getApplicationContext();
            queue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, callback::onSuccess, error -> {
            Logger.d(method, "request failed: " + error);
            callback.onError(error);
        }) {
            // Volley calls this to build the form-encoded body of the POST, and the caller's map
            // is sent as it is.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Only the timeout and the retry count come from the caller; the backoff multiplier stays
        // at Volley's default.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(shouldCache);
        request.setTag(tag);
        // onRequestStart runs before the request is queued, so a caller can show a loader before
        // any reply can arrive.
        callback.onRequestStart();
        queue.add(request);
    }
}
