/*
 * Checks StartActivity's routing: signed out it opens LoginActivity, signed in it opens
 * MenuActivity, and it finishes itself each time. The base class signs out before the test, which
 * is why the first start leads to login.
 */
package br.com.obrobex.jwquiz.activities;

import static org.junit.Assert.assertTrue;

import br.com.obrobex.jwquiz.AppTest;

import org.junit.Test;

public class StartActivityTest extends AppTest {

    @Test
    public void opensLoginWhenSignedOutAndMenuWhenSignedIn() {
        StartActivity start = start(StartActivity.class, null);
        next(start, LoginActivity.class);
        assertTrue(start.isFinishing());

        signIn();
        start = start(StartActivity.class, null);
        next(start, MenuActivity.class);
        assertTrue(start.isFinishing());
    }
}
