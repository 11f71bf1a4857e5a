/*
 * Fills in the question form reached from the menu. send types texts into the fields in EDITS
 * order and taps the send button; error reads the matching layout's error from TILS. One test
 * checks that a full form is stored once under questionToBeApproved, with trimmed text, the chosen
 * letter, the user's name and e-mail, the language and a timestamp. The other checks blank-field
 * flags on focus changes, and that blank fields or no chosen option store nothing.
 */
package br.com.obrobex.jwquiz.activities;

import static org.junit.Assert.*;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.obrobex.jwquiz.AppTest;
import br.com.obrobex.jwquiz.R;

import org.junit.Test;

import java.util.Map;

public class SendYourQuestionActivityTest extends AppTest {
    /**
     * EDITS and TILS are parallel arrays: index i in each is the same field, which error relies
     * on.
     */
    private static final int[] EDITS = {R.id.edt_question, R.id.edt_option_a, R.id.edt_option_b,
            R.id.edt_option_c, R.id.edt_option_d, R.id.edt_source};
    private static final int[] TILS = {R.id.til_question, R.id.til_option_a, R.id.til_option_b,
            R.id.til_option_c, R.id.til_option_d, R.id.til_option_source};

    private SendYourQuestionActivity open() {
        signIn();
        MenuActivity menu = start(MenuActivity.class, null);
        menu.findViewById(R.id.btn_send_your_question).performClick();
        idle();
        return next(menu, SendYourQuestionActivity.class);
    }

    private static void send(SendYourQuestionActivity a, String... texts) {
        // With fewer texts than fields, the remaining fields keep their current text.
        for (int i = 0; i < texts.length; i++) ((EditText) a.findViewById(EDITS[i])).setText(texts[i]);
        a.findViewById(R.id.fab_send_your_question).performClick();
        idle();
    }

    private static String error(SendYourQuestionActivity a, int i) {
        CharSequence error = ((TextInputLayout) a.findViewById(TILS[i])).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void sendsTrimmedQuestionForApproval() {
        SendYourQuestionActivity a = open();
        ((RadioGroup) a.findViewById(R.id.radioGroupCorrectOption)).getChildAt(2).performClick();
        send(a, "  Quem construiu a arca?  ", " Abraão", "Moisés ", "Noé", "Davi", "  Gênesis 6:14 ");

        Map<?, ?> sent = (Map<?, ?>) read("questionToBeApproved");
        assertEquals(1, sent.size());
        String key = (String) sent.keySet().iterator().next();
        // The key starts with "-", as the database's push keys do.
        assertTrue(key, key.startsWith("-"));
        Map<?, ?> q = (Map<?, ?>) sent.get(key);
        String[] expected = {"description", "Quem construiu a arca?", "optionA", "Abraão",
                "optionB", "Moisés", "optionC", "Noé", "optionD", "Davi", "correctOption", "C",
                "creationUserName", "Maria", "creationUserEmail", "maria@example.com",
                "language", "pt-br", "source", "Gênesis 6:14"};
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i + 1], q.get(expected[i]));
        // Only the format is checked: a four-digit year, then two-digit month, day, hours, minutes
        // and seconds.
        assertTrue(String.valueOf(q.get("creationDate")), String.valueOf(q.get("creationDate"))
                .matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(a.getString(R.string.msg_send_your_question_success),
                ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void blankFieldsOrNoCorrectOptionStoreNothing() {
        SendYourQuestionActivity a = open();
        String fill = a.getString(R.string.error_fill_the_field);
        for (int i = 0; i < EDITS.length; i++) {
            // Alternates empty and whitespace-only text, so both kinds must count as blank.
            View edt = a.findViewById(EDITS[i]);
            ((EditText) edt).setText(i % 2 == 0 ? "" : "   ");
            // Losing focus flags the blank field, and gaining focus again clears the flag.
            edt.getOnFocusChangeListener().onFocusChange(edt, false);
            assertEquals(fill, error(a, i));
            edt.getOnFocusChangeListener().onFocusChange(edt, true);
            assertNull(error(a, i));
        }

        RadioGroup options = (RadioGroup) a.findViewById(R.id.radioGroupCorrectOption);
        options.getChildAt(0).performClick();
        // Fields 1 and 3 are blank while the rest are filled, so exactly those two are flagged.
        // Nothing is stored even though an option is checked.
        send(a, "Pergunta", " ", "B", "", "D", "Fonte");
        for (int i = 0; i < EDITS.length; i++) assertEquals(i == 1 || i == 3 ? fill : null, error(a, i));
        assertNull(read("questionToBeApproved"));

        // With every field filled but no correct option checked, nothing is stored either.
        options.clearCheck();
        send(a, "Pergunta", "A", "B", "C", "D", "Fonte");
        assertNull(read("questionToBeApproved"));
    }
}
