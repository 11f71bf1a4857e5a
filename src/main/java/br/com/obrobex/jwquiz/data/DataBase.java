/*
 * Base for the data classes: each instance obtains the root reference of the default Firebase
 * Realtime Database. If that throws, the message is logged and databaseReference stays null.
 */
package br.com.obrobex.jwquiz.data;

import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

class DataBase {

    DatabaseReference databaseReference = null;

    DataBase() {
        try {

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference();
            

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }
}
