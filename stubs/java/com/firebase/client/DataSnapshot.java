// Stand-in for the Firebase legacy client: the JSON value found at a database path.
package com.firebase.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Converts the value with Gson; a missing or null value gives null. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // Uses Gson, while the legacy Firebase client maps values with Jackson.
        return new Gson().fromJson(value, valueType);
    }
}
