/*
 * Routes the launch to the menu when a user is signed in and to the login screen otherwise, then
 * closes itself.
 */
package br.com.obrobex.jwquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.obrobex.jwquiz.FirebaseAuthUtil;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent mIntent;

        if(FirebaseAuthUtil.isSignIn()) {
            mIntent = new Intent(this, MenuActivity.class);
        } else {
            mIntent = new Intent(this, LoginActivity.class);
        }

        startActivity(mIntent);
    }


    /**
     * Every launch made from this activity also finishes it, so pressing back on the next screen
     * does not return to this routing step.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        finish();
    }
}
