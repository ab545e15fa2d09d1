// Stand-in for the Firebase legacy client: why a read was refused.
package com.firebase.client;

/**
 * Unlike the legacy client's FirebaseError, this stub has no getCode or getMessage, so neither
 * field can be read back.
 */
public class FirebaseError {
    private final int code;
    private final String message;

    public FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
