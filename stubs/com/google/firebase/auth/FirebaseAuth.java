// Stand-in for Firebase Authentication: keeps the signed-in user in memory for this process.
// signIn checks nothing; the uid comes from the e-mail, so an account gets the same uid again.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public FirebaseUser signIn(String displayName, String email) {
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        currentUser = new FirebaseUser(uid, displayName, email);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
