/*
 * End-of-game screen: it shows the score passed in the intent. Back is disabled, so the only way
 * out is restart, which opens a new game and closes this screen.
 */
package br.com.obrobex.jwquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import br.com.obrobex.jwquiz.R;

public class PerfectGameActivity extends AppCompatActivity {

    private static final String EXTRA_PERFECT_GAME = "score";
    private static final String EXTRA_SHOW_WELCOME_MESSAGE = "showWelcomeMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_game);
        // Stays 0 when the intent carries no extras.
        int finalScore = 0;

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Read as an Integer from the "score" key set by the caller, then unboxed.
            finalScore = (Integer) mBundle.get(EXTRA_PERFECT_GAME);
        }

        TextView textViewCongratsScore = (TextView) findViewById(R.id.textViewCongratsScore);

        textViewCongratsScore.setText(getResources().getString(R.string.game_over_score, finalScore));
    }

    @Override
    public void onBackPressed() {
        //Disable back button
    }

    public void restart(View view) {
        Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
        // Passes false under the welcome-message key; finish then removes this screen so the new
        // game is not stacked above it.
        mIntent.putExtra(EXTRA_SHOW_WELCOME_MESSAGE, false);
        startActivity(mIntent);
        finish();
    }

}
