/*
 * Builds the common part of every API request and encodes a request's JSON for sending.
 */
package com.renvivex.util;

import android.util.Base64;

import com.renvivex.ertugrul.BuildConfig;

import java.nio.charset.StandardCharsets;

/**
 * The fields every API request carries. Gson turns an instance into the JSON body, to which each
 * caller adds its method_name and arguments.
 */
public class API {

    /**
     * Gson writes this private field under its own name, so renaming it changes the request.
     */
    private final String package_name = BuildConfig.APPLICATION_ID;

    public static String toBase64(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
