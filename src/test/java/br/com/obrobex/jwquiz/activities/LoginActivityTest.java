/*
 * Drives LoginActivity as StartActivity hands it on while signed out, typing into both fields and
 * clicking the submit control. One test checks that padded input signs in with trimmed values and
 * moves on to MenuActivity. The other checks that each blank combination flags exactly the blank
 * fields and leaves the user signed out on the same screen.
 */
package br.com.obrobex.jwquiz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.obrobex.jwquiz.AppTest;
import br.com.obrobex.jwquiz.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    /**
     * The base class signs out before each test, so StartActivity hands on to login here.
     */
    private LoginActivity open() {
        return next(start(StartActivity.class, null), LoginActivity.class);
    }

    private static void submit(LoginActivity login, String name, String email) {
        ((EditText) login.findViewById(R.id.edt_name)).setText(name);
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        // The submit control is found by position, as the third child of the layout's root view.
        // Reordering the layout's children changes which view gets clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(2).performClick();
    }

    @Test
    public void signsInAndOpensMenu() {
        LoginActivity login = open();
        // The name has spaces on both sides, so the display-name check below proves the input was
        // trimmed.
        submit(login, " Ana ", "ana@example.com");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ana", user.getDisplayName());
        assertEquals("ana@example.com", user.getEmail());
        next(login, MenuActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void blankFieldsAreFlaggedAndNobodySignsIn() {
        LoginActivity login = open();
        String error = login.getString(R.string.error_fill_the_field);
        TextInputLayout name = (TextInputLayout) login.findViewById(R.id.til_name);
        TextInputLayout email = (TextInputLayout) login.findViewById(R.id.til_email);
        // The three cases are a blank name, a whitespace-only e-mail, and both blank.
        String[][] cases = {{"", "ana@example.com"}, {"Ana", "   "}, {" ", ""}};
        for (String[] c : cases) {
            submit(login, c[0], c[1]);
            // The expected errors come from each case's trimmed input. For example, {" ", ""}
            // expects both fields flagged, and {"Ana", "   "} expects only the e-mail flagged.
            assertEquals(c[0].trim().isEmpty() ? error : null, name.getError());
            assertEquals(c[1].trim().isEmpty() ? error : null, email.getError());
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            // A null here means no screen was started.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(login.isFinishing());
        }
    }
}
