// Stand-in for Firebase core: app initialization, which has nothing to set up here.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    /**
     * The Firebase SDK's initializeApp returns the FirebaseApp it set up, while this stub returns
     * nothing.
     */
    public static void initializeApp(Context context) {
    }
}
