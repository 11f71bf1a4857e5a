/*
 * Shows the score reached at the end of a game and offers a replay. The score arrives as the
 * EXTRA_FINAL_SCORE extra and stays 0 when the intent carries no extras. A score of 0 swaps the
 * title, picture and detail text for an encouraging variant. playAgain, bound through ButterKnife
 * to the play-again button, starts the quiz anew and closes this screen.
 */
package br.com.obrobex.jwquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.obrobex.jwquiz.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class GameOverActivity extends AppCompatActivity {
    private static final String EXTRA_FINAL_SCORE = "EXTRA_FINAL_SCORE";
    private static final String EXTRA_SHOW_WELCOME_MESSAGE="EXTRA_SHOW_WELCOME_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);
        ButterKnife.bind(this);

        int stars = 0;

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null)
            stars = (int) mBundle.get(EXTRA_FINAL_SCORE);

        TextView txvStars = (TextView) findViewById(R.id.txvStars);
        TextView textViewGameOverTitle = (TextView) findViewById(R.id.textViewGameOverTitle);

        if(stars == 0){
            textViewGameOverTitle.setText(R.string.gameOverTitle);
            ((ImageView) findViewById(R.id.imageViewGameOver)).setImageResource(R.drawable.smilley);
            ((TextView) findViewById(R.id.textViewGameOverDetail)).setText(R.string.do_not_give_up);
        }

        // The score fills the placeholder of game_over_score; for example, 7 stars puts 7 into
        // that text.
        txvStars.setText(getResources().getString(R.string.game_over_score, stars));
    }

    @OnClick(R.id.button_play_again)
    public void playAgain() {
        Intent mIntent = new Intent(getApplicationContext(), MainActivity.class)
                .putExtra(EXTRA_SHOW_WELCOME_MESSAGE, false);
        startActivity(mIntent);
        // Finishing removes this screen, so going back from the new game does not return here.
        finish();
    }
}
