// Stand-in for the ixidev GDPR consent helper: no consent is ever given, so ads are non-personalized.
package com.ixidev.gdpr;

public final class GDPRChecker {

    private GDPRChecker() {
    }

    public static Request getRequest() {
        return Request.NON_PERSONALIZED;
    }

    public enum Request {
        PERSONALIZED,
        NON_PERSONALIZED
    }
}
