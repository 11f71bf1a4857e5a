/*
 * Key names for values kept in SharedPreferences, gathered in one interface so callers share the
 * same strings.
 */
package br.com.obrobex.jwquiz.interfaces;

public interface SharedPreferencesConstants {

    String SHARED_PREF_PLAY = "shared_pref_play";
    String SHARED_PREF_SCORE = "shared_pref_score'";
    String SHARED_PREF_EVALUATE = "shared_pref_evaluate";
    String SHARED_PREF_SHARE = "shared_pref_share";
    String SHARED_PREF_SEND_YOUR_QUESTION = "shared_pref_send_your_question";
}
