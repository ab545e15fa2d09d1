// Stand-in for the Facebook Audience Network SDK: an ad error with a code and a message.
package com.facebook.ads;

/**
 * Has no getters here, unlike the SDK's AdError, which offers getErrorCode and getErrorMessage.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
