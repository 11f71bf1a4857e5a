/*
 * Reads a name and an e-mail from two text fields and flags each blank one on its layout. When
 * both are filled, it signs in through FirebaseAuth with the trimmed values, opens MenuActivity
 * and finishes. onCreate must run before signIn, because signIn reads the views that onCreate
 * binds.
 */
package br.com.obrobex.jwquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import br.com.obrobex.jwquiz.R;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Sign-in screen: takes the user's name and e-mail, signs in and opens the menu.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edtName;
    private EditText edtEmail;
    private TextInputLayout tilName;
    private TextInputLayout tilEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edtName = (EditText) findViewById(R.id.edt_name);
        edtEmail = (EditText) findViewById(R.id.edt_email);
        tilName = (TextInputLayout) findViewById(R.id.til_name);
        tilEmail = (TextInputLayout) findViewById(R.id.til_email);
    }

    public void signIn(View view) {
        // Trimming makes whitespace-only input count as blank: "   " becomes "" and is flagged.
        // The trimmed name is also the one passed to sign-in.
        String name = edtName.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();

        // Passing null clears an error left by an earlier attempt, so a field filled in since then
        // loses its flag. Both fields are checked on every call, so both errors can show at once.
        tilName.setError(TextUtils.isEmpty(name) ? getString(R.string.error_fill_the_field) : null);
        tilEmail.setError(TextUtils.isEmpty(email) ? getString(R.string.error_fill_the_field) : null);

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email)) {
            FirebaseAuth.getInstance().signIn(name, email);
            startActivity(new Intent(this, MenuActivity.class));
            // Finishing takes the login screen off the back stack, so pressing back from the menu
            // does not return here.
            finish();
        }
    }
}
