/*
 * Holds the network and display helpers. It provides the HTTP call every API request goes through
 * and a connectivity check made before requests. It also has a right-to-left switch driven by a
 * string resource and the short count format used for view numbers.
 */
package com.renvivex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.renvivex.ertugrul.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class JsonUtils {

    private final Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    public void forceRTLIfSupported(Window window) {
        // Only the exact text "true" in the isRTL resource turns the window's layout right to
        // left.
        if (context.getResources().getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * POSTs data=base64 to the URL and returns the answer's text, or null when the request fails.
     */
    public static String getJSONString(String url, String base64) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading are each capped at 15 seconds. A timeout is an IOException
            // and so yields null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // Base64 text holds '+', '/' and '=', which a form decoder would read differently,
                // so it is URL-encoded inside the form value.
                out.write(("data=" + URLEncoder.encode(base64, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every return, so the connection is released after success, after a bad
            // status and after an error.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Compact count, cut to one decimal: 950 -> "950", 1590 -> "1.5K", 999999 -> "999.9K",
     * 2300000 -> "2.3M", 1000000000 -> "1B".
     */
    public static String Format(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // exp is how many thousands the count spans. 45678 gives 1, so it is divided by 1000 to
        // 45.678, cut to 45.6 by flooring the tenths, and printed as "45.6K".
        int exp = (int) (Math.log(count) / Math.log(1000));
        String value = String.format(Locale.US, "%.1f", Math.floor(count / Math.pow(1000, exp) * 10) / 10);
        // Locale.US fixes the decimal point, so a whole value such as 2000's "2.0" drops to "2"
        // before the suffix K, M or B that exp picks.
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + "KMB".charAt(exp - 1);
    }
}
