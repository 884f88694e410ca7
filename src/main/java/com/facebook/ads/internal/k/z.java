/*
 * Requests a URL in the background and hands the response to a listener. Before sending, it
 * appends an "analog" parameter and any extra query parameters. If post parameters were given, the
 * request is a POST; otherwise it is a GET. Only a 200 status counts as success, and the request
 * is tried at most twice. The response is stored in e by a(String) and wrapped in aa by ˊ. The
 * result, or null, reaches the listener through onPostExecute, while cancellation calls the
 * listener's no-argument method.
 */
package com.facebook.ads.internal.k;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class z extends AsyncTask {
    /**
     * URLs that are never requested.
     */
    private static final Set<String> b = new HashSet();
    private static final String a_3 = z.class.getSimpleName();
    private Map<String, String> d;
    private Map<String, String> c;
    private a f;
    private com.facebook.ads.internal.j.a.n e;

    static {
        b.add("#");
        b.add("null");
    }

    /**
     * Both maps are copied into new HashMaps, so later changes by the caller do not affect the
     * request. A null map stays null.
     */
    public z(Map<String, String> queryParams, Map<String, String> postParams) {
        Map<String, String> map;
        Map<String, String> map2 = null;
        if (queryParams != null) {
            map = new HashMap<>(queryParams);
        } else {
            map = null;
        }
        this.c = map;
        this.d = postParams != null ? new HashMap<>(postParams) : map2;
    }

    public z(Map<String, String> queryParams) {
        this(queryParams, null);
    }

    public z() {
        this(null, null);
    }

    /**
     * Returns str unchanged if the URL, name or value is empty. Otherwise it picks '?' or '&'
     * depending on whether a query already exists. For example, "u" plus n=v gives "u?n=v", and
     * adding m=w then gives "u?n=v&m=w".
     */
    private String a(String str, String name, String value) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return str;
        }
        String mark = str.contains("?") ? "&" : "?";
        return str + mark + name + "=" + URLEncoder.encode(value);
    }

    private boolean a(String url) {
        // Uses GET when there are no post parameters and otherwise sends them with manager.b. The
        // response is kept in e so that ˊ can wrap it.
        com.facebook.ads.internal.j.a.a manager = com.facebook.ads.internal.k.a.a.b();
        try {
            if (this.d == null || this.d.size() == 0) {
                this.e = manager.a(url, (com.facebook.ads.internal.j.a.p) null);
            } else {
                com.facebook.ads.internal.j.a.p params = new com.facebook.ads.internal.j.a.p();
                params.a(this.d);
                this.e = manager.b(url, params);
            }
            return this.e != null && this.e.a() == 200;
        } catch (Exception e) {
            Log.e(a_3, "Error opening url: " + url, e);
            return false;
        }
    }

    public void a(a listener) {
        this.f = listener;
    }

    private String b(String url) {
        try {
            // Appends the "analog" parameter. If building its value throws, the URL is used
            // without it.
            return a(url, "analog", h.a(a_2.a()));
        } catch (Exception e) {
            return url;
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return ˊ((String[]) objArr);
    }

    @Override
    protected void onCancelled() {
        // Runs when the task is cancelled and tells the listener without passing a result.
        if (this.f != null) {
            this.f.a();
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        // AsyncTask runs this on the main thread, so the listener is called there.
        ॱ((aa) object);
    }

    /**
     * Blocklisted or empty URLs give null before anything is sent. Otherwise the query parameters
     * are appended in the order the map iterates.
     */
    protected aa ˊ(String... args) {
        String url = args[0];
        if (TextUtils.isEmpty(url) || b.contains(url)) {
            return null;
        }
        String fullAnalaogUrl = b(url);
        if (this.c != null && !this.c.isEmpty()) {
            for (Map.Entry<String, String> entry : this.c.entrySet()) {
                fullAnalaogUrl = a(fullAnalaogUrl, entry.getKey(), entry.getValue());
            }
        }
        int tries = 1;
        // tries moves from 1 to 2 to 3, so the checks 1 <= 2 and 2 <= 2 pass and 3 <= 2 stops the
        // loop, allowing exactly two attempts.
        while (tries++ <= 2) {
            if (a(fullAnalaogUrl)) {
                return new aa(this.e);
            }
        }
        return null;
    }

    protected void ॱ(aa result) {
        if (this.f != null) {
            this.f.a(result);
        }
    }

    /**
     * a() signals cancellation, and a(aa) delivers the result, which is null on failure or for a
     * skipped URL.
     */
    public interface a {
        void a();

        void a(aa result);
    }
}
