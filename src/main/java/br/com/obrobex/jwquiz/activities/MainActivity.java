/*
 * Runs one timed quiz game against the Firebase Realtime Database. onCreate wires the views and
 * ads, listens to the user's stored scores and calls selectTheQuestion, which restarts a 60-second
 * countdown and reads the pt-br questions. On the first read the question count is taken and codes
 * 0 to count-1 are shuffled; each read then takes the next code and shows that question. done
 * compares the checked option with the correct one: a right answer adds the question's stars and
 * either ends a perfect game or shows a congrats dialog, while a wrong answer or a timeout saves
 * the score and opens the game-over screen. The score node keeps at most five entries per user,
 * and the lowest is replaced once it is full.
 */
package br.com.obrobex.jwquiz.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.obrobex.jwquiz.FirebaseAuthUtil;
import br.com.obrobex.jwquiz.R;
import br.com.obrobex.jwquiz.fragments.QuestionStarsCongratsDialogFragment;
import br.com.obrobex.jwquiz.model.Question;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    private static final String EXTRA_FINAL_SCORE = "EXTRA_FINAL_SCORE";
    FloatingActionButton floatingActionButton;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private final String LOG_TAG = "JWQuizMainActivity";
    private TextView textViewTimer;
    private TextView textViewQuestion;
    private RadioGroup radioGroupOptions;
    private RadioButton radioButtonOptionA;
    private RadioButton radioButtonOptionB;
    private RadioButton radioButtonOptionC;
    private RadioButton radioButtonOptionD;
    private FirebaseUser firebaseUser;
    /**
     * Questions still unasked. It is 0 before the first read, is set to the child count on that
     * read, and drops by one per shown question, so it is 0 again after the last one.
     */
    private long numberOfQuestions;
    private int currentScore;
    /**
     * Child count of this user's score node as kept by the listener, or -1 when the node is empty.
     */
    private long scoreQueryCount;
    private DatabaseReference databaseReference;
    private Question question;
    private ProgressBar progressBar;
    private Timer timer;
    /**
     * Value shown in the timer label, counting down from 60.
     */
    private int secondsTextView;
    /**
     * Progress bar value; it starts at -1 so that the first tick's progress lands on 0.
     */
    private int secondsTimer;
    /**
     * Shuffled question codes not yet used, consumed from the front.
     */
    private List<Long> questionCodes;
    private ValueEventListener scoreListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        currentScore  = 0;
        secondsTextView = 60;
        secondsTimer = -1;
        // This may be null when no one is signed in, yet its uid is read below and in setScore, so
        // a signed-in user is required.
        firebaseUser = FirebaseAuthUtil.getUser();

        // Views, listeners and the first question are set up on every start, a recreation too.
        textViewQuestion = (TextView) findViewById(R.id.textViewQuestion);
        radioGroupOptions = (RadioGroup) findViewById(R.id.radioGroupOptions);
        radioButtonOptionA = (RadioButton) findViewById(R.id.radioButtonOptionA);
        radioButtonOptionB = (RadioButton) findViewById(R.id.radioButtonOptionB);
        radioButtonOptionC = (RadioButton) findViewById(R.id.radioButtonOptionC);
        radioButtonOptionD = (RadioButton) findViewById(R.id.radioButtonOptionD);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab_done);
        adView = (AdView) findViewById(R.id.adView);

        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Keeps the whole database mirrored locally, so the reads here can be served from the
        // cache.
        databaseReference.keepSynced(true);

        // Kept in scoreListener so that onDestroy can remove it; each change to the node refreshes
        // scoreQueryCount.
        scoreListener = databaseReference.child("score").child(firebaseUser.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                scoreQueryCount = dataSnapshot.getChildrenCount();

                // An empty node becomes -1, so the first save in setScore writes under key 0 (-1 +
                // 1).
                if(scoreQueryCount == 0)
                    scoreQueryCount = scoreQueryCount - 1;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(LOG_TAG, "set scoreQueryCount:onCancelled", databaseError.toException());
            }
        });

        // Starts the countdown and loads the first question. textViewTimer and progressBar are
        // assigned after this call; the first tick and the database answer both reach the main
        // thread only after onCreate returns.
        selectTheQuestion();
        textViewTimer = (TextView) findViewById(R.id.textView2);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Matches the 60 seconds of the countdown; a progress of 60 ends the game.
        progressBar.setMax(60);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // The layout may hold no adView, so each use of it is guarded.
        if(adView != null)
            adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Loading a fresh interstitial whenever one closes keeps one ready for the next wrong
        // answer.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    @Override
    public void onPause() {
        if(adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adView != null)
            adView.resume();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private void setScore() {
        // Below five entries, a new child is added at key count+1; for example, with 3 stored
        // scores the new one goes to key 4.
        if(scoreQueryCount < 5)
            databaseReference
                .child("score")
                .child(firebaseUser.getUid())
                .child(String.valueOf(scoreQueryCount + 1))
                .setValue(currentScore);
        else{
            // Replaces the lowest stored score when the current score beats it
            Query query = databaseReference.child("score").child(firebaseUser.getUid()).orderByValue().limitToFirst(1);
            // getRef gives the user's score node itself rather than the filtered query, so the
            // child key found below can be written through it.
            final DatabaseReference userScoresReference = query.getRef();

            query.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The text of the one-entry result, for example {3=12}, is split at the first
                    // '=' and stripped of braces, giving key 3 and value 12.
                    String[] keyNodeAndValueSplit = dataSnapshot.getValue(true).toString().split("=",2);
                    String nodeKey = keyNodeAndValueSplit[0].replace("{","");
                    String nodeValue = keyNodeAndValueSplit[1].replace("}","");

                    // The entry is replaced only when strictly beaten; with 12 stored, a current
                    // score of 12 leaves it in place.
                    if(Integer.parseInt(nodeValue) < currentScore)
                        userScoresReference.child(nodeKey).setValue(currentScore);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(LOG_TAG, "Update score value: OnCancelled.",databaseError.toException());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(adView != null)
            adView.destroy();

        // setTimer ran during onCreate, so timer is set by now.
        timer.cancel();
        // Removes the listener from the same path it was added to, which ends score updates for
        // this finished activity.
        databaseReference.child("score").child(firebaseUser.getUid()).removeEventListener(scoreListener);
    }

    /**
     * numberOfQuestions was already decremented when the question was shown, so 0 here means the
     * last question has just been answered and the game ends as perfect.
     */
    private void correctAnswer(){
        currentScore += question.getStars();

        if(numberOfQuestions == 0){
            setScore();

            // The perfect-game screen receives the total under the key "score".
            Intent mIntent = new Intent(getApplicationContext(), PerfectGameActivity.class);
            final String EXTRA_PERFECT_SCORE = "score";
            mIntent.putExtra(EXTRA_PERFECT_SCORE, currentScore);
            startActivity(mIntent);
            finish();
        }else{
            if(numberOfQuestions >= 1){
                QuestionStarsCongratsDialogFragment mQuestionStarsCongratsDialogFragment = QuestionStarsCongratsDialogFragment.newInstance(question.getStars(), question.getSource());
                mQuestionStarsCongratsDialogFragment.open(getSupportFragmentManager());
            }

            // The next question is not loaded here; the countdown stays stopped until
            // selectTheQuestion runs again.
            setRadioButtonsToDefaultStyle();
            timer.cancel();
        }
    }

    /**
     * Stops the countdown before anything else, saves the score and marks the correct option. It
     * then opens the game-over screen with the score and shows the interstitial only if one has
     * finished loading.
     */
    private void incorrectAnswer(){
        timer.cancel();
        setScore();
        checkCorrectOption();

        Intent mIntent = new Intent(getApplicationContext(), GameOverActivity.class);
        mIntent.putExtra(EXTRA_FINAL_SCORE, currentScore);
        startActivity(mIntent);

        if(interstitialAd.isLoaded())
            interstitialAd.show();

        finish();
    }

    /**
     * Builds the codes 0 to numberOfQuestions-1 and shuffles them; for example, 3 questions may
     * give [2, 0, 1].
     */
    private void shuffleQuestionsCode(){
        questionCodes = new ArrayList<Long>((int)numberOfQuestions);

        for(long i = 0; i < numberOfQuestions; i++)
            questionCodes.add(Long.valueOf(i));

        Collections.shuffle(questionCodes);
    }

    /**
     * Pops the front code, or returns -1 once all are used; with [2, 0, 1] it returns 2 and leaves
     * [0, 1].
     */
    private long getNextQuestionCode(){
        long qCode = -1;

        if(questionCodes.size() > 0){
            qCode = questionCodes.get(0);
            questionCodes.remove(0);
        }

        return qCode;
    }

    /**
     * Both countdown values are reset, so each question gets a fresh 60 seconds.
     */
    public void selectTheQuestion() {
        secondsTextView = 60;
        secondsTimer = -1;
        setTimer();

        // Each call reads the questions once, so a later data change pulls no question.
        databaseReference.child("questions").orderByChild("language").equalTo("pt-br").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count and the shuffle are set up only once per game; later reads consume
                // codes from the same list.
                if (numberOfQuestions == 0) {
                    numberOfQuestions = dataSnapshot.getChildrenCount();
                    shuffleQuestionsCode();
                }

                // Codes are looked up as child keys, so the questions are expected under keys 0 to
                // count-1. A code of -1 means none remain, and the screen is left as it is.
                String questionCode = String.valueOf(getNextQuestionCode());
                if (!questionCode.equals("-1")) {
                    question = dataSnapshot.child(questionCode).getValue(Question.class);
                    // Counting down here is what lets correctAnswer recognise the last question by
                    // a value of 0.
                    numberOfQuestions = numberOfQuestions - 1;

                    textViewQuestion.setText(question.getDescription());
                    radioButtonOptionA.setText(question.getOptionA());
                    radioButtonOptionB.setText(question.getOptionB());
                    radioButtonOptionC.setText(question.getOptionC());
                    radioButtonOptionD.setText(question.getOptionD());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(LOG_TAG, "selectTheQuestion:onCancelled", databaseError.toException());
            }
        });
    }

    private void checkCorrectOption() {
        // Any value other than A, B or C highlights option D.
        switch (question.getCorrectOption()) {
            case "A":
                formatCorrectAnswerToAccentColor(radioButtonOptionA);
                break;
            case "B":
                formatCorrectAnswerToAccentColor(radioButtonOptionB);
                break;
            case "C":
                formatCorrectAnswerToAccentColor(radioButtonOptionC);
                break;
            default:
                formatCorrectAnswerToAccentColor(radioButtonOptionD);
                break;
        }
    }

    /**
     * Clears the selection and restores the default color and plain style on only the first
     * button, in A to D order, whose color differs from the default; if none differs, D is reset.
     */
    private void setRadioButtonsToDefaultStyle(){
        int defaultColor = ContextCompat.getColor(this, R.color.color_ebony_clay);
        radioGroupOptions.clearCheck();

        if(defaultColor != radioButtonOptionA.getCurrentTextColor()){
            radioButtonOptionA.setTextColor(ContextCompat.getColor(this, R.color.color_ebony_clay));
            radioButtonOptionA.setTypeface(null, Typeface.NORMAL);
        }else if(defaultColor != radioButtonOptionB.getCurrentTextColor()){
            radioButtonOptionB.setTextColor(ContextCompat.getColor(this, R.color.color_ebony_clay));
            radioButtonOptionB.setTypeface(null, Typeface.NORMAL);
        }else if(defaultColor != radioButtonOptionC.getCurrentTextColor()){
            radioButtonOptionC.setTextColor(ContextCompat.getColor(this, R.color.color_ebony_clay));
            radioButtonOptionC.setTypeface(null, Typeface.NORMAL);
        }else{
            radioButtonOptionD.setTextColor(ContextCompat.getColor(this, R.color.color_ebony_clay));
            radioButtonOptionD.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * The correct option is shown in the accent color and in italic.
     */
    private void formatCorrectAnswerToAccentColor(RadioButton radioButton) {
        radioButton.setTextColor(ContextCompat.getColor(this, R.color.color_copper_rust));
        radioButton.setTypeface(null, Typeface.ITALIC);
    }

    private void setTimer(){
        // A congrats dialog kept over a recreation selects a question again: the running countdown
        // stops first.
        if(timer != null)
            timer.cancel();

        // Bound to the thread that calls setTimer, which is the main thread when reached from
        // onCreate.
        final Handler mHandler = new Handler();
        timer = new Timer();
        // Ticks every second, starting at once. Each tick moves to the UI thread to show the
        // label, then decrements the label value and increments the progress value.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textViewTimer.setText(String.format("  %ss", String.valueOf(secondsTextView)));

                        // Because this is posted, it runs after the counters below change. The
                        // first tick shows 60s with progress 0; tick 61, sixty seconds in, shows
                        // 0s with progress 60, which counts as a wrong answer.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(secondsTimer);

                                if(progressBar.getProgress() == 60){
                                    incorrectAnswer();
                                    // This resolves to the TimerTask's cancel, since Runnable has
                                    // none.
                                    cancel();
                                }
                            }
                        });

                        secondsTextView--;
                        secondsTimer++;
                    }
                });
            }
        }, 0L, 1 * 1000);
    }

    /**
     * Matches the View-argument form of a click handler. With nothing checked, a short Snackbar
     * asks for a choice; otherwise the checked button's letter is compared with getCorrectOption.
     */
    public void done(View view) {
        if(!radioButtonOptionA.isChecked() &&
           !radioButtonOptionB.isChecked() &&
           !radioButtonOptionC.isChecked() &&
           !radioButtonOptionD.isChecked()){
            Snackbar.make(findViewById(R.id.lennon), R.string.choose_an_option, Snackbar.LENGTH_SHORT).show();
        }else{
            if((radioButtonOptionA.isChecked() && question.getCorrectOption().equals("A"))
                || (radioButtonOptionB.isChecked() && question.getCorrectOption().equals("B"))
                || (radioButtonOptionC.isChecked() && question.getCorrectOption().equals("C"))
                || (radioButtonOptionD.isChecked() && question.getCorrectOption().equals("D"))){
                correctAnswer();
            }else{
                incorrectAnswer();
            }
        }
    }
}
