// Stand-in for Facebook Audience Network's HTTP client: a plain GET/POST over HttpURLConnection.
package com.facebook.ads.internal.j.a;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {
    public n a(String url, p params) throws IOException {
        return c(url, null);
    }

    public n b(String url, p params) throws IOException {
        return c(url, params.b());
    }

    private n c(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            return new n(connection.getResponseCode());
        } finally {
            connection.disconnect();
        }
    }
}
