// Stand-in for the Firebase legacy client: reads values from the bundled /firebase-data.json instead of a live database.
package com.firebase.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class Firebase {
    private static JsonObject data;

    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    /**
     * Delivers the value at this URL once, synchronously, and gives the listener back; a host
     * missing from the data is refused.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        URI uri = URI.create(url);
        JsonElement node = data().get(uri.getHost());
        if (node == null) {
            listener.onCancelled(new FirebaseError(-3, "Permission denied for " + uri.getHost()));
            return listener;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        // The legacy Firebase client calls onDataChange later on the main thread and again after
        // every change to the data, while this stub calls it before addValueEventListener returns
        // and never again.
        listener.onDataChange(new DataSnapshot(node));
        return listener;
    }

    /** The stand-in holds no listener once it has delivered, so there is nothing to drop. */
    public void removeEventListener(ValueEventListener listener) {
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            InputStream in = Firebase.class.getResourceAsStream("/firebase-data.json");
            if (in == null) {
                data = new JsonObject();
            } else {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read /firebase-data.json", e);
                }
            }
        }
        return data;
    }
}
