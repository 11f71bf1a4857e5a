/*
 * Covers the menu as StartActivity hands it on while signed in. It checks the welcome toast, a
 * tutorial of one overlay per button whose seen flags go into the activity's preferences, where
 * each button leads, and logout from the options menu. overlay advances the main looper one second
 * so the overlay animations finish, then returns the single visible overlay in the content view.
 */
package br.com.obrobex.jwquiz.activities;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import br.com.obrobex.jwquiz.AppTest;
import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.interfaces.UriConstants;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MenuActivityTest extends AppTest {

    private MenuActivity open() {
        // Signing in first makes StartActivity hand on to the menu instead of login.
        signIn();
        return next(start(StartActivity.class, null), MenuActivity.class);
    }

    // the one overlay showing once the animations ran, or null
    private static ShowcaseView overlay(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ShowcaseView shown = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view instanceof ShowcaseView && view.isShown()) {
                // Fails if two overlays are visible at the same time.
                assertNull(shown);
                shown = (ShowcaseView) view;
            }
        }
        return shown;
    }

    @Test
    public void welcomesAndWalksThroughTutorialOnce() {
        MenuActivity menu = open();
        assertEquals(menu.getString(R.string.txt_welcome, "Maria"), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = menu.getPreferences(MODE_PRIVATE);
        // The keys are written exactly as stored, including the quote at the end of the second
        // one; any mismatch fails the getBoolean check.
        String[] keys = {"shared_pref_play", "shared_pref_score'", "shared_pref_send_your_question",
                "shared_pref_share", "shared_pref_evaluate"};
        int[] buttons = {R.id.btn_play, R.id.btn_score, R.id.btn_send_your_question, R.id.btn_share,
                R.id.btn_evaluate};
        for (int i = 0; i < keys.length; i++) {
            ShowcaseView overlay = overlay(menu);
            View button = menu.findViewById(buttons[i]);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // The overlay must be centred on the button: y = the button's top in the window plus
            // half its height, so a top of 400 and a height of 100 gives 450. keys[i] names the
            // failing step.
            assertEquals(keys[i], at[1] + button.getHeight() / 2, overlay.getShowcaseY());
            // Each step stores exactly one more preference, so after step i there are i + 1.
            assertEquals(i + 1, prefs.getAll().size());
            assertTrue(prefs.getBoolean(keys[i], false));
            overlay.hide();
        }
        assertNull(overlay(menu));
        // Once all five flags are set, a fresh menu shows no overlay.
        assertNull(overlay(start(MenuActivity.class, null)));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MenuActivity menu = open();
        ShadowActivity shadow = shadowOf(menu);
        int[] buttons = {R.id.btn_play, R.id.btn_score, R.id.btn_send_your_question};
        Class<?>[] screens = {MainActivity.class, ScoreActivity.class, SendYourQuestionActivity.class};
        // Each started intent is popped, so every check sees only the screen the latest click
        // opened.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.btn_share).performClick();
        idle();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(menu.getString(R.string.share_jw_quiz), share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.btn_evaluate).performClick();
        idle();
        // Evaluate first shows a dialog; only its positive button starts a view intent for
        // UriConstants.URI_EVALUATE.
        assertNull(shadow.getNextStartedActivity());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(UriConstants.URI_EVALUATE), store.getData());
    }

    @Test
    public void logoutSignsOutAndOpensLogin() {
        MenuActivity menu = open();
        // clickMenuItem returns true when the item was handled.
        assertTrue(shadowOf(menu).clickMenuItem(R.id.menu_item_logout));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        next(menu, LoginActivity.class);
        // The menu finishes, so back does not return to it after logout.
        assertTrue(menu.isFinishing());
    }
}
