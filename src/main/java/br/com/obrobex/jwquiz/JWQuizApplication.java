/*
 * Turns on Firebase Realtime Database disk persistence once at app start, before any database use.
 */
package br.com.obrobex.jwquiz;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class JWQuizApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
