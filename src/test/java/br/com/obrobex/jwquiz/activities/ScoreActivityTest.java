/*
 * Checks that the ranking screen opened from the menu lists the signed-in user's scores, highest
 * first, with positions written "1º", "2º" and so on. The scores are written only after the screen
 * is up, so the test passes only if the list picks up data that arrives after creation.
 */
package br.com.obrobex.jwquiz.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import br.com.obrobex.jwquiz.AppTest;
import br.com.obrobex.jwquiz.R;

import org.junit.Test;

import java.time.Duration;

public class ScoreActivityTest extends AppTest {

    @Test
    public void listsTheSavedScoresHighestFirstNumberedFromOne() {
        String uid = signIn();
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.btn_score).performClick();
        ScoreActivity ranking = next(menu, ScoreActivity.class);
        // As from the real server, the scores arrive after the screen is laid out.
        database.child("score").child(uid).setValue(map("0", 25L, "2", 0L, "3", 40L));
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycler_view_score);
        // A one-second advance lets the listener fire and the list lay out its rows before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The saved values 25, 0 and 40 must appear as 40, 25, 0; the zero score is still listed.
        String[][] rows = {{"1º", "40"}, {"2º", "25"}, {"3º", "0"}};
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.txv_score_position)).getText());
            assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.txv_score_pontuation)).getText());
        }
    }
}
