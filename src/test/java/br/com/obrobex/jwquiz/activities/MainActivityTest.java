package br.com.obrobex.jwquiz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.HashMap;
import java.util.Map;

public class MainActivityTest extends AppTest {
    private static final String[][] QUESTIONS = {
            {"Pergunta de 5", "A", "5", "Gênesis 1:1", "pt-br"},
            {"Pergunta de 25", "D", "25", "Êxodo 3:14", "pt-br"},
            {"Question in English", "B", "50", "John 1:1", "en"}};

    /**
     * Puts the questions under questions/"0".."n-1", as the game expects them. Every test writes
     * the same ones: games of earlier tests still listen to them and take their next key.
     */
    @Before
    public void writeQuestions() {
        Map<String, Object> questions = new HashMap<>();
        for (int i = 0; i < QUESTIONS.length; i++) {
            String[] row = QUESTIONS[i];
            Map<String, Object> question = new HashMap<>();
            question.put("description", row[0]);
            for (String option : new String[] {"A", "B", "C", "D"}) {
                question.put("option" + option, "Opção " + option);
            }
            question.put("correctOption", row[1]);
            question.put("stars", Long.valueOf(row[2]));
            question.put("source", row[3]);
            question.put("language", row[4]);
            questions.put(String.valueOf(i), question);
        }
        database.child("questions").setValue(questions);
    }

    private static String[] shown(MainActivity game) {
        String description = ((TextView) game.findViewById(R.id.textViewQuestion)).getText().toString();
        for (String[] row : QUESTIONS) {
            if (row[0].equals(description)) {
                return row;
            }
        }
        throw new AssertionError("no question shown: " + description);
    }

    private static RadioButton option(MainActivity game, String letter) {
        RadioGroup options = (RadioGroup) game.findViewById(R.id.radioGroupOptions);
        return (RadioButton) options.getChildAt("ABCD".indexOf(letter));
    }

    /** Checks the right option of the question shown, or the one after it, and taps done. */
    private static void answer(MainActivity game, boolean right) {
        String correct = shown(game)[1];
        option(game, right ? correct : String.valueOf("BCDA".charAt("ABCD".indexOf(correct)))).setChecked(true);
        game.findViewById(R.id.fab_done).performClick();
        idle();
    }

    /** The countdown runs on a real timer thread: waits until it shows the given text. */
    private static void waitForTimer(MainActivity game, String text) throws InterruptedException {
        TextView timer = (TextView) game.findViewById(R.id.textView2);
        for (int i = 0; i < 300 && !timer.getText().toString().equals(text); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(text, timer.getText().toString());
    }

    private static void ok(MainActivity game) {
        ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("questionStars"))
                .getView().findViewById(R.id.button_ok).performClick();
        idle();
    }

    private MainActivity play() {
        return start(MainActivity.class, null);
    }

    private MainActivity playPerfectGame() {
        MainActivity game = play();
        answer(game, true);
        ok(game);
        answer(game, true);
        return game;
    }

    @Test
    public void playShowsAQuestionAndARightAnswerLeadsToTheNextOne() throws InterruptedException {
        signIn();
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.btn_play).performClick();
        MainActivity game = next(menu, MainActivity.class);

        String[] first = shown(game);
        assertNotEquals("en", first[4]);
        assertEquals("Opção B", option(game, "B").getText().toString());
        assertEquals(60, ((ProgressBar) game.findViewById(R.id.progressBar)).getMax());
        waitForTimer(game, "  59s");

        game.findViewById(R.id.fab_done).performClick();
        idle();
        assertEquals(game.getString(R.string.choose_an_option),
                ((TextView) game.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(game.isFinishing());

        answer(game, true);
        DialogFragment congrats = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("questionStars");
        int stars = first[2].equals("5") ? R.drawable.ic_stars_5 : R.drawable.ic_stars_25;
        ImageView image = (ImageView) congrats.getView().findViewById(R.id.img_star);
        assertEquals(stars, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(game.getString(R.string.text_view_source, first[3]),
                ((TextView) congrats.getView().findViewById(R.id.textViewSource)).getText().toString());

        ok(game);
        String[] second = shown(game);
        assertNotEquals(first[0], second[0]);
        assertNotEquals("en", second[4]);
        waitForTimer(game, "  60s");
        assertFalse(game.isFinishing());
    }

    @Test
    public void aWrongAnswerEndsTheGameWithTheScoreSaved() {
        String uid = signIn();
        MainActivity game = play();
        long stars = Long.parseLong(shown(game)[2]);
        answer(game, true);
        ok(game);
        RadioButton correct = option(game, shown(game)[1]);
        answer(game, false);

        assertEquals(ContextCompat.getColor(game, R.color.color_copper_rust), correct.getCurrentTextColor());
        assertTrue(game.isFinishing());
        GameOverActivity gameOver = next(game, GameOverActivity.class);
        assertEquals(gameOver.getString(R.string.game_over_score, stars), text(gameOver, R.id.txvStars));
        assertEquals(gameOver.getString(R.string.game_over_title), text(gameOver, R.id.textViewGameOverTitle));
        assertEquals(map("0", stars), read("score/" + uid));

        gameOver.findViewById(R.id.button_play_again).performClick();
        game = next(gameOver, MainActivity.class);
        answer(game, false);
        gameOver = next(game, GameOverActivity.class);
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
        assertEquals(perfect.getString(R.string.game_over_score, 30), text(perfect, R.id.textViewCongratsScore));
        assertEquals(map("0", 30L), read("score/" + uid));
        perfect.onBackPressed();
        assertFalse(perfect.isFinishing());
        perfect.restart(null);
        next(perfect, MainActivity.class);
    }

    @Test
    public void theCountdownRunningOutEndsTheGame() throws InterruptedException {
        String uid = signIn();
        MainActivity game = play();
        RadioButton correct = option(game, shown(game)[1]);
        for (int i = 0; i < 700 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(ContextCompat.getColor(game, R.color.color_copper_rust), correct.getCurrentTextColor());
        GameOverActivity gameOver = next(game, GameOverActivity.class);
        assertEquals(gameOver.getString(R.string.game_over_score, 0), text(gameOver, R.id.txvStars));
        assertEquals(map("0", 0L), read("score/" + uid));
    }

    @Test
    public void pastFiveScoresOnlyAHigherScoreReplacesTheLowest() {
        String uid = signIn();
        database.child("score").child(uid).setValue(map("0", 10L, "2", 40L, "3", 50L, "4", 60L));

        playPerfectGame();
        assertEquals(map("0", 10L, "2", 40L, "3", 50L, "4", 60L, "5", 30L), read("score/" + uid));
        answer(play(), false);
        assertEquals(map("0", 10L, "2", 40L, "3", 50L, "4", 60L, "5", 30L), read("score/" + uid));
        playPerfectGame();
        assertEquals(map("0", 30L, "2", 40L, "3", 50L, "4", 60L, "5", 30L), read("score/" + uid));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
