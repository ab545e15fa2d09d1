// Stand-in for the Firebase legacy client: receives the value at a path, or why it was refused.
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
