// Stand-in for the Firebase Realtime Database: a reference to a path (nothing is done with it).
package com.google.firebase.database;

public class DatabaseReference {

    DatabaseReference() {
    }
}
