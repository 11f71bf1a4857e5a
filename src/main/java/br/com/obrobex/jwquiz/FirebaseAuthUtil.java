/*
 * Static helpers that ask Firebase Auth for the signed-in user: one reports whether a user exists,
 * and the other returns that user or null, logging any exception the lookup throws.
 */
package br.com.obrobex.jwquiz;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseAuthUtil {
    private static final String TAG = FirebaseAuthUtil.class.getName();

    public static boolean isSignIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public static FirebaseUser getUser(){
        FirebaseUser firebaseUser = null;
        try{
            firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
        }
        return firebaseUser;
    }
}
