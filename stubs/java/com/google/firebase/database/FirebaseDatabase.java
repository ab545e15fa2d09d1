// Stand-in for the Firebase Realtime Database: hands out references that are never read.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The path is ignored here, whereas the Firebase SDK returns a reference to that path.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference();
    }
}
