/*
 * Plays the quiz screen against the shared database. shown maps the question text on screen back
 * to its database entry; answer checks either the correct option or the one after it; ok dismisses
 * the star dialog that follows each right answer. Tests cover the countdown, the dialog, a wrong
 * answer or a timeout leading to the game-over screen, a perfect run leading to its own screen,
 * and the scores saved under score/uid. Before each test one English question is added, and shown
 * fails if it ever appears.
 */
package br.com.obrobex.jwquiz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.obrobex.jwquiz.AppTest;
import br.com.obrobex.jwquiz.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class MainActivityTest extends AppTest {
    /** The stars of all the starting questions, which a perfect game earns. */
    private static final long ALL_STARS = 160;

    /** The game plays the starting questions; a question in another language must stay out. */
    @Before
    public void addAQuestionInEnglish() {
        // Written under a fixed key, so repeated runs overwrite one entry instead of adding more.
        // The base class does not clear questions.
        database.child("questions").child("6").setValue(
                map("description", "Who built the ark?", "correctOption", "A", "stars", 50, "language", "en"));
    }

    /**
     * Matches the on-screen text against every description under questions. It also asserts the
     * match is pt-br, so showing the English question fails the test. It throws AssertionError
     * when nothing matches.
     */
    private Map<?, ?> shown(MainActivity game) {
        String description = ((TextView) game.findViewById(R.id.textViewQuestion)).getText().toString();
        for (Object question : ((Map<?, ?>) read("questions")).values()) {
            if (((Map<?, ?>) question).get("description").equals(description)) {
                assertEquals("pt-br", ((Map<?, ?>) question).get("language"));
                return (Map<?, ?>) question;
            }
        }
        throw new AssertionError("no question shown: " + description);
    }

    private static RadioButton option(MainActivity game, String letter) {
        RadioGroup options = (RadioGroup) game.findViewById(R.id.radioGroupOptions);
        // The letter's index in "ABCD" is the child index, so "C" gives 2. This relies on the
        // group's first four children being the options in order.
        return (RadioButton) options.getChildAt("ABCD".indexOf(letter));
    }

    /** Checks the right option of the question shown, or the one after it, and taps done. */
    private void answer(MainActivity game, boolean right) {
        String correct = (String) shown(game).get("correctOption");
        // A wrong answer takes the next letter cyclically, so "D" maps to "A" and "B" maps to "C".
        // It always differs from the correct letter.
        option(game, right ? correct : String.valueOf("BCDA".charAt("ABCD".indexOf(correct)))).setChecked(true);
        game.findViewById(R.id.fab_done).performClick();
        idle();
    }

    /** The countdown runs on a real timer thread: waits until it shows the given text. */
    private static void waitForTimer(MainActivity game, String text) throws InterruptedException {
        TextView timer = (TextView) game.findViewById(R.id.textView2);
        // Polls up to 300 times, sleeping 10 ms each time and draining the looper so timer updates
        // reach the view. The assertion then reports the last text seen.
        for (int i = 0; i < 300 && !timer.getText().toString().equals(text); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(text, timer.getText().toString());
    }

    /**
     * Finds the dialog by the tag "questionStars". If no such dialog is showing, for example after
     * a wrong answer, this throws NullPointerException.
     */
    private static void ok(MainActivity game) {
        ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("questionStars"))
                .getView().findViewById(R.id.button_ok).performClick();
        idle();
    }

    private MainActivity play() {
        return start(MainActivity.class, null);
    }

    /**
     * The first answer needs no ok because no dialog is up yet. After that, each loop pass
     * dismisses the star dialog and answers the next question, until a right answer ends the game.
     */
    private MainActivity playPerfectGame() {
        MainActivity game = play();
        answer(game, true);
        while (!game.isFinishing()) {
            ok(game);
            answer(game, true);
        }
        return game;
    }

    @Test
    public void playShowsAQuestionAndARightAnswerLeadsToTheNextOne() throws InterruptedException {
        signIn();
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.btn_play).performClick();
        MainActivity game = next(menu, MainActivity.class);

        Map<?, ?> first = shown(game);
        assertEquals(first.get("optionB"), option(game, "B").getText().toString());
        // A maximum of 60 matches a 60-second countdown, whose text is padded with two leading
        // spaces, as in "  59s".
        assertEquals(60, ((ProgressBar) game.findViewById(R.id.progressBar)).getMax());
        waitForTimer(game, "  59s");

        // Tapping done with no option checked must show a snackbar and keep the game running.
        game.findViewById(R.id.fab_done).performClick();
        idle();
        assertEquals(game.getString(R.string.choose_an_option),
                ((TextView) game.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(game.isFinishing());

        answer(game, true);
        DialogFragment congrats = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("questionStars");
        long stars = (Long) first.get("stars");
        // The expected drawable follows the question's stars: 5 gives ic_stars_5, 25 gives
        // ic_stars_25, and any other value gives ic_stars_50.
        int image = stars == 5 ? R.drawable.ic_stars_5 : stars == 25 ? R.drawable.ic_stars_25 : R.drawable.ic_stars_50;
        ImageView imageView = (ImageView) congrats.getView().findViewById(R.id.img_star);
        assertEquals(image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertEquals(game.getString(R.string.text_view_source, first.get("source")),
                ((TextView) congrats.getView().findViewById(R.id.textViewSource)).getText().toString());

        ok(game);
        // Dismissing the dialog must bring a different question and reset the timer to "  60s".
        assertNotEquals(first, shown(game));
        waitForTimer(game, "  60s");
        assertFalse(game.isFinishing());
    }

    @Test
    public void aWrongAnswerEndsTheGameWithTheScoreSaved() {
        String uid = signIn();
        MainActivity game = play();
        // The stars are read before answering, because shown always reflects the question
        // currently on screen.
        long stars = (Long) shown(game).get("stars");
        answer(game, true);
        ok(game);
        // The second question's correct button is captured before the wrong answer so its colour
        // can be checked afterwards.
        RadioButton correct = option(game, (String) shown(game).get("correctOption"));
        answer(game, false);

        assertEquals(ContextCompat.getColor(game, R.color.color_copper_rust), correct.getCurrentTextColor());
        assertTrue(game.isFinishing());
        long opening = SystemClock.uptimeMillis();
        GameOverActivity gameOver = next(game, GameOverActivity.class);
        // Opening the game-over screen must take under 1000 ms of uptime.
        assertTrue("the game over screen held the main thread", SystemClock.uptimeMillis() - opening < 1000);
        assertEquals(gameOver.getString(R.string.game_over_score, stars), text(gameOver, R.id.txvStars));
        assertEquals(gameOver.getString(R.string.game_over_title), text(gameOver, R.id.textViewGameOverTitle));
        // The first game's score equals the first question's stars and is stored under the key
        // "0".
        assertEquals(map("0", stars), read("score/" + uid));

        gameOver.findViewById(R.id.button_play_again).performClick();
        game = next(gameOver, MainActivity.class);
        answer(game, false);
        gameOver = next(game, GameOverActivity.class);
        // A zero score gets a different title, an encouragement line and a smiley image. The
        // second game adds a second score entry.
        assertEquals(gameOver.getString(R.string.game_over_score, 0), text(gameOver, R.id.txvStars));
        assertEquals(gameOver.getString(R.string.gameOverTitle), text(gameOver, R.id.textViewGameOverTitle));
        assertEquals(gameOver.getString(R.string.do_not_give_up), text(gameOver, R.id.textViewGameOverDetail));
        ImageView image = (ImageView) gameOver.findViewById(R.id.imageViewGameOver);
        assertEquals(R.drawable.smilley, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(2, ((Map<?, ?>) read("score/" + uid)).size());
    }

    @Test
    public void rightAnswersToEveryQuestionMakeAPerfectGame() {
        String uid = signIn();
        MainActivity game = playPerfectGame();

        assertTrue(game.isFinishing());
        PerfectGameActivity perfect = next(game, PerfectGameActivity.class);
        assertEquals(perfect.getString(R.string.game_over_score, ALL_STARS), text(perfect, R.id.textViewCongratsScore));
        assertEquals(map("0", ALL_STARS), read("score/" + uid));
        perfect.onBackPressed();
        // Back on the perfect-game screen does not finish it; only restart leads on to a new game.
        assertFalse(perfect.isFinishing());
        perfect.restart(null);
        next(perfect, MainActivity.class);
    }

    @Test
    public void theCountdownRunningOutEndsTheGame() throws InterruptedException {
        String uid = signIn();
        MainActivity game = play();
        RadioButton correct = option(game, (String) shown(game).get("correctOption"));
        // Waits up to 700 steps of 100 ms, about 70 s, for the game to start another screen. peek
        // leaves the intent in place for next to consume.
        for (int i = 0; i < 700 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(ContextCompat.getColor(game, R.color.color_copper_rust), correct.getCurrentTextColor());
        GameOverActivity gameOver = next(game, GameOverActivity.class);
        assertEquals(gameOver.getString(R.string.game_over_score, 0), text(gameOver, R.id.txvStars));
        // A timeout stores a score of 0, read back as a Long.
        assertEquals(map("0", 0L), read("score/" + uid));
    }

    @Test
    public void aRecreatedGameShowsAQuestionAndClosesCleanly() {
        signIn();
        // recreate destroys and rebuilds the activity. This controller is not in the base class
        // list, so it is destroyed here explicitly.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        idle();
        shown(controller.get());
        controller.destroy();
    }

    @Test
    public void pastFiveScoresOnlyAHigherScoreReplacesTheLowest() {
        String uid = signIn();
        // Starts with four scores whose keys skip "1" (0, 2, 3, 4).
        database.child("score").child(uid).setValue(map("0", 10L, "2", 40L, "3", 50L, "4", 60L));

        playPerfectGame();
        // The new score goes in under "5" rather than filling the gap at "1", making five scores.
        assertEquals(map("0", 10L, "2", 40L, "3", 50L, "4", 60L, "5", ALL_STARS), read("score/" + uid));
        answer(play(), false);
        // With five scores, a 0 is below the lowest (10), so nothing changes.
        assertEquals(map("0", 10L, "2", 40L, "3", 50L, "4", 60L, "5", ALL_STARS), read("score/" + uid));
        playPerfectGame();
        // A higher score replaces the lowest, 10, at its own key "0"; the other entries keep their
        // keys.
        assertEquals(map("0", ALL_STARS, "2", 40L, "3", 50L, "4", 60L, "5", ALL_STARS), read("score/" + uid));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
